/*
 * Opens the search page in a web activity when the search button is tapped.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.webPage.activity.BaseJsApiWebActivity;

/**
 * 搜索按钮点击事件处理类
 */
class RecommendSearchClickListener implements View.OnClickListener {
    final RecommendPagerFragment fragment;

    RecommendSearchClickListener(final RecommendPagerFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View view) {
        // The intent is built with the application context, but it is started through the
        // fragment.
        Intent intent = new Intent(BroadcastApplication.getAppContext(), BaseJsApiWebActivity.class);
        // The web activity reads the page URL and the title from these extra keys.
        intent.putExtra("extra_key_web_url", "http://m.video.example/app/live/search.html");
        // The page title comes from the search button's string resource.
        intent.putExtra("extra_key_web_page_title", fragment.getResources().getString(R.string.search_btn_txt));
        fragment.startActivity(intent);
    }
}
