/*
 * Activity base that hosts a subclass's layout inside a base layout and, when gesture return is
 * on, inside a slide-out container whose slide-close finishes the activity. Static flags shared by
 * every instance detect the whole app moving between foreground and background: the first onResume
 * after a background spell notifies the foreground and launch managers, and onStop reverses this
 * once the app is no longer foreground. It also reads a push aid from the launching intent, tracks
 * reorder-to-front launches for finish, and shows or hides an optional return view.
 */
package com.tencent.qqlivebroadcast.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.view.SlideOutListener;
import com.tencent.qqlivebroadcast.view.SlideOutRelativeLayout;
import com.tencent.qqlivebroadcast.view.hlistview.helper.HListGestureHelper;

import java.util.HashMap;

/**
 * 带手势返回的Activity
 */
public class CommonActivity extends BaseActivity implements SlideOutListener {
    private static final String TAG = "CommonActivity";
    private static final String VALUE_SHOW_RETURN_VIEW = "1000";

    /**
     * 是否支持手势返回
     */
    private boolean openGestureReturn = true;
    /**
     * 是否采用activity中的动画
     */
    private boolean pendingTransition = true;


    protected final Handler handler = new Handler(Looper.getMainLooper());

    private AudioManager audioManage;

    private TextView appReturn;

    /**
     * These statics are shared by every CommonActivity, so one flag describes the whole app rather
     * than this screen.
     */
    private static boolean sIsAppOnFront = false;
    private static boolean sTokenOverdueListenerSet = false;
    private static boolean haveBackgroundByUser = false;
    //标记activity是否被重新移到栈顶
    private boolean mIsRestoredToTop = false;

    private boolean mHasPushAID;
    private boolean isSourceHideReturnView = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!sTokenOverdueListenerSet) {
            //登录状态改变监听
            sTokenOverdueListenerSet = true;

        }

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManage = (AudioManager) getSystemService(AUDIO_SERVICE);

        initViews();
        if (isReturnViewEnabled()) {
        }

        applyEnterTransition();
        parseActionUrl();
    }


    private void parseActionUrl() {
        Intent intent = getIntent();
        // mHasPushAID becomes true only when the launching intent carries an actionUrl extra whose
        // parsed parameters include an aid key.
        if (intent.hasExtra("actionUrl")) {
            HashMap<String, String> actionUrls = ActionManager.parseUrlParams(intent.getStringExtra("actionUrl"));
            if (actionUrls != null && actionUrls.containsKey("aid")) {
                String mAID = actionUrls.get("aid");
                mHasPushAID = true;
            }
        }
    }

    protected void initViews() {

    }

    /**
     * Final, so every subclass gets the wrapping: the given layout replaces the
     * qq_live_custom_panel stub inside a base layout, and that base becomes the real content view.
     */
    @Override
    public final void setContentView(int layoutResID) {
        HListGestureHelper.reset();
        //需要移动的内容都要放在下面布局
        View inside_content_layout;
        if (openGestureReturn) {
            // 手势返回打开
            SlideOutRelativeLayout slideOutRelativeLayout = (SlideOutRelativeLayout) LayoutInflater.from(this).inflate(R.layout.ona_activity_slide_base_content, null);
            inside_content_layout = slideOutRelativeLayout.findViewById(R.id.qq_live_custom_panel);
            ViewStub viewStub = (ViewStub) inside_content_layout;
            viewStub.setLayoutResource(layoutResID);
            inside_content_layout = viewStub.inflate();
            slideOutRelativeLayout.enableSlide();
            slideOutRelativeLayout.setSlideListener(this);
            super.setContentView(slideOutRelativeLayout);
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.ona_activity_base_content, null);
            inside_content_layout = view.findViewById(R.id.qq_live_custom_panel);
            ViewStub viewStub = (ViewStub) inside_content_layout;
            viewStub.setLayoutResource(layoutResID);
            inside_content_layout = viewStub.inflate();
            super.setContentView(view);
        }

        // Looked up after the base content is set so findViewById can reach it; it stays null if
        // the layout has no appReturn view.
        appReturn = (TextView) findViewById(R.id.appReturn);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) > 0) {
            mIsRestoredToTop = true;
        }
    }

    protected void applyEnterTransition() {
        if (!pendingTransition) {
            overridePendingTransition(0, 0);
        }
    }

    protected void applyExitTransition() {
        if (!pendingTransition) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onResume() {
        // Only the first resume after the app went to background notifies the managers; later
        // resumes find sIsAppOnFront already true.
        if (!sIsAppOnFront) {
            // 后台切前台
            sIsAppOnFront = true;
            AppForegroundManager.notifyFront();
            AppLaunchManager.onAppToFront();
        }
        if (haveBackgroundByUser) {
            haveBackgroundByUser = false;
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // A new activity resumes before the old one stops, so navigation within the app finds
        // sIsAppOnFront still true here and depends on isAppForeground to avoid reporting a
        // background move.
        if (sIsAppOnFront && !AppForegroundManager.isAppForeground(getBaseContext())) {
            // 前台到后台
            sIsAppOnFront = false;
            haveBackgroundByUser = true;
            AppLaunchManager.onAppToBackground();
            AppForegroundManager.notifyBackground();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        try {
            // Any exception from the default back handling is swallowed, and the activity finishes
            // instead.
            super.onBackPressed();
        } catch (Exception ignored) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops every pending callback and message on handler so none runs after destruction.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, an activity that was reordered to front and is not the task
            // root moves its own task to the front again after finishing.
            if (!isTaskRoot() && mIsRestoredToTop) {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                am.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
            }
        }
        // overridePendingTransition takes effect only right after finish or startActivity, hence
        // its place at the end.
        applyExitTransition();
    }


    /**
     * 设置是否允许手势返回界面
     *
     * @param enable 默认为true,允许手势返回
     */
    protected void setGestureReturnEnabled(boolean enable) {
        openGestureReturn = enable;
    }

    /**
     * 是否可以手势返回,子类可以覆写这个方法
     *
     * @return 默认为true
     */
    protected boolean canReturnByGesture() {
        return true;
    }

    @Override
    public void onSlideClosed() {
        // Both the field and the overridable check must allow it before a slide closes the
        // activity.
        if (openGestureReturn && canReturnByGesture()) {
            finish();
        }
    }

    /**
     * 是否使用 return view.
     *
     * @return 默认为true
     */
    protected boolean isReturnViewEnabled() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    protected void setReturnViewVisible(boolean bVisible) {
        // Shows the view when true; updateReturnViewVisibility hides it when false; a null
        // appReturn is ignored either way.
        if (bVisible && appReturn != null) {
            appReturn.setVisibility(View.VISIBLE);
        }
        updateReturnViewVisibility(bVisible);
    }

    public void updateReturnViewVisibility(boolean bVisible) {
        if (!bVisible && appReturn != null)
            appReturn.setVisibility(View.GONE);
    }
}
