package com.tencent.qqlivebroadcast.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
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
 * Host: a SurfaceView's surface, and a TextureView's surface texture, is created once the view is
 * attached and drawn in a page and shown, and destroyed when the view is detached, as on a device;
 * Robolectric never calls a holder's callbacks or a texture listener. A TextureView's texture comes
 * once it has a listener. VideoView keeps Robolectric's own stand-in. A shown page is drawn frame by
 * frame, as a device's window draws it (Robolectric's window has no valid surface, so no view's onDraw
 * runs): each view once shown and again on each frame after it asks to be drawn, with what is in it, into
 * a canvas that keeps nothing; as its parent would, a view first computes its scroll, so a scroll that
 * goes on while drawn (a pager's move to a tab's page) goes on.
 */
class HostSurfaces implements Application.ActivityLifecycleCallbacks {
    /** The flag that a view keeps from being drawn until it asks to be drawn again (invalidate). */
    private static final int DRAWN = 0x20;

    private final Set<View> mCreated = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    @Override
    public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
        final View decor = activity.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                create(decor);
                draw(decor, new Canvas());
                return true;
            }
        });
    }

    private void draw(View view, Canvas canvas) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if ((view.mPrivateFlags & DRAWN) == 0 && view.getWidth() > 0) {
            view.computeScroll();
            view.draw(canvas);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                draw(((ViewGroup) view).getChildAt(i), canvas);
            }
        }
    }

    private void create(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                create(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextureView && view.isShown() && ((TextureView) view).getSurfaceTextureListener() != null
                && mCreated.add(view)) {
            final TextureView textureView = (TextureView) view;
            final SurfaceTexture texture = new SurfaceTexture(0);
            textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
            onDetached(view, new Runnable() {
                @Override
                public void run() {
                    if (textureView.getSurfaceTextureListener() == null
                            || textureView.getSurfaceTextureListener().onSurfaceTextureDestroyed(texture)) {
                        texture.release();
                    }
                }
            });
        } else if (view instanceof SurfaceView && !(view instanceof VideoView)
                && view.isShown() && mCreated.add((SurfaceView) view)) {
            final SurfaceView surfaceView = (SurfaceView) view;
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : callbacks(surfaceView)) {
                callback.surfaceCreated(holder);
            }
            holder.emitSurfaceChanged(holder.getRequestedFormat(), surfaceView.getWidth(), surfaceView.getHeight());
            onDetached(view, new Runnable() {
                @Override
                public void run() {
                    for (SurfaceHolder.Callback callback : callbacks(surfaceView)) {
                        callback.surfaceDestroyed(surfaceView.getHolder());
                    }
                }
            });
        }
    }

    /** Destroys the view's surface when it is detached; a later attach creates it again. */
    private void onDetached(final View view, final Runnable destroy) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                mCreated.remove(view);
                destroy.run();
            }
        });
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
