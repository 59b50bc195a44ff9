/*
 * Controller bar for the vertical player: it inflates its own layout, turns taps on its buttons
 * into events on eventListener, and reacts to incoming events. Title events post a
 * TitleUpdateRunnable on handler while autoShow is on, and events 111003 and 111004 fade the bar
 * out or in over 300 ms. The back and orient buttons both emit 111001, which OrientVidPlayerView
 * turns into an orientation toggle or event 10004.
 */
package com.tencent.qqlivebroadcast.business.vertical;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView;
import com.tencent.qqlivebroadcast.log.Logger;

public class VerticalPlayerControllerView extends BasePlayerControllerView implements View.OnClickListener,
                                                                                      VerticalComponent {
  private View backButton;
  /**
   * True by default; when false, title events are ignored here.
   */
  private boolean autoShow = true;
  TextView titleText;
  private View orientButton;

  public VerticalPlayerControllerView(Context context) {
    super(context);
  }

  public VerticalPlayerControllerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void initView(Context context, AttributeSet attrs) {
    LayoutInflater.from(context).inflate(R.layout.layout_vertical_player_controller, this);
    titleText = (TextView) findViewById(R.id.vertical_title_text);
    backButton = findViewById(R.id.vertical_click_back);
    View close = findViewById(R.id.vertical_close);
    View share = findViewById(R.id.vertical_share);
    orientButton = findViewById(R.id.orient);
    // Close is hidden yet still gets this listener below.
    close.setVisibility(View.GONE);
    titleText.setOnClickListener(this);
    backButton.setOnClickListener(this);
    orientButton.setOnClickListener(this);
    close.setOnClickListener(this);
    share.setOnClickListener(this);

    // With attrs null share stays visible; otherwise it is hidden only when styled attribute index
    // 0 is false, and the TypedArray is recycled after that single read.
    if (attrs != null) {
      TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.VERTICAL_PLAYER_CONTROLLER);
      boolean btnShareVisible = ta.getBoolean(0, true);
      if (!btnShareVisible) {
        share.setVisibility(View.GONE);
      }
      ta.recycle();
    }
  }

  @Override
  public void onClick(View v) {
    Logger.logInfo("VerticalPlayerControllerView", "onclick");
    // Each case emits only when a sink is attached; with eventListener null, taps are logged and
    // dropped.
    switch (v.getId()) {
      case R.id.vertical_click_back:
        if (eventListener != null) {
          eventListener.consume(Event.create(111001));
        }
        break;
      case R.id.vertical_close:
        if (eventListener != null) {
          eventListener.consume(Event.create(10004));
        }
        break;
      case R.id.orient:
        if (eventListener != null) {
          eventListener.consume(Event.create(111001));
        }
        break;
      case R.id.vertical_share:
        if (eventListener != null) {
          eventListener.consume(Event.create(111002));
        }
        break;
    }
  }

  public void setAutoShow(boolean auto) {
    autoShow = auto;
  }

  public void setOrientButtonVisible(boolean orientVisible) {
    if (orientButton != null) {
      if (orientVisible) {
        orientButton.setVisibility(View.VISIBLE);
      } else {
        orientButton.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public boolean onGiftSent(Event event) {
    super.onGiftSent(event);
    switch (event.getType()) {
      case 2:
      case 20000:
      case 20012:
        // Posted on handler rather than run inline, so the title changes when that handler's
        // thread runs it.
        if (autoShow) {
          handler.post(new TitleUpdateRunnable(this, event));
        }
        break;
      case 111003:
        hide();
        break;
      case 111004:
        show();
        break;
    }
    return false;
  }

  private void hide() {
    // Runs only when visible; this method never changes visibility itself, so anything after the
    // fade is left to ControllerAnimationListener.
    if (getVisibility() == View.VISIBLE) {
      AlphaAnimation animation = new AlphaAnimation(1f, 0f);
      animation.setDuration(300);
      startAnimation(animation);
      animation.setAnimationListener(new ControllerAnimationListener(this));
    }
  }

  public void show() {
    // Clears any running animation, such as a hide fade, before the fade-in, and sets VISIBLE at
    // once so the bar shows during the fade. Does nothing when already visible.
    if (getVisibility() != View.VISIBLE) {
      AlphaAnimation animation = new AlphaAnimation(0f, 1f);
      animation.setDuration(300);
      this.clearAnimation();
      this.startAnimation(animation);
      this.setVisibility(View.VISIBLE);
    }
  }

  public void setTitle(String text) {
    // No null check: titleText is assigned in initView, which must have run first.
    titleText.setText(text);
  }

  /**
   * False makes the button GONE, freeing its space, rather than INVISIBLE.
   */
  public void setBackButtonVisible(boolean visible) {
    if (backButton != null) {
      if (visible) {
        backButton.setVisibility(View.VISIBLE);
      } else {
        backButton.setVisibility(View.GONE);
      }
    }
  }
}
