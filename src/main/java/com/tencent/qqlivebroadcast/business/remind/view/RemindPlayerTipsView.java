/*
 * Shows a tip over the player for loading, buffering or the end of a live show, tracked by a State
 * value. Player events are posted to the main thread as TipsEventTask instances that receive this
 * view. setState shows the panel for a new state and makes the root visible, while hideTips hides
 * the current panel, resets to Nothing and hides the root. Error has no panel of its own, so it
 * only changes the state and the root's visibility.
 */
package com.tencent.qqlivebroadcast.business.remind.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.PlayerEvent;
import com.tencent.qqlivebroadcast.business.player.event.PlayerEventListener;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.LiveFinishedView;
import com.tencent.qqlivebroadcast.business.player.view.LoadingView;

public class RemindPlayerTipsView extends RelativeLayout  implements PlayerEventListener
{
	Context context;
	
	/**
	 * setState ignores a request for the value already held here, so panels are not restarted.
	 */
	State state;
	
	VideoInfo videoInfo;
	
	PlayerInfo playerInfo;
	
	private Handler handler = new Handler(Looper.getMainLooper());
	
	ViewGroup loadingLayout;
	
	private LoadingView loadingView;
	
	TextView loadingText;
	
	TextView speedText;
	
	LiveFinishedView finishedView;

	static void changeState(RemindPlayerTipsView view, State state)
	{
		view.setState(state);
	}

	// Hides the current tip and resets the state
	static void hideTips(RemindPlayerTipsView view)
	{
		// Only the panel of the current state is hidden, since at most that one was shown by
		// setState.
		switch (view.state)
		{
		case Loading:
			view.loadingLayout.setVisibility(View.GONE);
			break;
		case Completion:
			view.finishedView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		view.state = State.Nothing;

		if (view.getVisibility() != View.GONE)
		{
			view.setVisibility(View.GONE);
		}
	}

	// Shows the loading tip, with the last watch position when there is one
	static void showLoading(RemindPlayerTipsView view)
	{
		// Nothing happens when playerInfo is null or the player is already playing.
		if (view.playerInfo != null && !view.playerInfo.isPlaying())
		{
			String text;
			if (view.videoInfo != null && view.videoInfo.getTimestamp() > 1000L)
			{
				// Timestamp is in milliseconds; 3725000 gives 3725 s, so 1 h 2 min 5 s and the
				// hour format; 125000 gives 2 min 5 s; 45000 gives only 45 s.
				int totalSeconds = (int) (view.videoInfo.getTimestamp() / 1000L);
				int seconds = totalSeconds % 60;
				int minutes = totalSeconds / 60 % 60;
				int hours = totalSeconds / 3600;
				text = hours > 0
						? String.format(view.context.getResources().getString(R.string.last_watch_position_withhour),
								hours, minutes, seconds)
						: minutes > 0
								? String.format(view.context.getResources().getString(R.string.last_watch_position),
										minutes, seconds)
								: String.format(view.context.getResources().getString(R.string.last_watch_position_second),
										seconds);
			}
			else
			{
				// Timestamps of 1000 ms or less, or no videoInfo, fall back to the plain loading
				// text.
				text = view.context.getString(R.string.loading_video);
			}

			if (view.loadingText != null)
			{
				view.loadingText.setText(text);
			}
			view.setState(State.Loading);
		}
	}

	static void showBuffering(RemindPlayerTipsView view)
	{
		// Skipped while already Loading, so a last-watch-position text set by showLoading is not
		// overwritten.
		if (view.loadingText != null && !view.playerInfo.isPlaying() && view.state != State.Loading)
		{
			view.loadingText.setText(view.context.getString(R.string.loading_video));
			view.setState(State.Loading);
		}
	}
	
	public RemindPlayerTipsView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		initView(context);
	}
	
	public RemindPlayerTipsView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		initView(context);
	}
	
	private void initView(Context context) 
	{
		state = State.Nothing;
		
		this.context = context;
		
		LayoutInflater.from(context).inflate(R.layout.layout_view_remind_player_tips, this);
		
		loadingLayout = (ViewGroup) findViewById(R.id.player_video_loading_layout);
		
		loadingView = (LoadingView) findViewById(R.id.player_tips_progress);
		
		loadingText = (TextView) findViewById(R.id.player_tips_loading_text);
		
		speedText = (TextView) findViewById(R.id.player_tips_speed_text);
		
		finishedView = (LiveFinishedView) findViewById(R.id.remindFinishedView);
	}
	
	private void setState(State state) 
	{
		if (this.state != state)
		{
			switch (state) 
			{
			case Loading:
				loadingView.startLoading();
				loadingLayout.setVisibility(View.VISIBLE);
				break;
			case Completion:
				// Completion takes the load, play and end times from videoInfo before the finished
				// panel appears.
				finishedView.showNumbers(videoInfo.getExtraLoadTime(), 
						videoInfo.getExtraPlayTime(), videoInfo.getExtraEndTime());
                finishedView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			// Recorded after the panel is shown; for Nothing or Error no panel changes and only
			// the root is made visible.
			this.state = state;
			
			if (getVisibility() != View.VISIBLE)
			{
				setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final boolean handleEvent(PlayerEvent e)
	{
		// Handling is deferred to the main thread; the method always returns false.
		handler.post(new TipsEventTask(this, e));
		
		return false;
	}

	public enum State {
		Nothing,
		Loading,
		Error,
		Completion,	
	}
	
}
