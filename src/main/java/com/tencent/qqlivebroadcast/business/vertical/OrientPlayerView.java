/*
 * Sizes a player view by screen orientation and switches orientation on request. In portrait,
 * onMeasure takes the parent's width, derives a 16:9 height from it, and re-measures the children
 * with that width exact and that height as an upper bound. In landscape the base class measures
 * unchanged. toggleOrientation asks the hosting activity for the other orientation, records it in
 * orientation, then hands it to the subclass's applyOrientation to rebuild the layout, so activity
 * must be set before any toggle.
 */
package com.tencent.qqlivebroadcast.business.vertical;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerView;
import com.tencent.qqlivebroadcast.log.Logger;

public abstract class OrientPlayerView extends BasePlayerView {

  /**
   * Holds either Configuration.ORIENTATION_PORTRAIT or ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
   * onMeasure treats any value other than the two landscape constants as portrait.
   */
  protected int orientation;
  protected VerticalComponent composite;
  protected View portraitComposite;
  protected View landComposite;
  protected BaseActivity activity;
  private int measuredWidth;
  private int measuredHeight;


  public OrientPlayerView(Context context) {
    super(context);
  }

  public OrientPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } else {
      measuredWidth = resolveWidth(widthMeasureSpec);
      measuredHeight = resolveHeight(widthMeasureSpec, heightMeasureSpec);

      setMeasuredDimension(measuredWidth, measuredHeight);

      // getMode on the EXACTLY constant yields EXACTLY itself, so children get the width exactly
      // and the height as an AT_MOST limit. Example: a 1080 width gives 1080 by 607, since 1080 *
      // 0.5625 = 607.5 is truncated.
      int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
          measuredWidth,
          MeasureSpec.getMode(MeasureSpec.EXACTLY));
      int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
          measuredHeight,
          MeasureSpec.getMode(MeasureSpec.AT_MOST));

      super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }
  }

  private int resolveWidth(int widthMeasureSpec) {
    int mode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);

    switch (mode) {
      default:
        return widthSize;
    }
  }

  /**
   * Height follows the width at a 16:9 ratio.
   */
  private int resolveHeight(int widthMeasureSpec, int heightMeasureSpec) {
    int heightSize = 0;
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    MeasureSpec.getSize(heightMeasureSpec);

    // All three modes give the same result, and the height spec's own size never limits it, so an
    // EXACTLY height of 300 with width 1080 still yields 607.
    switch (heightMode) {
      case MeasureSpec.AT_MOST:
      case MeasureSpec.UNSPECIFIED: {
        heightSize = (int) (widthSize * 0.5625f);
        break;
      }
      case MeasureSpec.EXACTLY: {
        heightSize = (int) (widthSize * 0.5625f);
        break;
      }
    }

    return heightSize;
  }

  /**
   * Logs orientation changes.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      Logger.logInfo("OrientPlayerView",
          "onConfigurationChange, orientation=SCREEN_ORIENTATION_LANDSCAPE");
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      Logger.logInfo("OrientPlayerView", "onConfigrationChange , Orientation = ORIENTATION_PORTRAIT");
    }
  }

  protected abstract void applyOrientation(int orientation);

  /**
   * Any value other than landscape, portrait included, switches to landscape. The field is updated
   * before applyOrientation so the subclass sees the new value while rebuilding.
   */
  protected void toggleOrientation() {
    if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      orientation = Configuration.ORIENTATION_PORTRAIT;
      applyOrientation(Configuration.ORIENTATION_PORTRAIT);

    } else {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
      applyOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
  }


}
