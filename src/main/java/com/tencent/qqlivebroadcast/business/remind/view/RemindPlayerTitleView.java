/*
 * Builds the player's title bar, which holds a back button. initView inflates the layout into this
 * view and makes this class the click handler for the back button. onGiftSent posts a
 * TitleEventTask to the main thread for each event and also passes it to eventView when that is
 * set.
 */
package com.tencent.qqlivebroadcast.business.remind.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.BaseEventView;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerTitleView;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.RemindPlayerCloseBtnReportObj;

public class RemindPlayerTitleView extends BasePlayerTitleView implements View.OnClickListener {

  private ImageButton backButton;
  Context viewContext;
  BaseEventView eventView;
  /**
   * Bound to the main looper, so TitleEventTask runs on the UI thread.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  PlayerInfo playerInfo;
  VideoInfo videoInfo;

  public RemindPlayerTitleView(Context context) {
    super(context);
  }

  public RemindPlayerTitleView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  protected void initView(final Context context, AttributeSet attrs) {
    viewContext = context;
    LayoutInflater.from(context).inflate(R.layout.layot_view_remind_player_title, this);
    backButton = (ImageButton) findViewById(R.id.btnBack);
    backButton.setOnClickListener(this);
  }

  @Override
  public boolean onGiftSent(Event event) {
    // Always returns false after passing the event on.
    super.onGiftSent(event);
    
    mainHandler.post(new TitleEventTask(this,event));
    if (eventView != null) {
      eventView.onGiftSent(event);
    }
    return false;
  }
  
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Sends event 10004 only when a listener is attached, but the close-button report is sent on
      // every click.
      case R.id.btnBack:
        if(eventListener != null) {
          eventListener.consume(Event.create(10004));
        }
        (new RemindPlayerCloseBtnReportObj()).report();
        break;
    }
  }
}
