/*
 * Lets the user confirm or flip the screen orientation before recording starts. onCreateView looks
 * up the views, and setupOrientationViews matches the tip text and icon to the activity's
 * requested orientation. A tap on the icon asks the host, through event 47, to switch to the other
 * orientation. The start button forwards an intent to LiveContainerActivity with an extra marking
 * the choice as confirmed. setIntent is optional; without it the hosting activity's own intent is
 * used.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.main.LiveContainerActivity;

public class LiveOrientationChooseFragment extends LiveBaseFragment implements View.OnClickListener{
    private static final String TAG = "LiveOrientationChooseFr";

    private View mContentView;
    private ImageView mIvOrientation;
    private LinearLayout mllStartRecord;
    private TextView mTvOrientationTip;
    private Intent mIntent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_orientation_choose_layout, container, false);

        mIvOrientation = (ImageView) mContentView.findViewById(R.id.iv_change_orientation);
        mTvOrientationTip = (TextView) mContentView.findViewById(R.id.tv_orientation_tips);
        mllStartRecord = (LinearLayout) mContentView.findViewById(R.id.ll_start_record);

        setupOrientationViews();

        return mContentView;
    }

    private void setupOrientationViews() {
        // Only an explicit LANDSCAPE or PORTRAIT updates the views; any other requested value,
        // such as unspecified, keeps what the layout inflated. This runs only from onCreateView,
        // so the views show the orientation as it was at inflation.
        int orientation = getActivity().getRequestedOrientation();
        if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            mTvOrientationTip.setText(getText(R.string.live_orientation_horizon_to_vertical));
            mIvOrientation.setImageResource(R.drawable.icon_live_orientation_hori_to_vertical);
        }else if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            mTvOrientationTip.setText(getText(R.string.live_orientation_vertical_to_horizon));
            mIvOrientation.setImageResource(R.drawable.icon_live_orientaion_vertical_to_horiz);
        }

        mIvOrientation.setOnClickListener(this);
        mllStartRecord.setOnClickListener(this);
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_start_record: {
                if(mIntent == null) {
                    // The fallback is the activity's own Intent object, so the extra below is
                    // written onto that object as well.
                    mIntent = getActivity().getIntent();
                }
                mIntent.putExtra("com.tencent.qqlivebroadcast.main.orientation_choose_ok", true);

                // The clone is retargeted so that setClass leaves mIntent unchanged. The extra was
                // added before cloning, so both intents carry it.
                Intent intent = (Intent) mIntent.clone();
                intent.setClass(getActivity(), LiveContainerActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.iv_change_orientation:
                int current = getActivity().getRequestedOrientation();
                // Anything but PORTRAIT maps to PORTRAIT: LANDSCAPE becomes PORTRAIT, PORTRAIT
                // becomes LANDSCAPE, and an unspecified orientation also becomes PORTRAIT.
                int destOrientation = current == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                sendEvent(47, destOrientation, 0, null);
                break;

            default:
                break;
        }
    }
}
