/*
 * Tracks the preview surface for the photo activity. It stores the holder, records the surface
 * size the first time the surface gets dimensions and starts the preview at that point, and zeroes
 * the size when the surface goes away.
 */
package com.tencent.qqlivebroadcast.business.authverified;

import android.view.SurfaceHolder;

import com.tencent.qqlivebroadcast.log.Logger;

class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    final TakeIDCardPhotoActivity activity;
    PreviewSurfaceCallback(TakeIDCardPhotoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void surfaceCreated(final SurfaceHolder holder)
    {
        Logger.logInfo("TakeIDCardPhotoActivity", "surfaceCreated");
        activity.mSurfaceHolder = holder;
    }
    @Override
    public void surfaceChanged(final SurfaceHolder holder,final int format,final int width,final int height)
    {
        activity.mSurfaceHolder = holder;
        Logger.logInfo("TakeIDCardPhotoActivity", "surfaceChanged : width = "+width+" height = "+height);
        // A zero product means no size is recorded yet, so only the first change after creation
        // starts the preview. Later resizes keep the first size.
        if(activity.mSurfaceHeight*activity.mSurfaceWidth == 0)
        {
            activity.mSurfaceWidth = width;
            activity.mSurfaceHeight = height;
            try
            {
                activity.startPreview();
            }
            catch (Throwable t)
            {
                Logger.logError("TakeIDCardPhotoActivity", t);
            }

        }
    }
    @Override
    public void surfaceDestroyed(final SurfaceHolder holder)
    {
        Logger.logInfo("TakeIDCardPhotoActivity", "surfaceDestroyed");
        // Zero dimensions make startPreview do nothing until the next surfaceChanged.
        activity.mSurfaceHeight = 0;
        activity.mSurfaceWidth = 0;
    }
}
