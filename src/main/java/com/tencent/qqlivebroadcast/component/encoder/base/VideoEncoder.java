/*
 * Base class for video encoders that adds listener slots, an encoding mode and a VideoConfig2 on
 * top of the StateMachine lifecycle. Subclasses supply open, openWithOptions and the per-frame
 * configure, while the accessors here only read or change the shared config.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

import com.tencent.qqlivebroadcast.component.encoder.config.VideoConfig2;
import com.tencent.qqlivebroadcast.component.encoder.objects.VideoFrame;

import java.util.ArrayList;
import java.util.List;

public abstract class VideoEncoder
  extends StateMachine
{
  protected int mode;
  protected byte[] extraData;
  protected VideoConfig2 config;
  protected EncoderDataListener statusListener;
  protected EncodeListener eventListener;
  protected EncodeEventListener dataListener;
  protected List<Object> pendingObjects = new ArrayList();
  
  public VideoEncoder() {}
  
  /**
   * A null listener is ignored, so an earlier one stays in place; setStatusListener and
   * configure(EncodeEventListener) behave the same way.
   */
  public void setEventListener(EncodeListener listener) {
    if (listener == null) {
      return;
    }
    eventListener = listener;
  }
  
  public void setStatusListener(EncoderDataListener listener) {
    if (listener == null) {
      return;
    }
    statusListener = listener;
  }
  
  /**
   * Only stores ev in dataListener; it configures nothing else.
   */
  public void configure(EncodeEventListener ev) {
    if (ev == null) {
      return;
    }
    dataListener = ev;
  }
  
  public void setMode(int mode) {
    this.mode = mode;
  }
  
  /**
   * Each getter here and setPixelFormat2 throw RuntimeException while config is null; nothing in
   * this class assigns config, so its values come from whatever sets the protected field.
   */
  public int getWidth2() {
    if (config == null) {
      throw new RuntimeException("VideoConfig is null in getWidth()");
    }
    return config.getWidth();
  }
  
  public int getHeight2() {
    if (config == null) {
      throw new RuntimeException("VideoConfig is null in getHeight()");
    }
    return config.getHeight();
  }
  
  public int getFps2() {
    if (config == null) {
      throw new RuntimeException("VideoConfig is null in getFps()");
    }
    return config.getFrameRate();
  }
  
  public int getBps3() {
    if (config == null) {
      throw new RuntimeException("VideoConfig is null in getBps()");
    }
    return config.getBitrate();
  }
  
  public int getPixelFormat2() {
    if (config == null) {
      throw new RuntimeException("VideoConfig is null in getPixelFormat()");
    }
    return config.getPixelFormat();
  }
  
  public int getRotate2() {
    if (config == null) {
      throw new RuntimeException("VideoConfig is null in getRotate()");
    }
    return config.getRotate();
  }
  
  public void setPixelFormat2(int pixelFormat) {
    if (config == null) {
      throw new RuntimeException("VideoConfig is null in setPixelFormat()");
    }
    config.setPixelFormat(pixelFormat);
  }
  
  public abstract boolean open(String path, VideoConfig2 config);
  
  public abstract boolean openWithOptions(String path, VideoConfig2 config, boolean enabled);
  
  /**
   * Overload of configure taking a frame; each subclass defines what it applies.
   */
  public abstract void configure(VideoFrame frame);
}
