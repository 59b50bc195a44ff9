/*
 * Shows one message's detail as an RT view. start packs the message's parsed detail and its title
 * into the intent, and onCreate reads them back to set the title and render the detail.
 */
package com.tencent.qqlivebroadcast.business.messages.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.common.CommonTitleBar;
import com.tencent.qqlivebroadcast.business.concert.before.view.ConcertRTView;
import com.tencent.qqlivebroadcast.business.messages.model.Message2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;

/**
 * RT 详情页面
 *
 */
public class RTDetailActivity
        extends BaseActivity {
    private static final String INTENT_KEY_RTDELTA_DATA = "com.tencent.qqlivebroadcast.business.messages.activity.RTDetailActivity.RTDeltaData";

    private static final String INTENT_KEY_MSG_TITLE = "com.tencent.qqlivebroadcast.business.messages.activity.RTDetailActivity.MsgTitle";

    private CommonTitleBar mTitleBar;

    private ConcertRTView mRTView;

    public static void start(Activity from, Message2 message) {
        Intent intent = new Intent(from, RTDetailActivity.class);
        // The detail is read back in onCreate as a Serializable cast to RTDelta, so parseDetail's
        // result must be one.
        intent.putExtra(INTENT_KEY_RTDELTA_DATA, message.parseDetail());
        intent.putExtra(INTENT_KEY_MSG_TITLE, message.title);
        from.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rtdetail);

        mTitleBar = (CommonTitleBar)findViewById(R.id.rl_title_bar);
        mRTView = (ConcertRTView)findViewById(R.id.ll_concert_rt_view);

        // The back button only finishes this page.
        mTitleBar.setBackClickListener(new RTDetailBackListener(this));

        if (getIntent() != null) {

            String title = getIntent().getStringExtra(INTENT_KEY_MSG_TITLE);
            // A null or empty title falls back to the message center title.
            if (!(TextUtils.isEmpty(title))) {
                mTitleBar.setTitle(title);
            } else {
                mTitleBar.setTitle(getString(R.string.msg_list_msg_center));
            }

            // If the extra is missing, the RT view is left as the layout built it.
            RTDelta delta = (RTDelta)getIntent().getSerializableExtra(INTENT_KEY_RTDELTA_DATA);
            if (delta != null) {
                mRTView.renderDelta(delta);
            }
        }


    }



}
