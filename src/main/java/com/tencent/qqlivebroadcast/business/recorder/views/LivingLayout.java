/*
 * On-air status bar for the broadcaster: shows the avatar, live or recording state, network
 * quality, upload speed, viewer, like and popularity counts, and a clock, and polls the server to
 * refresh them. startPolling posts pollRunnable, which asks LivePollModel for data. The model
 * answers through onLoadFinish, which forwards the results to the EventCallback, updates the
 * counts, picks the next interval and reposts the runnable while polling is true. stop clears that
 * flag, so the loop ends after the next result. The click handlers send events through the
 * listener, so setRecordListener belongs before user interaction, and onDestroy unregisters this
 * view from the model.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.player.throttle.AccountReporter;
import com.tencent.qqlivebroadcast.business.recorder.callback.EventCallback;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

public class LivingLayout extends BaseRelativeLayout implements View.OnClickListener, LoadFinishListener {
    private BaseActivity activity;

    private TextView praiseNumText;

    private TextView popularityNumText;

    private TextView popularityRiseText;

    private TextView viewerNumText;

    private TextView liveStatusText;

    private TextView uploadSpeedText;

    private TextView netStateText;

    private ImageView unicomFreeIcon;

    private LiveTXImageView headImage;

    private RelativeLayout praisePeopleLayout;

    private LinearLayout livingModeLayout;

    /**
     * The last viewer count passed to updateCounts.
     */
    private long onlineCount;

    /**
     * A negative value means likes are closed and their text is hidden.
     */
    private long likeCount;

    /**
     * A negative value means popularity is closed and its text is hidden.
     */
    private long popularityCount;

    /**
     * Popularity from the previous updateCounts call, used to compute the rise. It starts at 0, so
     * the first positive value shows in full as a rise.
     */
    private long lastPopularity;

    /**
     * Time of the previous updateCounts call. It starts at 0, so the first rise animates for the
     * full 3000 ms.
     */
    private long lastPopularityTime;

    private TextView currentTimeText;

    private EventCallback recordListener;

    private String liveId;

    private Handler handler = new Handler();

    /**
     * Delay between one poll result and the next request. It is reset to 7000 ms by stop and on a
     * failed poll.
     */
    private int pollIntervalMs;

    /**
     * Read only in onLoadFinish, when deciding whether to repost the poll.
     */
    private boolean polling;

    /**
     * Reused across polls to build the request key without a new builder each time.
     */
    private StringBuilder keyBuilder;

    public LivingLayout(Context context) {
        super(context);
        initView(context);
    }

    public LivingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Default of 7 seconds until a poll result supplies its own period.
        pollIntervalMs = 7000;

        // Set only when hosted in a BaseActivity; otherwise activity stays null when it is passed
        // to AccountReporter on an avatar tap.
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        LayoutInflater.from(context).inflate(R.layout.layout_view_living_main, this);
        headImage = findViewById(R.id.iv_head);
        praisePeopleLayout = findViewById(R.id.ll_praise_people);
        livingModeLayout = findViewById(R.id.ll_living_mode);
        praiseNumText = findViewById(R.id.tv_praise_num);
        popularityNumText = findViewById(R.id.tv_popularity_num);
        popularityRiseText = findViewById(R.id.tv_popularity_num_rise);
        viewerNumText = findViewById(R.id.tv_viewer_num);
        liveStatusText = findViewById(R.id.tv_is_living);
        uploadSpeedText = findViewById(R.id.tv_upload_speed);
        netStateText = findViewById(R.id.tv_net_state);
        unicomFreeIcon = findViewById(R.id.iv_unicom_free);
        // Hidden until setUnicomFreeVisible(true) shows it.
        unicomFreeIcon.setVisibility(View.GONE);
        unicomFreeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends event 59 with zero numbers and an empty string.
                recordListener.onEvent(59, 0L, 0L, "");
            }
        });
        currentTimeText = findViewById(R.id.tv_current_time);

        onlineCount = 0;
        // Both start at -1, the value updateCounts treats as closed.
        likeCount = -1;
        popularityCount = -1;

        headImage.loadImage(LoginManager.getInstance().getInnerUserFaceImgUrl(), R.drawable.person_default_head_alpha);
        Logger.logDebug("LivingLayout",
                "doInit LoginManager.getInstance().getInnerUserFaceImgUrl() " + LoginManager.getInstance().getInnerUserFaceImgUrl());
        headImage.setOnClickListener(this);

        // The model is created once here; this listener is removed in onDestroy.
        pollModel = new LivePollModel();
        pollModel.addListener(this);

    }

    public void onPause() {
        Logger.logInfo("LivingLayout", "onPause");
    }

    public void onResume() {
        Logger.logInfo("LivingLayout", "onResume");
        if (activity != null) {
        }
    }

    public void onDestroy() {
        Logger.logInfo("LivingLayout", "onDestroy");
        if (pollModel != null) {
            pollModel.removeListener(this);
        }
    }

    public void startPolling(String liveId) {
        Logger.logInfo("LivingLayout", "start id = " + liveId);
        // Set before posting, so the first result is rescheduled.
        polling = true;

        if (TextUtils.isEmpty(liveId)) {
            // An empty or null id becomes "0", so the key always carries a pid and Long.parseLong
            // in onClick gets a number.
            this.liveId = "0";
        } else {
            this.liveId = liveId;
        }

        // The first request runs right away, not after an interval.
        handler.post(pollRunnable);
    }

    public void stop() {
        Logger.logInfo("LivingLayout", "stop");
        // A pollRunnable already queued is not removed; it still sends one more request, and that
        // result is not rescheduled.
        pollIntervalMs = 7000;
        polling = false;
    }

    public void setUnicomFreeVisible(boolean visible) {
        if (visible) {
            unicomFreeIcon.setVisibility(VISIBLE);
        } else {
            unicomFreeIcon.setVisibility(GONE);
        }
    }

    public void setUploadSpeed(long speed) {
        // A negative speed hides the text; for example, 128 is shown as "128KB/S".
        if (speed < 0) {
            uploadSpeedText.setVisibility(View.GONE);
        } else {
            uploadSpeedText.setVisibility(View.VISIBLE);
            uploadSpeedText.setText(String.format("%dKB/S", speed));
        }
    }

    public void setNetState(long state) {
        // Values 0 to 3 each choose a text and a background; any other value falls back to the
        // same pair as 2.
        switch ((int) state) {
        case 0:
            netStateText.setText(getResources().getString(R.string.net_state_grey));
            livingModeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_living_grey_bg));
            break;
        case 1:
            netStateText.setText(getResources().getString(R.string.net_state_red));
            livingModeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_living_red_bg));
            break;
        case 2:
            netStateText.setText(getResources().getString(R.string.net_state_orange));
            livingModeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_living_orange_bg));
            break;
        case 3:
            netStateText.setText(getResources().getString(R.string.net_state_green));
            livingModeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_living_green_bg));
            break;
        default:
            netStateText.setText(getResources().getString(R.string.net_state_orange));
            livingModeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_living_orange_bg));
            break;
        }

    }

    public void updateCounts(long online, long like, long popularity) {

        onlineCount = online;
        likeCount = like;
        popularityCount = popularity;

        // Controlled by a stored preference that defaults to 1. Once hidden here, the text is not
        // shown again by this method.
        if (PreferenceUtil.getLong("watchNumEnable", 1) == 1) {
            viewerNumText.setText(TimeFormatUtil.formatNumberCompact(online));
        } else {
            viewerNumText.setVisibility(View.GONE);
        }

        // Popularity wins when both are open: like=5 and popularity=10 shows only 10, while like=5
        // and popularity=-1 shows 5.
        if (likeCount < 0 && popularityCount < 0) {
            praiseNumText.setVisibility(View.GONE);
            popularityNumText.setVisibility(View.GONE);
        } else if (popularityCount >= 0) {
            popularityNumText.setVisibility(View.VISIBLE);
            popularityNumText.setText(TimeFormatUtil.formatNumberCompact(popularityCount));
            praiseNumText.setVisibility(View.GONE);
            // The praise area becomes clickable only once popularity has been shown, and the
            // listener stays attached afterwards.
            praisePeopleLayout.setOnClickListener(this);
        } else {
            praiseNumText.setVisibility(View.VISIBLE);
            praiseNumText.setText(TimeFormatUtil.formatNumberCompact(likeCount));
            popularityNumText.setVisibility(View.GONE);
        }

        Logger.logInfo("Online :" + onlineCount + ",Like:" + likeCount + ",Popularity:" + popularityCount);
        // The rise shows only when popularity went up: from 100 to 130 it shows 30. The animation
        // lasts the time since the last update, capped at 3000 ms, so an update 1200 ms after the
        // previous one animates for 1200 ms.
        if (popularityCount > 0 && (popularityCount - lastPopularity) > 0) {
            long duration = 3000;
            if (System.currentTimeMillis() - lastPopularityTime > 3000) {
                duration = 3000;
            } else {
                duration = System.currentTimeMillis() - lastPopularityTime;
            }
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(popularityRiseText, "scaleX", 0f, 1.0f);
            ObjectAnimator Alpha = ObjectAnimator.ofFloat(popularityRiseText, "alpha", 0f, 1.0f);
            AnimatorSet set = new AnimatorSet();
            set.setDuration(duration);
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.playTogether(scaleX, Alpha);
            set.start();
            popularityRiseText.setVisibility(View.VISIBLE);
            popularityRiseText.setText(TimeFormatUtil.formatNumberCompact(popularityCount - lastPopularity));
        } else {
            popularityRiseText.setVisibility(View.GONE);
        }
        // Overwritten on every call, including with -1, so going from -1 to 100 shows a rise of
        // 101.
        lastPopularity = popularityCount;
        lastPopularityTime = System.currentTimeMillis();
    }

    @TargetApi(17)
    public void setLiveStatus(int liveStatus) {
        // Status 2 gives the recording look: the praise area hidden, a white background, red text
        // and dot, and the network text hidden. Any other status restores the praise area, a green
        // background and white text.
        if (liveStatus == 2) {
            praisePeopleLayout.setVisibility(View.GONE);
            livingModeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_living_white_bg));

            liveStatusText.setTextColor(getResources().getColor(R.color.red));
            liveStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(
                    R.drawable.status_red_point), null, null, null);
            netStateText.setVisibility(View.GONE);
        } else {
            praisePeopleLayout.setVisibility(View.VISIBLE);
            livingModeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_living_green_bg));
            liveStatusText.setTextColor(getResources().getColor(R.color.white));
            liveStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(
                    R.drawable.status_white_point), null, null, null);
        }

        // Only status 2 gets the recording string; 1, 3 and any other value get the living string.
        if (liveStatus == 3 || liveStatus == 1) {
            liveStatusText.setText(R.string.live_mode_is_living);
        } else if (liveStatus == 2) {
            liveStatusText.setText(R.string.live_mode_is_recording);
        } else {
            liveStatusText.setText(R.string.live_mode_is_living);
        }
    }

    public long getOnlineCount() {
        return onlineCount;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setCurrentTime(String time) {
        currentTimeText.setText(time);
    }

    public long getPopularityCount() {
        return popularityCount;
    }

    public void setRecordListener(EventCallback recordListener) {
        // A null listener is rejected with a RuntimeException.
        if (recordListener == null) {
            throw new RuntimeException("cannot set a null listener to RecordLayout");
        }
        this.recordListener = recordListener;
    }

    LivePollModel pollModel;

    @Override
    public void onLoadFinish(BaseDataModel model, int errCode, boolean isRefresh, boolean hasMore) {
        // Ignores callbacks from any model other than this view's own poll model.
        if (!(model instanceof LivePollModel) || model != pollModel) {
            return;
        }

        if (errCode == 0) {
            Logger.logInfo("LivingLayout", "onLoadFinish, " + "LivePollModel获取成功: " + pollModel.toString());

            if (recordListener != null) {
                // Event 21 carries giftUse and event 22 carries the whole model; both are sent
                // only while a listener is set.
                recordListener.onEvent(21, 0L, 0L, pollModel.giftUse);
                recordListener.onEvent(22, 0L, 0L, pollModel);
                // Closed counters are passed as -1, so updateCounts hides them.
                long likeNum = pollModel.likeOpen ? pollModel.likeNum : -1;
                long popularity = pollModel.popularityOpen ? pollModel.popularity : -1;
                updateCounts(pollModel.playCount, likeNum, popularity);
            }

            // 获取拉取的周期
            if (pollModel.nextPollTimeDur > 0 && pollModel.nextPollTimeDur < 3600) {
                pollIntervalMs = pollModel.nextPollTimeDur * 1000;
            } else {
                pollIntervalMs = 7000;
            }

            // 直播状态
            int liveStatus = pollModel.liveStatus;
            String text = pollModel.errorMsg;
            // Three negative statuses map to events 26, 23 and 25; only -10001 passes the error
            // message along.
            switch (liveStatus) {
            case -10003:
                if (recordListener != null) {
                    recordListener.onEvent(26, 0L, 0L, null);
                }
                break;
            case -10002:
                if (recordListener != null) {
                    recordListener.onEvent(23, 0L, 0L, null);
                }
                break;
            case -10001:
                if (recordListener != null) {
                    recordListener.onEvent(25, 0L, 0L, text);
                }
                break;
            default:
                break;
            }
        } else {
            // On failure the default interval applies and polling goes on.
            pollIntervalMs = 7000;
            Logger.logError("LivingLayout", "onLoadFinish，" + "LivePollModel获取失败，错误码：" + errCode);

        }
        // Reposting here keeps the loop alive, with at most one request in flight per chain.
        if (polling) {
            handler.postDelayed(pollRunnable, pollIntervalMs);
        }
    }

    // 拉取直播轮询信息
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the looper of the thread that built this view, because the Handler was
            // created there.
            pollModel.requestPoll(buildLivePollKey());
        }
    };

    final String buildLivePollKey() {
        if (keyBuilder == null) {
            keyBuilder = new StringBuilder();
        }
        // Cleared before reuse; a liveId of "123" yields "pid=123&src=1&isUpdateLooker=1".
        keyBuilder.delete(0, keyBuilder.length());
        keyBuilder.append("pid=").append(liveId).append("&src=").append('1')
                .append("&isUpdateLooker=").append("1");

        Logger.logInfo("LivingLayout", "getLivePollDataKey = " + keyBuilder.toString());
        return keyBuilder.toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.iv_head:
            try {
                if (headImage != null) {
                    // A tap also reloads the avatar image.
                    headImage.loadImage(LoginManager.getInstance().getInnerUserFaceImgUrl(), R.drawable.person_default_head_alpha);
                }
                // Parses the user id as an int and widens it. A non-numeric id, or one out of int
                // range, throws and is caught below.
                long fuin = Integer.valueOf(LoginManager.getInstance().getInnerUserId()).intValue();
                String url = "";
                Account account = new Account(0, LoginManager.getInstance().getInnerUserId());
                // If startPolling never ran, liveId is null and parseLong throws, which the catch
                // logs.
                AccountReporter.report(activity, "", fuin, Long.parseLong(liveId), account, url);
            } catch (Exception e) {
                Logger.logError("LivingLayout", e);
            }
            break;
        case R.id.ll_praise_people:
            // Sends event 60 with no payload.
            recordListener.onEvent(60, 0L, 0L, null);
            break;
        default:
            break;
        }
    }
}
