/*
 * Hosts a VRSurfaceView in a FrameLayout and draws decoded Y, U and V planes onto it through a
 * VRRenderManager. SurfaceCallback keeps glRender and surfaceReady in step with the surface as it
 * comes and goes. drawFrame runs off the UI thread: it renders through glRender and rebuilds the
 * renderer when it is missing. chooseDisplayView has to run before resetView will swap the render
 * view for a new one. The replaced view may stay attached, parked in lastView, until the next
 * choose or reset. Registered IVideoViewCallBack listeners hear each surface event.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.util2.ThreadUtils;
import com.tencent.qqlive.mediaplayer.vr.VRRenderManager;
import com.tencent.qqlive.mediaplayer.vr.VRSurfaceView;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

@TargetApi(14)
public class SurfaceVideoView extends FrameLayout implements IVideoViewBase
{
  /**
   * Replaced by chooseDisplayView and resetView, so a view returned earlier by
   * getCurrentDisplayView may no longer be the one in use.
   */
  VRSurfaceView renderView;
  private Context context;
  /**
   * Null before the first surface exists, after the surface is lost and after any reset. drawFrame
   * rebuilds it on demand.
   */
  VRRenderManager glRender = null;
  /**
   * Created by the first addViewCallBack. Until then it is null and every dispatch loop is
   * skipped.
   */
  List<IVideoViewBase.IVideoViewCallBack> callbacks;
  /**
   * Any random int, negative included. It is used only in log lines and by getSeriableNO.
   */
  int instanceNo = 0;
  /**
   * True from surfaceCreated until surfaceDestroyed. It is also cleared at once whenever the
   * render view is replaced, because the old surface's destroy event is no longer received.
   */
  boolean surfaceReady = false;
  /**
   * Set by chooseDisplayView and cleared by resetView. resetView swaps views only while this is
   * true.
   */
  private boolean viewChosen = false;
  private boolean zOrderOnTop = false;
  private boolean mediaOverlay = false;
  private int displayViewId = 1;
  private SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);
  /**
   * A view taken out of use by resetView but left attached when reset_del_view is off. The next
   * chooseDisplayView or resetView removes it.
   */
  private VRSurfaceView lastView;
  
  private int xAxisOffset = 0;
  private int yAxisOffset = 0;
  private int degree = 0;
  private float scaleParam = 1.0F;
  
  public SurfaceVideoView(Context context)
  {
    // The application context is used, so neither this view nor its children hold a reference to
    // an Activity.
    super(context.getApplicationContext());
    this.context = context.getApplicationContext();
    instanceNo = new Random().nextInt();
    zOrderOnTop = false;
    mediaOverlay = false;
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
    FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(-1, -1);
    // 17 is Gravity.CENTER and -1 is MATCH_PARENT, so the render view fills this frame and is
    // centred in it.
    childParams.gravity = 17;
    renderView = new VRSurfaceView(this.context, false, false);
    renderView.getHolder().addCallback(surfaceCallback);
    setLayoutParams(layoutParams);
    addView(renderView, childParams);
  }
  
  /**
   * A callback that is already registered is ignored, so each listener hears each event once. A
   * null callback is accepted but skipped at dispatch.
   */
  public void addViewCallBack(IVideoViewBase.IVideoViewCallBack callBack)
  {
    if (callbacks == null) {
      callbacks = new CopyOnWriteArrayList();
    }
    if (!callbacks.contains(callBack)) {
      callbacks.add(callBack);
    }
  }
  
  public void removeViewCallBack(IVideoViewBase.IVideoViewCallBack callBack)
  {
    if ((callbacks != null) && 
      (callbacks.contains(callBack))) {
      callbacks.remove(callBack);
    }
  }
  
  public boolean isSurfaceReady()
  {
    return surfaceReady;
  }
  
  /**
   * Selects display mode 1, 2 or 3 and marks the render view ready only for 3. For example, with a
   * 0x0 view and viewID 1, the view is rebuilt and the call throws, leaving displayViewId
   * unchanged. With viewID 3, the same rebuild happens and the call succeeds. An unknown ID throws
   * after viewChosen has already been set.
   */
  public void chooseDisplayView(int viewID)
    throws Exception
  {
    Logger.log("TVK_PlayerVideoView_VR_360.java", 0, 40, "TVK_PlayerVideoView_VR_360", "chooseDisplayView, viewID: " + viewID + ", NO: " + instanceNo + ", w: " + renderView.getWidth() + ", h: " + renderView.getHeight() + ", pw: " + getWidth() + ", ph: " + getHeight());
    // With reset_del_view on, resetView has already removed the old view, so only the reference is
    // dropped. Otherwise the view parked by resetView is detached here.
    if (MediaPlayerConfig.PlayerConfig.reset_del_view)
    {
      lastView = null;
    }
    else
    {
      if (lastView != null)
      {
        Logger.log("TVK_PlayerVideoView_VR_360.java", 0, 10, "TVK_PlayerVideoView_VR_360", "chooseDisplayView, delete last view: " + viewID);
        removeView(lastView);
      }
      lastView = null;
    }
    viewChosen = true;
    renderView.setVisibility(0);
    int w = renderView.getWidth();
    int h = renderView.getHeight();
    if ((w <= 0) || (h <= 0))
    {
      // The view has no size yet: recreate it; only view 3 may go on
      Logger.log("TVK_PlayerVideoView_VR_360.java", 0, 10, "TVK_PlayerVideoView_VR_360", "chooseDisplayView, view size is error, w: " + w + ", h: " + h);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
      layoutParams.gravity = 17;
      // The callback is removed first, so the old holder's destroy no longer reaches
      // SurfaceCallback. The renderer bound to the old holder is stopped here instead.
      try
      {
        if (glRender != null) {
          glRender.stopRender();
        }
      }
      catch (Exception e)
      {
        Logger.logException("TVK_PlayerVideoView_VR_360", e);
      }
      glRender = null;
      renderView.getHolder().removeCallback(surfaceCallback);
      removeView(renderView);
      // Stays false until the new view's surface is created. Meanwhile getRenderObject returns
      // null and drawFrame draws nothing.
      surfaceReady = false;
      renderView = null;
      renderView = new VRSurfaceView(context, zOrderOnTop, mediaOverlay);
      renderView.getHolder().addCallback(surfaceCallback);
      renderView.setVisibility(0);
      addView(renderView, layoutParams);
      renderView.requestLayout();
      if (viewID != 3) {
        throw new Exception("chooseView failed, view size error");
      }
    }
    if (viewID == 1) {
      renderView.setReady(false);
    } else if (viewID == 2) {
      renderView.setReady(false);
    } else if (viewID == 3) {
      renderView.setReady(true);
    } else {
      throw new Exception("chooseView failed, not contain this view");
    }
    displayViewId = viewID;
  }
  
  /**
   * Non-positive sizes are ignored: setFixedSize(0, 720) changes nothing.
   */
  public void setFixedSize(int vW, int vH)
  {
    Logger.log("TVK_PlayerVideoView_VR_360.java", 0, 40, "TVK_PlayerVideoView_VR_360", "setFixedSize, vW: " + vW + ", vH: " + vH + ", NO: " + instanceNo);
    if ((vW > 0) && (vH > 0))
    {
      renderView.setSize(vW, vH);
      renderView.requestLayout();
    }
  }
  
  /**
   * Returns null until surfaceCreated has run, so a caller needs isSurfaceReady or
   * onSurfaceCreated before it can get a usable object.
   */
  public Object getRenderObject()
  {
    if (surfaceReady) {
      return renderView.getSurfaceForMediaCodec();
    }
    return null;
  }
  
  public void setXYaxis(int xOff) {}
  
  /**
   * Renders one planar frame through glRender. If the surface is ready but no renderer exists, it
   * builds one first; this happens, for example, after resetView ran with no view chosen. If the
   * view is still 0x0, the frame is dropped and a layout fix is posted, so later calls retry.
   */
  public void drawFrame(byte[] imageY, byte[] imageU, byte[] imageV, int imageW, int imageH, int strideY, int strideUV, float matrix_thea, boolean fallback)
  {
    // The UI thread may clear or replace glRender and renderView meanwhile, so each is read once.
    VRRenderManager render = glRender;
    VRSurfaceView view = renderView;
    if ((render == null) && (surfaceReady) && (view != null))
    {
      Logger.log("TVK_PlayerVideoView_VR_360.java", 0, 40, "TVK_PlayerVideoView_VR_360", "-------------drawFrame, create glRender-------------, w: " + view.getWidth() + ", h: " + view.getHeight() + ", pw: " + getWidth() + ", ph: " + getHeight());
      int w = view.getWidth();
      int h = view.getHeight();
      if ((w <= 0) || (h <= 0))
      {
        // Views may only be changed on the UI thread, so the layout fix is posted rather than done
        // on this thread.
        ThreadUtils.runOnUiThread(new SurfaceLayoutTask(this));
        Logger.log("TVK_PlayerVideoView_VR_360.java", 0, 10, "TVK_PlayerVideoView_VR_360", "drawFrame, view size is error, w: " + w + ", h: " + h);
        return;
      }
      // Without a holder, no renderer is built and this frame is simply not drawn.
      if (view.getHolder() != null) {
        render = new VRRenderManager(view.getHolder(), w, h);
        // Published so that later frames and doRotate reuse this renderer instead of building
        // another.
        glRender = render;
      }
    }
    if (render != null) {
      render.renderFrame(imageY, imageU, imageV, imageW, imageH, strideY, strideUV, matrix_thea, fallback);
    }
  }
  
  public void drawFrame(ByteBuffer imageY, ByteBuffer imageU, ByteBuffer imageV, int imageW, int imageH, int strideY, int strideUV, int rotate, float matrix_thea, boolean fallback) {}
  
  public int getViewWidth()
  {
    return renderView.getWidth();
  }
  
  public int getViewHeight()
  {
    return renderView.getHeight();
  }
  
  /**
   * Always stops the current renderer. Only when a surface exists and a display view was chosen
   * does it swap in a fresh render view, giving the next playback a new surface. In every case
   * glRender and viewChosen end cleared, so chooseDisplayView must be called again.
   */
  public void resetView()
  {
    try
    {
      if (glRender != null)
      {
        Logger.log("TVK_PlayerVideoView_VR_360.java", 0, 40, "TVK_PlayerVideoView_VR_360", "resetView, stop glrender, NO: " + instanceNo);
        glRender.stopRender();
      }
    }
    catch (Exception e)
    {
      Logger.logException("TVK_PlayerVideoView_VR_360", e);
    }
    // Without a chosen view, the old surface is kept and surfaceReady keeps its value, so
    // drawFrame may rebuild a renderer on that surface.
    if ((surfaceReady) && (viewChosen))
    {
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
      layoutParams.gravity = 17;
      // Cleared by hand because the callback is detached below, so the old surface's destroy event
      // will not reach SurfaceCallback.
      surfaceReady = false;
      glRender = null;
      
      // Swap in a fresh view; the old one is kept until the next choose unless reset_del_view is set
      renderView.getHolder().removeCallback(surfaceCallback);
      VRSurfaceView newView = new VRSurfaceView(context, zOrderOnTop, mediaOverlay);
      newView.getHolder().addCallback(surfaceCallback);
      newView.setVisibility(0);
      
      // Added as the last child, so it draws above any old view still attached.
      addView(newView, layoutParams);
      if (MediaPlayerConfig.PlayerConfig.reset_del_view)
      {
        removeView(renderView);
        lastView = null;
      }
      else
      {
        // At most one view is ever parked: the earlier one is removed before the current view
        // takes its place.
        if (lastView != null) {
          removeView(lastView);
        }
        lastView = renderView;
      }
      renderView = newView;
    }
    else
    {
      glRender = null;
    }
    viewChosen = false;
    Logger.log("TVK_PlayerVideoView_VR_360.java", 0, 40, "TVK_PlayerVideoView_VR_360", "resetView , NO: " + instanceNo);
  }
  
  /**
   * Ignored while no renderer exists, for example before the first surface or right after
   * resetView.
   */
  public void doRotate(float dx, float dy, float dz)
  {
    if (glRender != null) {
      glRender.rotate(dx, dy, dz);
    }
  }
  
  public View getCurrentDisplayView()
  {
    return renderView;
  }
  
  public void setSubtitleString(String subtitleText) {}
  
  public void setDegree(int degree) {}
  
  public void setScaleParam(int xOff, int yOff, float scaleScale) {}
  
  public String getSeriableNO()
  {
    return String.valueOf(instanceNo);
  }
  
  /**
   * Forwards every touch to the current render view and returns true. This view therefore consumes
   * every gesture, and its parent's onTouchEvent never receives them.
   */
  public boolean onTouchEvent(MotionEvent event)
  {
    renderView.onTouchEvent(event);
    return true;
  }
}
