/*
 * Shows a sliding entrance button over the player for an interaction push or a poll, reacting to
 * player events delivered through onGiftSent. A push is shown only when its action opens the gift
 * panel for the current video's pid; it gets the star animation and is hidden on a timer. A poll
 * is shown only while no push is held, and without the star. Push and poll are both stored even
 * while suspended, so the reactivate event can show whichever applies without new data. Showing
 * runs a two-step slide-in; hiding runs a slide to the right.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.concert.before.view.ConcertRTView;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.vertical.VerticalComponent;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Interaction;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveInteractivityPush;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.InteractViewReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PollInteractionEntranceExporeReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.LiveTXImageViewProcess;

import java.util.HashMap;

public class InteractEntranceView extends RelativeLayout implements VerticalComponent {
    private static final String TAG = "InteractView";
    private static final String PARAM_NAME_PID = "pid";
    private static final String PARAM_NAME_RECIPIENT_TYPE = "recipient.type";
    private static final String PARAM_NAME_RECIPIENT_ID = "recipient.id";
    private static final String FRAGMENT_NAME_GIFT_PANEL = "GiftPanelView";

    /**
     * Inner box that the slide-in animators move and that receives the click listeners; slideOut
     * moves the whole view instead.
     */
    ViewGroup entranceContent;
    private LottieAnimationView starAnimView;
    private LiveTXImageViewProcess avatarView;
    private ConcertRTView textView;

    /**
     * Last value passed to setPushEntrance, null included; while non-null it takes priority over
     * any poll, both in setPollEntrance and on reactivation.
     */
    LiveInteractivityPush pushInfo;
    private Interaction interaction;
    VideoInfo videoInfo;
    private EventSink playerController;

    private AnimatorSet animatorSet;
    /**
     * Resting translationX of entranceContent: the slide-in ends here after overshooting 12dp to
     * the left of it.
     */
    float baseTranslationX;

    Context context;
    /**
     * Makes prepareAnimators build the AnimatorSet only on the first show; later shows replay it
     * with the offsets computed from the widths at that first show.
     */
    private boolean animationStarted = false;

    private Runnable hideRunnable = new ClearHideRunnable(this);
    private TranslateAnimation slideAnimation;
    /**
     * While true, incoming pushes and polls still update state, click listeners and the hide
     * timer, but the views are neither refreshed nor shown.
     */
    private boolean suspended;

    public InteractEntranceView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public InteractEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_view_interact_view, this, true);
        entranceContent = (ViewGroup) findViewById(R.id.player_interact_entrance_content);
        avatarView = (LiveTXImageViewProcess) findViewById(R.id.player_interact_entrance_avatar);
        textView = (ConcertRTView) findViewById(R.id.player_interact_entrance_text);
        starAnimView = (LottieAnimationView) findViewById(R.id.interact_star_anim);

        post(new SaveTranslationRunnable(this));

        // A missing or unreadable Lottie asset only prints a stack trace instead of failing
        // construction; loop(false) makes the star play once per show.
        try {
            starAnimView.setAnimation("lottiejson/live_interact_entrance_anim.json");
            starAnimView.setImageAssetsFolder("lottiejson/");
            starAnimView.loop(false);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void updateEntrance(String icon, RTDelta text) {
        avatarView.loadImage(icon, R.drawable.transparent);
        textView.renderDelta(text);
    }

    /**
     * Slides the whole view one full width to the right over 400 ms. The animation is built once
     * on first use and then reused, so its listener is attached only once.
     */
    final void slideOut() {
        if (slideAnimation == null) {
            slideAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            slideAnimation.setDuration(400);
            slideAnimation.setAnimationListener(new HideAnimationListener(this));
        }
        startAnimation(slideAnimation);
    }

    /**
     * Cancels any running slide first, so a new show interrupts a slide-out in progress. The star
     * is rewound to frame 0 each time, then either played (push) or stopped (poll).
     */
    private void show(boolean starVisible) {
        prepareAnimators();

        setVisibility(VISIBLE);
        animatorSet.start();
        starAnimView.setProgress(0.0F);
        if(starVisible) {
            starAnimView.playAnimation();
        } else {
            starAnimView.cancelAnimation();
        }
    }

    private void prepareAnimators() {
        if(animatorSet != null) {
            animatorSet.cancel();
        }
        if(slideAnimation != null) {
            slideAnimation.cancel();
        }

        if(!animationStarted) {
            animationStarted = true;

            // Start offset: baseTranslationX + width - (width - contentWidth) / 2. For example, a
            // 300 px view with 200 px content starts at base + 300 - 50 = base + 250, moves
            // linearly to base - 12dp in 200 ms, then springs back to base in 500 ms.
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(entranceContent,
                            "translationX",
                            baseTranslationX  + getWidth() - (getWidth() - entranceContent.getWidth()) / 2,
                            baseTranslationX  - DisplayUtils.dpToPx(context, 12.0F)).setDuration(200);
            objectAnimator1.setInterpolator(new LinearInterpolator());
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(entranceContent,
                    "translationX",baseTranslationX - DisplayUtils.dpToPx(context, 12.0F), baseTranslationX).setDuration(500);
            objectAnimator2.setInterpolator(new ElasticInterpolator());

            // Slide in first, then settle back with an elastic bounce
            animatorSet = new AnimatorSet();
            animatorSet.play(objectAnimator1).before(objectAnimator2);
            animatorSet.addListener(new TranslationAnimatorListener(this));
        }
    }

    /**
     * Keeps the push even when it is null or pid is null, which clears push priority for later
     * polls. Display, click handling and the hide timer happen only after the pid check passes.
     */
    public void setPushEntrance(LiveInteractivityPush push, String pid) {
        pushInfo = push;
        if(push != null && pid != null) {
            //check its action
            String viewName = null;
            // urlPid stays empty unless the action URL opens the gift panel, and becomes null when
            // that URL has no pid parameter; in both cases the pid check below fails and nothing
            // is shown.
            String urlPid = "";
            String recipientId = "";
            int recipientType = 0;

            viewName = ActionManager.parseViewName(push.action.url);
            if(viewName != null && viewName.equals(FRAGMENT_NAME_GIFT_PANEL)) {
                HashMap<String, String> params = ActionManager.parseUrlParams(push.action.url);
                if(params != null) {
                    urlPid = params.get(PARAM_NAME_PID);
                    String typeStr = params.get(PARAM_NAME_RECIPIENT_TYPE);
                    recipientId = params.get(PARAM_NAME_RECIPIENT_ID);
                    if(!TextUtils.isEmpty(typeStr)) {
                        try {
                            // A type that is not a number is logged and leaves recipientType at 0,
                            // so the push is still shown and reported.
                            recipientType = Integer.parseInt(typeStr);
                        } catch (NumberFormatException e) {
                            Logger.logError(TAG, e.toString());
                        }
                    }
                }
            }

            Logger.logInfo(TAG, "setInteractEntranceView\uff0c mPid=" + pid + ",pid=" + urlPid);
            // Check pid
            if(pid.equals(urlPid)) {

                if(!suspended) {

                    updateEntrance(push.image_url, push.text);

                    Logger.logInfo(TAG, "setInteractEntranceView\uff0c show");
                    // Show
                    show(true);
                    // Report value
                    new InteractViewReportObj(urlPid, recipientType, recipientId).report();
                }

                // The click listener is installed even while suspended, so it matches the latest
                // push when the view is shown again.
                entranceContent.setOnClickListener(new InteractClickListener(this, push, urlPid, recipientType, recipientId));

                // Register hide action
                removeCallbacks(hideRunnable);

                // A zero or negative duration is replaced by 30 seconds and written back into the
                // push object, so 0 becomes a 30 000 ms delay.
                if(push.buttonActiveDuration <= 0) {
                    push.buttonActiveDuration = 30;
                }

                postDelayed(hideRunnable, push.buttonActiveDuration * 1000);
            }
        }
    }

    /**
     * The poll is always stored, even when a push blocks it, so a later reactivation can still
     * fall back to it.
     */
    public void setPollEntrance(Interaction poll) {
        interaction = poll;
        if(pushInfo != null) {
            // Push interaction get priority
            return;
        }

        // The poll needs a non-empty action URL to be shown; otherwise any visible entrance,
        // whether it came from a poll or a push, slides out.
        if(interaction != null && interaction.action != null && !TextUtils.isEmpty(interaction.action.url)) {

            if(!suspended) {
                updateEntrance(poll.image_url, poll.text);

                Logger.logInfo(TAG, "setInteractEntranceView\uff0c show");
                // Unlike a push, a poll that arrives while the view is visible only refreshes the
                // icon and text without replaying the slide-in.
                if(getVisibility() != VISIBLE) {
                    show(false);
                }

                // The exposure report is sent only after a video-info event has set videoInfo.
                if(videoInfo != null) {
                    new PollInteractionEntranceExporeReportObj(videoInfo.getPid()).report();
                }
            }

            entranceContent.setOnClickListener(new PollEntranceClickListener(this, poll));

        } else {
            if(getVisibility() == VISIBLE) {
                slideOut();
            }
        }
    }

    /**
     * Routes player events by type code and always returns false.
     */
    @Override
    public boolean onGiftSent(Event event) {
        switch (event.getType()) {
            case 10902: // interaction push

                if(event.getPayload() instanceof LiveInteractivityPush) {
                    // A push that arrives before any video-info event (type 2) is dropped, because
                    // there is no pid to compare it with.
                    if(this.videoInfo != null) {
                        setPushEntrance((LiveInteractivityPush) event.getPayload(), this.videoInfo.getPid());
                    }
                }


                break;
            case 30604: // poll push

                if(event.getPayload() instanceof LivePollModel) {
                    setPollEntrance(((LivePollModel) event.getPayload()).interaction);
                }

                break;
            case 2: // video info update

                // The payload is cast straight to VideoInfo, with no type check as in the other
                // cases.
                this.videoInfo = (VideoInfo) event.getPayload();
                break;
            // Hides the entrance if it is visible; repeated suspend events change nothing.
            case 10026: // suspend the entrance
                if(!suspended) {
                    if(getVisibility() == VISIBLE) {
                        slideOut();
                    }
                    suspended = true;
                }
                break;
            // Shows the stored push with the star, or else the stored poll without it. This
            // happens only when the view is not already visible, and the flag is cleared in every
            // case.
            case 10027: // reactivate the entrance
                if(suspended) {
                    if(getVisibility() != VISIBLE) {
                        if(pushInfo != null) {
                            updateEntrance(pushInfo.image_url, pushInfo.text);
                            show(true);
                        } else if(interaction != null) {
                            updateEntrance(interaction.image_url, interaction.text);
                            show(false);
                        }
                    }
                    suspended = false;
                }
                break;

            default:
                break;
        }

        return false;
    }

    @Override
    public void attach(EventSink playerController) {
        this.playerController = playerController;
    }
}
