/*
 * Fills a column banner from a LiveSpecialBanner. For category 1, it wires a follow toggle to a
 * FollowColumnModel built from the parsed column id and the logged-in user's inner id. A tap sets
 * mIsRequesting and asks the model to follow or unfollow, depending on mIsFollowed. The model
 * answers through onLoadFinish, which clears the flag and, on success, switches the button through
 * changeAttendState. The flag, follow state and model are shared between the click handler and the
 * callback, and each category-1 SetData call resets the flag and replaces the model.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.FollowColumnModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveSpecialBanner;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Column header banner. Only category 1 shows the follow button and follower count, and the button
 * toggles follow state through FollowColumnModel.
 */
public class ONAColumnTitleView extends RelativeLayout implements LoadFinishListener, IONAView {

    private static final String TAG = "ONAColumnTitleView";

    private LiveTXImageView mPic;
    private TextView mDesp;
    private View mBtn;
    private ImageView mBtnIcon;
    private TextView mBtnText;
    private TextView mVideoNum;
    private TextView mAttentNum;
    private TextView mTitle;

    private Context mContext;

    /**
     * Model for the currently bound column; onLoadFinish ignores callbacks from any other
     * instance.
     */
    FollowColumnModel mModel;
    /**
     * True when the button shows the followed look; it is set only through changeAttendState.
     */
    boolean mIsFollowed;
    /**
     * Blocks further taps while a follow or unfollow request is pending.
     */
    boolean mIsRequesting;

    public ONAColumnTitleView(Context context) {
        super(context);
        initView(context);
    }

    public ONAColumnTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.ona_layout_column_title, this);
        mPic = findViewById(R.id.pic);
        mDesp = findViewById(R.id.desp);
        mBtn = findViewById(R.id.btn);
        mBtnIcon = findViewById(R.id.btn_icon);
        mBtnText = findViewById(R.id.btn_text);
        mVideoNum = findViewById(R.id.column_video_num);
        mAttentNum = findViewById(R.id.column_attent_num);
        mTitle = findViewById(R.id.title);
    }

    /**
     * Records the state and swaps the background, icon, label and text colour between the followed
     * and not-followed looks.
     */
    private void changeAttendState(boolean isFollow) {
        mIsFollowed = isFollow;
        if (isFollow) {
            mBtn.setBackgroundResource(R.drawable.shape_column_title_btn_attended);
            mBtnIcon.setImageResource(R.drawable.ic_zhuanti_yiguanzhu);
            mBtnText.setText(getResources().getText(R.string.live_followed));
            mBtnText.setTextColor(getContext().getResources().getColor(R.color.column_attended_btn));
        } else {
            mBtn.setBackgroundResource(R.drawable.btn_interator_vote_backgroud_default);
            mBtnIcon.setImageResource(R.drawable.ic_zuanti_guanzhu);
            mBtnText.setText(getResources().getText(R.string.live_follow));
            mBtnText.setTextColor(getContext().getResources().getColor(R.color.column_attend_btn));
        }
    }

    @Override
    public void setDebugInfo(DebugInfo info) {

    }

    @Override
    public ArrayList<Action> getActionList() {
        return null;
    }

    @Override
    public void setConfig(Map<String, String> config) {

    }

    @Override
    public void setOnActionListener(IActionListener listener) {

    }

    @Override
    public void SetData(Object data) {
        if (data instanceof LiveSpecialBanner) {
            LiveSpecialBanner banner = (LiveSpecialBanner)data;
            mPic.loadImageWithScales(banner.picUrl, ScalingUtils.ScaleType.CENTER_CROP, R.drawable.common_default_img_154,ScalingUtils.ScaleType.CENTER);
            mDesp.setText(banner.desc);
            // The video count goes into the string resource as given, while the follower count is
            // first shortened by TimeFormatUtil.formatNumberCompact.
            mVideoNum.setText(getContext().getResources().getString(R.string.column_video_num, banner.videoCount));
            mAttentNum.setText(getResources().getString(R.string.column_attent_num, TimeFormatUtil.formatNumberCompact(banner.followCount)));
            mTitle.setText(banner.title);

            if ((banner.category == 1)) {
                mBtn.setVisibility(View.VISIBLE);
                // Any non-zero followState counts as followed.
                changeAttendState(banner.followState != 0);
                long lRole = 0;
                // Any failure reading the inner user id, such as a non-numeric value, leaves the
                // role at 0, and the model is still built with it.
                try {
                    lRole = Long.parseLong(LoginManager.getInstance().getInnerUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null or non-numeric columnId leaves no model and hides the button.
                mIsRequesting = false;
                long dColumnid;
                try {
                    dColumnid = Long.parseLong(banner.columnId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mModel = null;
                    mBtn.setVisibility(View.GONE);
                    // The follower count stays visible even though the button is hidden.
                    mAttentNum.setVisibility(VISIBLE);
                    return;
                }
                mModel = new FollowColumnModel(dColumnid, lRole);
                // Registers this view so the model's result reaches onLoadFinish.
                mModel.addListener(this);
                mBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A second tap before onLoadFinish arrives is dropped, so only one request
                        // runs at a time.
                        if (mIsRequesting) {
                            return;
                        }
                        mIsRequesting = true;
                        if (mIsFollowed) {
                            mModel.unfollowColumn();
                        } else {
                            mModel.followColumn();
                        }
                    }
                });
                mAttentNum.setVisibility(VISIBLE);
            } else {
                // Other categories hide both the button and the follower count.
                mBtn.setVisibility(View.GONE);
                mAttentNum.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onLoadFinish(BaseDataModel model, int errCode, boolean isRefresh, boolean isLoadAll) {
        Logger.logInfo(TAG, "onLoadFinish, errCode=" + errCode + ",followState=" + mIsFollowed);
        // Results from a model that a later SetData replaced are dropped here, so they cannot
        // switch the current button.
        if (model != mModel) {
            return;
        }
        // The flag is cleared on every result, errors included, so the user can tap again; a
        // non-zero errCode keeps the old look.
        mIsRequesting = false;
        // The follow request succeeded, so flip the button state
        if (errCode == 0) {
            changeAttendState(!mIsFollowed);
        }
    }
}
