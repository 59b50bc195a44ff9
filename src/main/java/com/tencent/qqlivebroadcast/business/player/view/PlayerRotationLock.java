/*
 * Draws a lock button for screen rotation and picks one of several lock or unlock drawables from
 * the current orientation and the requested one. It then schedules a delayed message on a
 * main-thread handler. showLock records the lock flag in locked, but only a click copies it into
 * savedLocked and writes it to shared preferences, which init reads back on creation.
 * isRotationLocked therefore reports the last clicked and saved state, not the latest showLock
 * argument. setCurrentOrientation must be called before showLock for the drawable to match the
 * screen, since the choice reads currentOrientation.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 横竖屏切换按钮
 */
public class PlayerRotationLock extends View implements View.OnClickListener {
    private static final String TAG = "PlayerRotationLock";
    /**
     * Created on the main looper, so its messages are handled on the UI thread whichever thread
     * calls showLock.
     */
    Handler handler;
    /**
     * Optional outside listener, notified after the lock state has been saved.
     */
    private View.OnClickListener clickListener;
    /**
     * Persisted lock state, loaded in init and rewritten on each click.
     */
    private boolean savedLocked = false;

    /**
     * Lock flag from the latest showLock call; it is not persisted until a click.
     */
    private boolean locked = false;

    /**
     * The initial values match none of the portrait, landscape or reverse-landscape constants, so
     * showLock sets no drawable until setCurrentOrientation is called.
     */
    private int previousOrientation = -2;
    private int currentOrientation = -1;


    public PlayerRotationLock(Context context) {
        super(context);
        init(context);
    }

    public PlayerRotationLock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PlayerRotationLock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        handler = new SlideListener(this, Looper.getMainLooper());
        setClickable(true);
        // The view is its own click listener. Outside code should use setClickListener, because
        // another setOnClickListener call would replace this one and the state would no longer be
        // saved.
        setOnClickListener(this);
        savedLocked = loadLockState();
    }

    /**
     * Example: locked, current PORTRAIT and request LANDSCAPE gives button_lock270, and a request
     * of REVERSE_LANDSCAPE gives button_lock90. A REVERSE_PORTRAIT request, or a current
     * orientation outside the three checked, leaves the background unchanged.
     */
    public void showLock(boolean startLock, int iRequestLockOrientation) {

        locked = startLock;
        setVisibility(View.VISIBLE);
        if (startLock) {
            if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (iRequestLockOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setBackgroundResource(R.drawable.button_lock270);
                } else if (iRequestLockOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    setBackgroundResource(R.drawable.button_lock90);
                } else if (iRequestLockOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    setBackgroundResource(R.drawable.button_lock0);
                }
            } else if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (iRequestLockOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setBackgroundResource(R.drawable.button_lock90);
                } else if (iRequestLockOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    setBackgroundResource(R.drawable.button_lock0);
                }
            } else if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                if (iRequestLockOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setBackgroundResource(R.drawable.button_lock270);
                } else if (iRequestLockOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    setBackgroundResource(R.drawable.button_lock0);
                }
            }
        } else {
            Logger.logInfo(TAG, "showLock : mCurrentOrientation = " + currentOrientation);
            Logger.logInfo(TAG, "showLock : iRequestLockOrientation = " + iRequestLockOrientation);
            // Here a landscape screen with a reverse-landscape request, or the other way round,
            // sets no drawable, while the locked branch would use the 0 variant.
            if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (iRequestLockOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setBackgroundResource(R.drawable.button_unlock270);
                } else if (iRequestLockOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    setBackgroundResource(R.drawable.button_unlock90);
                } else if (iRequestLockOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    setBackgroundResource(R.drawable.button_unlock0);
                }
            } else if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (iRequestLockOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setBackgroundResource(R.drawable.button_unlock90);
                } else if (iRequestLockOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT && iRequestLockOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    setBackgroundResource(R.drawable.button_unlock0);
                }
            } else if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                if (iRequestLockOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setBackgroundResource(R.drawable.button_unlock270);
                } else if (iRequestLockOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT && iRequestLockOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setBackgroundResource(R.drawable.button_unlock0);
                }
            }
        }

        // Pending message 1 is removed first, so repeated calls restart the 2500 ms delay instead
        // of stacking messages.
        if (handler != null) {
            handler.removeMessages(1);
            Message msg = Message.obtain(handler, 1);
            handler.sendMessageDelayed(msg, 2500);
        }
    }

    /**
     * Returns the saved state, which changes only in onClick, not the value last passed to
     * showLock.
     */
    public boolean isRotationLocked() {
        return savedLocked;
    }

    public void setCurrentOrientation(int orientation) {
        Logger.logInfo(TAG, "setCurrentOrientation = " + orientation);
        // The old current value moves into previousOrientation, so two calls with the same value
        // make both fields equal.
        previousOrientation = currentOrientation;
        currentOrientation = orientation;
    }

    public int getCurrentOrientation() {
        return currentOrientation;
    }

    public int getPreviousOrientation() {
        return previousOrientation;
    }

    public void setClickListener(@Nullable View.OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void onClick(View view) {
        // The state is saved before the outside listener is notified, so that listener already
        // sees the new value from isRotationLocked.
        savedLocked = locked;
        saveLockState(savedLocked);
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    private boolean loadLockState() {
        // The file and key names must match those in saveLockState. The default false applies when
        // nothing has been saved yet.
        String PREFS_NAME = TAG + "_xml";
        String FIELD = "rotation_locked_status";

        SharedPreferences settings = PreferenceUtil.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(FIELD, false);
    }

    private void saveLockState(boolean locked) {
        String PREFS_NAME = TAG + "_xml";
        String FIELD = "rotation_locked_status";

        SharedPreferences.Editor editor = PreferenceUtil.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(FIELD, locked);
        // apply writes to disk in the background, while the in-memory preferences update at once.
        editor.apply();
    }
}
