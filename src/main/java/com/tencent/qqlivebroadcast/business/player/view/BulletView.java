/*
 * A comment overlay for on-demand playback that inflates a layout holding a CommentLayout and a
 * toggle button, and wires each to a listener object constructed with this view. Player events
 * reach it through handleEvent, which does no work itself. It posts a BulletEventTask to a
 * main-looper handler, so any view changes run on the UI thread whatever thread raised the event.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.PlayerEvent;
import com.tencent.qqlivebroadcast.business.player.event.PlayerEventHandler;
import com.tencent.qqlivebroadcast.business.player.event.PlayerEventListener;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.recorder.views.CommentLayout;
import com.tencent.qqlivebroadcast.business.recorder.views.CommentLayout.CommentReqType;

public class BulletView extends RelativeLayout
  implements PlayerEventListener
{
  VideoInfo videoInfo;
  PlayerInfo playerInfo;
  CommentLayout commentLayout;
  ImageButton switchButton;
  private PlayerEventHandler eventListener;
  /**
   * Bound to the main looper so that tasks posted from handleEvent always run on the UI thread.
   */
  Handler handler = new Handler(Looper.getMainLooper());

  public BulletView(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    initViews(context);
  }

  public BulletView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    initViews(context);
  }

  public final void clearComments() {
    if (this.commentLayout != null)
      this.commentLayout.release();
  }

  private void initViews(Context context)
  {
    View view = LayoutInflater.from(context).inflate(R.layout.layout_bullet_view, this);

    this.commentLayout = ((CommentLayout)view.findViewById(R.id.remindCommentLayout));
    this.commentLayout.init(context, CommentLayout.CommentReqType.TYPE_VOD);
    this.commentLayout.setCallback(new BulletVisibilityListener(this));

    this.switchButton = ((ImageButton)view.findViewById(R.id.imageButtonSwitchComment));
    // The toggle starts in the selected state before its click listener is attached.
    this.switchButton.setSelected(true);

    this.switchButton.setOnClickListener(new CommentSwitchClickListener(this));
  }

  @Override
  public final boolean handleEvent(PlayerEvent event)
  {
    this.handler.post(new BulletEventTask(this, event));

    // False is returned at once because the event is only queued here, and its effects happen
    // after this call has returned.
    return false;
  }

  /**
   * Replaces any handler set earlier; null is stored as given.
   */
  public final void setEventListener(PlayerEventHandler eventHandler)
  {
    this.eventListener = eventHandler;
  }
}
