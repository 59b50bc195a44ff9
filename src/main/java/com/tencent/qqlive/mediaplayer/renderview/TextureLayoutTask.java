/*
 * Posted to the UI thread by TextureVideoView.drawFrame when the texture view has no size. It
 * resets the layout width and height to MATCH_PARENT (-1), then asks for layout and focus, so a
 * later frame can find a real size.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class TextureLayoutTask
  implements Runnable
{
  final TextureVideoView owner;
  
  TextureLayoutTask(TextureVideoView owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    Logger.log("TVK_PlayerVideoView_Scroll_VR_360.java", 0, 10, "TVK_PlayerVideoView_VR_360", "-------------drawFrame, request layout ");
    ViewGroup.LayoutParams params = owner.renderView.getLayoutParams();
    params.width = -1;
    params.height = -1;
    owner.renderView.setLayoutParams(params);
    owner.renderView.requestLayout();
    owner.renderView.requestFocus();
  }
}
