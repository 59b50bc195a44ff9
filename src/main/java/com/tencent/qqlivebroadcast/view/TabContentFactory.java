package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Content of a navigation tab: an empty view, because the pages themselves are shown by the view
 * pager under the tab strip.
 */
class TabContentFactory implements TabHost.TabContentFactory {
    private final Context context;

    TabContentFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        View view = new View(context);
        view.setMinimumWidth(0);
        view.setMinimumHeight(0);
        return view;
    }
}
