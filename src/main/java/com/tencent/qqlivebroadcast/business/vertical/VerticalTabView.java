/*
 * Relative layout that inflates the same player layout VerticalPlayerView uses into itself; only
 * the (Context, AttributeSet) constructor exists.
 */
package com.tencent.qqlivebroadcast.business.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.R;

public class VerticalTabView extends RelativeLayout {

    private Context context;

    public VerticalTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();

    }

    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true makes the inflated views children of this layout.
        inflater.inflate(R.layout.layout_ving_player_view, this, true);

    }

}
