/*
 * Shared base for the notice fragments. It forwards events to an optional delegate and provides
 * empty visibility hooks, a back-press hook and a background alpha that subclasses read when they
 * build their views.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

import com.tencent.common.util.ViewInjector;
import com.tencent.qqlivebroadcast.business.recorder.callback.EventCallback;

public class LiveBaseFragment extends Fragment {
    private EventCallback mEventDelegate;
    /**
     * -1 means unset. The subclass shown applies the value only when it lies in 0..255.
     */
    protected int backAlpha = -1;  // 范围 0~255

    public void setEventDelegate(EventCallback eventDelegate) {
        this.mEventDelegate = eventDelegate;
    }

    /**
     * If no delegate has been set, the event is dropped without any error, so setEventDelegate
     * must be called before events are expected to arrive.
     */
    protected void sendEvent(int code, long arg1, long arg2, Object obj) {
        if (mEventDelegate != null) {
            mEventDelegate.onEvent(code, arg1, arg2, obj);
        }
    }

    protected void injectViews(View rootView) {
        ViewInjector.injectViews(rootView, this);
    }

    public void onVisible() {
    }

    public void onInVisible() {

    }

    /**
     * false means the press was not consumed. Overrides return true when they handle it
     * themselves.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 背景透明度设置，0~255
     * @param backAlpha
     */
    public void setBackAlpha(int backAlpha) {
        this.backAlpha = backAlpha;
    }

}
