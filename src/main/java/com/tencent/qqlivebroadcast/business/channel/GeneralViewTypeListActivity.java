package com.tencent.qqlivebroadcast.business.channel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.channel.list.ChannelAdapter;
import com.tencent.qqlivebroadcast.business.common.BaseRankAdapter;
import com.tencent.qqlivebroadcast.business.common.BaseViewTypeListActivity;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.HashMap;

/**
 * list activity for subject / column pages.
 */
public class GeneralViewTypeListActivity extends BaseViewTypeListActivity {

    /**
     * The log tag.
     */
    private static final String TAG = "GeneralViewTypeListActivity";

    /**
     * target ID
     */
    private String id;

    /**
     * title text
     */
    private String title;

    /**
     * the target view, 0 for SubjectDataView, 1 for ColumnDataView
     */
    private int target = 0;

    /**
     * parse action url and define which view to show
     * @param actionUri the action of url
     */
    public void parseActionUrl(String actionUri) {
        // avoid null point exception
        if (TextUtils.isEmpty(actionUri)) {
            // An empty or null url keeps id and title null and target 0.
            return;
        }
        // parse the url action
        if ("SubjectDataView".equals(ActionManager.parseViewName(actionUri)) || "ColumnDataView".equals(ActionManager.parseViewName(actionUri))) {
            // Only these two view names set target; each check parses the url again.
            if ("SubjectDataView".equals(ActionManager.parseViewName(actionUri))) {
                target = 0;
            } else if ("ColumnDataView".equals(ActionManager.parseViewName(actionUri))) {
                target = 1;
            }
            HashMap<String, String> paramsMap = ActionManager.parseUrlParams(actionUri);
            // Without parameters, id and title stay null, and so does the title text.
            if (!CommonUtils.isMapEmpty(paramsMap)) {
                id = paramsMap.get("id");
                title = paramsMap.get("title");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Parsed before super.onCreate, so id, target and title are already set if the base class
        // builds the adapter or title bar during that call.
        Intent intent = getIntent();
        // parse the action url
        if (intent.hasExtra("actionUrl")) {
            String actionUri = intent.getStringExtra("actionUrl");
            parseActionUrl(actionUri);
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because mPullToRefreshListView is not assigned in this class.
        mPullToRefreshListView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected BaseRankAdapter createAdapter() {
        // create view type adapter
        mAdapter = new ChannelAdapter(this, id, target);
        return mAdapter;
    }

    @Override
    protected void initTitleBar() {
        // set top title
        titleBar.setTitle(title);
    }

}
