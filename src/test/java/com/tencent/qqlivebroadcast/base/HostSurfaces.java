package com.tencent.qqlivebroadcast.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.VideoView;

import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Host: a SurfaceView's surface is created once the view is attached and laid out in a page and
 * shown, and destroyed when the view is detached, as on a device; Robolectric never calls a
 * holder's callbacks. GLSurfaceView and VideoView keep Robolectric's own stand-ins.
 */
class HostSurfaces implements Application.ActivityLifecycleCallbacks {
    private final Set<SurfaceView> mCreated = Collections.newSetFromMap(new WeakHashMap<SurfaceView, Boolean>());

    @Override
    public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
        final View decor = activity.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                create(decor);
            }
        });
    }

    private void create(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                create(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof SurfaceView && !(view instanceof GLSurfaceView) && !(view instanceof VideoView)
                && view.isShown() && mCreated.add((SurfaceView) view)) {
            final SurfaceView surfaceView = (SurfaceView) view;
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : callbacks(surfaceView)) {
                callback.surfaceCreated(holder);
            }
            holder.emitSurfaceChanged(holder.getRequestedFormat(), surfaceView.getWidth(), surfaceView.getHeight());
            surfaceView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    mCreated.remove(surfaceView);
                    for (SurfaceHolder.Callback callback : callbacks(surfaceView)) {
                        callback.surfaceDestroyed(surfaceView.getHolder());
                    }
                }
            });
        }
    }

    private static ArrayList<SurfaceHolder.Callback> callbacks(SurfaceView view) {
        return new ArrayList<SurfaceHolder.Callback>(shadowOf(view).getFakeSurfaceHolder().getCallbacks());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
