/*
 * Bottom control bar of a broadcast preview screen, built as a LinearLayout from an inflated
 * layout whose child views are looked up once in initLayout. Callers attach click listeners and
 * swap icons through the setters, updateNoticeState shows or hides a notice count badge, and
 * rotateButtons turns every icon together. The hasNotice flag is the state shared between
 * updateNoticeState and rotateButtons: it decides whether the badge rotates with the icons.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;

public class PreviewBottomLayout extends BaseLinearLayout 
{

    /**
     * Clickable container around the notice icon and badge; it receives the notice click listener,
     * not the icon itself.
     */
    private View noticeListLayout;
    /** 闪光灯开关. */
    private ImageView switchFlashButton;

    /** start，美颜. */
    private ImageView startButton;
    private ImageView beautyButton;
    /** 喇叭icon. */
    private ImageView noticeButton;

    /**
     * Badge showing the unexpired notice count; visible only while hasNotice is true.
     */
    private TextView noticeCountText;

    /** 旋转摄像头. */
    private ImageView switchCameraButton;

    BaseActivity activity;

    /**
     * Set only by updateNoticeState, true exactly when the badge is shown, and read by
     * rotateButtons to decide whether the badge rotates too.
     */
    private boolean hasNotice = false;

    public PreviewBottomLayout(Context context) {
        super(context);
    }

    public PreviewBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewBottomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_view_bottom_preview, this);

        // The cast requires the hosting context to be a BaseActivity, otherwise a
        // ClassCastException is thrown here.
        activity = (BaseActivity) context;
        noticeListLayout = findViewById(R.id.rl_notice_list);
        switchFlashButton = (ImageView) findViewById(R.id.iv_switch_flash);
        startButton = (ImageView) findViewById(R.id.iv_start_broadcast);
        beautyButton = (ImageView) findViewById(R.id.iv_skin_smooth);
        noticeButton = (ImageView) findViewById(R.id.iv_show_notice);
        noticeCountText = (TextView) findViewById(R.id.tv_notice_list_num);
        switchCameraButton = (ImageView) findViewById(R.id.iv_switch_camera);
    }

    /**
     * Null is ignored rather than clearing the listener, so an existing listener cannot be removed
     * through this setter; the same holds for the other listener setters.
     */
    public final void setFlashClickListener(android.view.View.OnClickListener clickListener) {
        if (clickListener != null) {
            switchFlashButton.setOnClickListener(clickListener);
        }

    }

    public final void setStartClickListener(android.view.View.OnClickListener clickListener) {
        if (clickListener != null) {
            startButton.setOnClickListener(clickListener);
        }

    }

    public final void setBeautyClickListener(android.view.View.OnClickListener clickListener) {
        if (clickListener != null) {
            beautyButton.setOnClickListener(clickListener);
        }
    }

    public final void setSwitchCameraClickListener(android.view.View.OnClickListener clickListener) {
        if (clickListener != null) {
            switchCameraButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Picks one of three states, for example (3, 2) shows badge "2" with the list icon, (3, 0)
     * hides the badge but keeps the list icon, and (0, 5) or any negative input falls to the add
     * icon with no badge. Every branch replaces the container's click listener with an empty one,
     * so a listener from setNoticeClickListener only survives if it is set after this call.
     */
    public final void updateNoticeState(int listNum, int unexpiredCount) {
        if (listNum > 0 && unexpiredCount > 0) {
            hasNotice = true;
            noticeCountText.setVisibility(View.VISIBLE);
            noticeCountText.setText(String.valueOf(unexpiredCount));
            noticeButton.setImageDrawable(getResources().getDrawable(R.drawable.notice_list_big));
            noticeListLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else if (listNum > 0 && unexpiredCount == 0) {
            hasNotice = false;
            // Dropping the animation removes any rotation kept by fillAfter, so a badge shown
            // later starts unrotated.
            noticeCountText.clearAnimation();
            noticeCountText.setVisibility(View.GONE);
            noticeButton.setImageDrawable(getResources().getDrawable(R.drawable.notice_list_big));
            noticeListLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            hasNotice = false;
            noticeCountText.clearAnimation();
            noticeCountText.setVisibility(View.GONE);
            noticeButton.setImageDrawable(getResources().getDrawable(R.drawable.notice_big_add));
            noticeListLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    public final void setBeautyImage(int id) {
        beautyButton.setImageResource(id);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only the start button loses its kept rotation here; the other icons stay at their last
        // rotated angle.
        startButton.clearAnimation();
    }

    public final void setStartImage(int id) {
        startButton.setImageResource(id);
    }

    public final void setFlashImage(int id) {
        switchFlashButton.setImageResource(id);
    }

    public final void setNoticeClickListener(android.view.View.OnClickListener clickListener) {
        if (clickListener != null) {
            noticeListLayout.setOnClickListener(clickListener);
        }
    }

    public final void rotateButtons(float from, float to) {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5 on both axes spins each view about
        // its own centre; for example from 0 to 90 turns it a quarter turn over 500 ms, and
        // fillAfter holds it at 90 degrees afterwards.
        RotateAnimation flashAnimation = new RotateAnimation(from, to, 1, 0.5F, 1, 0.5F);
        flashAnimation.setDuration(500L);
        flashAnimation.setFillAfter(true);
        switchFlashButton.startAnimation(flashAnimation);
        // Each view gets its own animation instance, so each one is timed and kept independently
        // of the others.
        RotateAnimation beautyAnimation = new RotateAnimation(from, to, 1, 0.5F, 1, 0.5F);
        beautyAnimation.setDuration(500L);
        beautyAnimation.setFillAfter(true);
        beautyButton.startAnimation(beautyAnimation);
        RotateAnimation startAnimation = new RotateAnimation(from, to, 1, 0.5F, 1, 0.5F);
        startAnimation.setDuration(500L);
        startAnimation.setFillAfter(true);
        startButton.startAnimation(startAnimation);
        RotateAnimation cameraAnimation = new RotateAnimation(from, to, 1, 0.5F, 1, 0.5F);
        cameraAnimation.setDuration(500L);
        cameraAnimation.setFillAfter(true);
        switchCameraButton.startAnimation(cameraAnimation);
        RotateAnimation noticeAnimation = new RotateAnimation(from, to, 1, 0.5F, 1, 0.5F);
        noticeAnimation.setDuration(500L);
        noticeAnimation.setFillAfter(true);
        noticeButton.startAnimation(noticeAnimation);
        // 有通知的时候
        if (hasNotice) {
            RotateAnimation countAnimation = new RotateAnimation(from, to, 1, 0.5F, 1, 0.5F);
            countAnimation.setDuration(500L);
            countAnimation.setFillAfter(true);
            noticeCountText.startAnimation(countAnimation);
        }
    }
}
