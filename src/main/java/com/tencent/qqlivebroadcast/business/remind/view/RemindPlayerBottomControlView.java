/*
 * Builds the player's bottom bar: play button, time labels, progress seek bar, definition, share,
 * cid-list and carrier-free controls. initView inflates the layout into this view, makes this
 * class the click handler for its buttons, and gives seek-bar changes to ProgressSeekListener.
 * Player events arrive through onGiftSent, which posts a BottomControlEventTask to the handler for
 * UI work and also passes the event to the praise icon. updateProgress maps the player's position
 * and buffer onto the seek bar's 0–1000 scale. onClick reads playerInfo and videoInfo to choose
 * which event to send.
 */
package com.tencent.qqlivebroadcast.business.remind.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerBottomControllerView;
import com.tencent.qqlivebroadcast.business.player.view.LivePraiseIconView;
import com.tencent.qqlivebroadcast.business.player.view.PlayerTimeTextView;
import com.tencent.qqlivebroadcast.business.share.util.ShareUtil;
import com.tencent.qqlivebroadcast.business.vertical.VerticalComponent;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierToast;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.RemindPlayerOpenCidListBtnClickReportObj;

/**
 * Bottom control bar. Clicks are forwarded to listener as event codes, and nothing is sent
 * while no listener is attached.
 */
public class RemindPlayerBottomControlView extends BasePlayerBottomControllerView implements View.OnClickListener, VerticalComponent {

  ImageView playButton;
  PlayerTimeTextView currentTimeView;
  PlayerTimeTextView totalTimeView;
  SeekBar progressSeekBar;
  TextView definitionView;
  Context viewContext;
  ImageButton shareButton;
  LivePraiseIconView praiseIconView;
  /**
   * Latest player state. A play-button click dereferences it whenever a listener is attached, so
   * it must be non-null by then.
   */
  PlayerInfo playerInfo;
  VideoInfo videoInfo;
  ImageButton cidListButton;
  ImageView unicomFreeView;
  
  public RemindPlayerBottomControlView(Context context) {
    super(context);
  }

  public RemindPlayerBottomControlView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  protected void initView(final Context context, AttributeSet attrs) {
    // Because this view is the inflate root, the layout becomes its child, and view.findViewById
    // and findViewById find the same views.
    View view = LayoutInflater.from(context).inflate(R.layout.layout_view_remind_player_bottom_control, this);
    viewContext = context;
    
    playButton = (ImageView) view.findViewById(R.id.btnPlay);
    playButton.setOnClickListener(this);

    currentTimeView = (PlayerTimeTextView) view.findViewById(R.id.textViewCurrentTime);
    currentTimeView.setOnClickListener(this);
    totalTimeView = (PlayerTimeTextView) view.findViewById(R.id.textViewTotalTime);
    totalTimeView.setOnClickListener(this);
    
    cidListButton = (ImageButton)findViewById(R.id.cid_list_button);
    cidListButton.setOnClickListener(this);
    
    progressSeekBar = (SeekBar) view.findViewById(R.id.playerProgressSeekbar);
    // The seek listener gets this view so it can work with the bar's fields and listener.
    progressSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
    

    definitionView = (TextView) findViewById(R.id.btnDefinition);
    definitionView.setOnClickListener(this);

    shareButton = (ImageButton)findViewById(R.id.imageButtonShare);
    shareButton.setOnClickListener(this);
    // Hidden with INVISIBLE, which keeps its space in the layout. The check runs once, at init.
    if(ShareUtil.noSharerReady()){
      shareButton.setVisibility(INVISIBLE);
    }

    praiseIconView = (LivePraiseIconView) findViewById(R.id.button_remind_prise);
    unicomFreeView = (ImageView)findViewById(R.id.img_unicom_free);
    unicomFreeView.setOnClickListener(this);
  }

  @Override
  public void attach(EventSink player) {
    super.attach(player);
    // The praise icon is attached to the same sink as the bar itself.
    praiseIconView.attach(player);
  }

  @Override
  public boolean onGiftSent(Event event) {
    super.onGiftSent(event);
    
    handler.post(new BottomControlEventTask(this,event));
    
    praiseIconView.onGiftSent(event);
    
    return false;
  }

  /**
   * Example: duration 200000 and start position 50000 give progress (50000/200000)*1000 = 250. A
   * buffer of 40 percent gives secondary progress 400. If the position is 0 or less, or past the
   * duration, the progress and time label are left as they are. That same check keeps a zero
   * duration out of the division, because a positive position can never be at most zero.
   */
  void updateProgress(PlayerInfo playerInfo) {
    long currentTime = playerInfo.getStartPosition();
    long totalTime = playerInfo.getDuration();

    progressSeekBar.setSecondaryProgress(playerInfo.getBufferPercent() * 10);
    if (currentTime <= totalTime && currentTime > 0) {
      //拖拽的时候不设置
      if (!progressSeekBar.isPressed()) {
        progressSeekBar.setProgress((int) (((float) currentTime / (float) totalTime) * 1000));
      }
      currentTimeView.setCurrentTime(currentTime);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Shows the carrier-free toast whether or not a listener is attached.
      case R.id.img_unicom_free:
        CarrierToast.showFreeText();
        break;
      case R.id.imageButtonShare:
        if (listener != null) {
          listener.consume(Event.create(10600));
        }
        break;
      // Sends event 11000, then reports the click only when the video title is non-empty. The
      // report is sent even with no listener attached.
      case R.id.cid_list_button:
        if (listener != null){
          listener.consume(Event.create(11000));
        }
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getTitle())) {
          (new RemindPlayerOpenCidListBtnClickReportObj(videoInfo.getTitle(), true)).report();
        }
        break;
      case R.id.btnPlay:
        if (listener != null){
          // After completion the button is reset to the play image and deselected, and event 20000
          // carries videoInfo. The break skips the play/pause toggle below.
          if (playerInfo.isCompletion()) {
            playButton.setImageResource(R.drawable.btn_play_control);
            playButton.setSelected(false);
            listener.consume(Event.create(20000, videoInfo));
            break;
          }
          // The button's selected state picks event 10001 or 10000. The state is not changed here.
          if (playButton.isSelected()) {
            listener.consume(Event.create(10001, false));
          } else {
            listener.consume(Event.create(10000, false));
          }
        }
        break;
      case R.id.btnDefinition:
        if (listener != null) {
          listener.consume(Event.create(10101));
        }
        break;
    }
  }

  @Override
  public boolean isPressed() {
    return progressSeekBar.isPressed();
  }
  
  /**
   * Runs only when the view is not visible. fadeOut does not change visibility itself, so while a
   * fade-out runs the view is still VISIBLE and this returns without doing anything.
   */
  public void fadeIn() {
    if(getVisibility() != VISIBLE) {
      AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
      animation.setDuration(300);
      clearAnimation();
      startAnimation(animation);
      setVisibility(VISIBLE);
    }
  }
  /**
   * Fades out over 300 ms. Hiding the view is left to HideAnimationListener, which is set on the
   * animation just after it starts.
   */
  final void fadeOut() {
    if(getVisibility() == VISIBLE) {
      AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
      animation.setDuration(300);
      startAnimation(animation);
      animation.setAnimationListener(new HideAnimationListener(this));
    }
  }

}
