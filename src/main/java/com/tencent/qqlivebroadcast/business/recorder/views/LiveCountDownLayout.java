/*
 * Countdown panel that inflates its layout in initView, which BaseLinearLayout's constructors
 * call. It exposes a cancel button, a mode text and a CountDownAnimator that counts from 3 to 1.
 * Call startCountDown to build the animation before startAnimation or stopAnimation.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;

public class LiveCountDownLayout
  extends BaseLinearLayout
{
  private CountDownAnimator countDownView;
  private ImageView iv_cancel_live;
  private LinearLayout ll_cancel_live;
  private TextView tv_info;
  
  public LiveCountDownLayout(Context context)
  {
    super(context);
  }
  
  public LiveCountDownLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public LiveCountDownLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  @Override
  protected int getLayoutId()
  {
    return R.layout.layout_view_countdown_when_prerecording;
  }
  
  @Override
  protected void initView(Context context)
  {
    LayoutInflater.from(context).inflate(getLayoutId(), this);
    iv_cancel_live = findViewById(R.id.iv_cancel_live);
    countDownView = findViewById(R.id.tv_count_down);
    tv_info = findViewById(R.id.tv_live_mode);
    ll_cancel_live = findViewById(R.id.rl_cancel_live_when_countdown);
  }
  
  public void setCancelListener(View.OnClickListener listener)
  {
    // A null listener is ignored, so an existing click listener can't be cleared here.
    if (listener != null) {
      iv_cancel_live.setOnClickListener(listener);
    }
  }
  
  public void setLiveModeText(String text)
  {
    tv_info.setText(text);
  }
  
  public void startAnimation()
  {
    // Resets the text to 3 each time; ignored while the animation is already running.
    countDownView.playAnimation();
  }
  
  public void startCountDown(ActionCallback callback)
  {
    // Fixed 3 to 1: direction -1 and two repeats, about three seconds at 1000 ms per run.
    countDownView.startCountDown(3, 1, callback);
  }
  
  public void stopAnimation()
  {
    countDownView.cancelAnimation();
  }
}
