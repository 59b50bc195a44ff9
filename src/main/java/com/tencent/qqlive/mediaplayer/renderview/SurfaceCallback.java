/*
 * Passes the lifecycle of a SurfaceVideoView's render surface on to its owner. When the surface
 * appears, it builds a VRRenderManager. When the surface changes size, it resizes both the
 * renderer and the view. When the surface goes away, it stops the renderer and drops it. Every
 * event is also forwarded to the owner's registered callbacks. It writes the owner's
 * package-private glRender and surfaceReady fields, which drawFrame, getRenderObject and resetView
 * then read.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.vr.VRRenderManager;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

class SurfaceCallback
  implements SurfaceHolder.Callback
{
  final SurfaceVideoView owner;
  
  SurfaceCallback(SurfaceVideoView owner)
  {
    this.owner = owner;
  }
  
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    Logger.log("TVK_PlayerVideoView_VR_360.java", 0, 40, "TVK_PlayerVideoView_VR_360", "surfaceView surfaceChanged, NO: " + owner.instanceNo + ", w: " + width + ", h: " + height + ", pw: " + owner.getWidth() + ", ph: " + owner.getHeight());
    if (owner.renderView != null)
    {
      // The holder's new size is handed to the render view, and a layout pass is requested. The
      // renderer is resized in step so it draws at the surface's real size.
      owner.renderView.setSize(width, height);
      owner.renderView.requestLayout();
    }
    if (owner.glRender != null) {
      owner.glRender.resize(width, height);
    }
    if (owner.callbacks != null)
    {
      // Callbacks live in a CopyOnWriteArrayList, so a callback that adds or removes itself during
      // dispatch does not disturb this loop. Null entries, which addViewCallBack accepts, are
      // skipped.
      for (IVideoViewBase.IVideoViewCallBack callBack : owner.callbacks) {
        if (callBack != null) {
          callBack.onSurfaceChanged(holder);
        }
      }
    }
  }
  
  public void surfaceCreated(SurfaceHolder holder)
  {
    owner.surfaceReady = true;
    Logger.log("TVK_PlayerVideoView_VR_360.java", 0, 40, "TVK_PlayerVideoView_VR_360", "surfaceView onsurfaceCreated, NO: " + owner.instanceNo);
    // The renderer is sized from the render view, which may still be 0x0 here. SurfaceHolder calls
    // surfaceChanged at least once after surfaceCreated, and that call resizes it.
    owner.glRender = new VRRenderManager(holder, owner.renderView.getWidth(), owner.renderView.getHeight());
    if (owner.callbacks != null)
    {
      for (IVideoViewBase.IVideoViewCallBack callBack : owner.callbacks) {
        if (callBack != null) {
          callBack.onSurfaceCreated(holder);
        }
      }
    }
  }
  
  public void surfaceDestroyed(SurfaceHolder holder)
  {
    Logger.log("TVK_PlayerVideoView_VR_360.java", 0, 40, "TVK_PlayerVideoView_VR_360", "surfaceView surfaceDestroyed, NO: " + owner.instanceNo);
    // Cleared before the renderer is stopped, so getRenderObject returns null from this point on.
    owner.surfaceReady = false;
    // A failing stopRender is only logged. The renderer is still dropped and the callbacks are
    // still told.
    try
    {
      if (owner.glRender != null)
      {
        Logger.log("TVK_PlayerVideoView_VR_360.java", 0, 40, "TVK_PlayerVideoView_VR_360", "surfaceDestroyed, stop glrender, NO: " + owner.instanceNo);
        owner.glRender.stopRender();
      }
    }
    catch (Exception e)
    {
      Logger.logException("TVK_PlayerVideoView_VR_360", e);
    }
    owner.glRender = null;
    if (owner.callbacks != null)
    {
      for (IVideoViewBase.IVideoViewCallBack callBack : owner.callbacks) {
        if (callBack != null) {
          callBack.onSurfaceDestory(holder);
        }
      }
    }
  }
}
