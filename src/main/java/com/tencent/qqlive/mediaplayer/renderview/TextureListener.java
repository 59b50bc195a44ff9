/*
 * Tracks the SurfaceTexture of a TextureVideoView's render view and keeps the owner's renderer in
 * step with it. A VRRenderManager is built when the texture becomes available, resized when the
 * texture changes size, and stopped when it is destroyed. The latest SurfaceTexture is stored on
 * the owner so that drawFrame can rebuild a renderer later. Creation and destruction are forwarded
 * to the owner's callbacks with a null holder, since a TextureView has no SurfaceHolder.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.vr.VRRenderManager;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

class TextureListener
  implements TextureView.SurfaceTextureListener
{
  final TextureVideoView owner;
  
  TextureListener(TextureVideoView owner)
  {
    this.owner = owner;
  }
  
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height)
  {
    owner.surfaceReady = true;
    Logger.log("TVK_PlayerVideoView_Scroll_VR_360.java", 0, 40, "TVK_PlayerVideoView_VR_360", "TextureView surfaceCreate, NO: " + owner.instanceNo + ", w: " + width + ", h: " + height + ", pw: " + owner.getWidth() + ", ph: " + owner.getHeight());
    // Stored before the renderer is built, because drawFrame's lazy rebuild reads this field.
    owner.surfaceTexture = surfaceTexture;
    // Sized from the render view rather than from the width and height passed in. A later size
    // change resizes it through onSurfaceTextureSizeChanged.
    owner.glRender = new VRRenderManager(owner.surfaceTexture, owner.renderView.getWidth(), owner.renderView.getHeight());
    if (owner.callbacks != null)
    {
      for (IVideoViewBase.IVideoViewCallBack callBack : owner.callbacks) {
        if (callBack != null) {
          // Listeners get null for the holder here, unlike with SurfaceVideoView, so they cannot
          // reach a surface through this argument.
          callBack.onSurfaceCreated(null);
        }
      }
    }
  }
  
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture)
  {
    Logger.log("TVK_PlayerVideoView_Scroll_VR_360.java", 0, 40, "TVK_PlayerVideoView_VR_360", "TextureView surfaceDestoryed, NO: " + owner.instanceNo);
    // Cleared first, so getRenderObject returns null. A failing stopRender is only logged, and the
    // renderer is dropped either way.
    owner.surfaceReady = false;
    try
    {
      if (owner.glRender != null)
      {
        Logger.log("TVK_PlayerVideoView_Scroll_VR_360.java", 0, 40, "TVK_PlayerVideoView_VR_360", "onSurfaceTextureDestroyed, stop glrender, NO: " + owner.instanceNo);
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
          callBack.onSurfaceDestory(null);
        }
      }
    }
    // Returning false tells TextureView not to release the SurfaceTexture itself after this
    // callback.
    return false;
  }
  
  public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height)
  {
    Logger.log("TVK_PlayerVideoView_Scroll_VR_360.java", 0, 40, "TVK_PlayerVideoView_VR_360", "TextureView onSurfaceTextureSizeChanged, NO: " + owner.instanceNo + ", w: " + width + ", h: " + height + ", pw: " + owner.getWidth() + ", ph: " + owner.getHeight());
    // Both size changes and frame updates refresh the stored texture, keeping drawFrame's copy
    // current.
    owner.surfaceTexture = surfaceTexture;
    if (owner.renderView != null)
    {
      owner.renderView.setSize(width, height);
      owner.renderView.requestLayout();
    }
    if (owner.glRender != null) {
      owner.glRender.resize(width, height);
    }
  }
  
  public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture)
  {
    owner.surfaceTexture = surfaceTexture;
  }
}
