/*
 * Turns touches on a player overlay into player events and shows a volume indicator. onTouchEvent
 * takes a volume snapshot from playerInfo on each down, passes every event to a GestureDetector
 * driven by GestureScrollListener, and on up or cancel sends event 10019 carrying the current
 * gesture type. Player events and finished gestures are handled by tasks posted to a main-looper
 * handler, and these tasks receive this view and its package-visible fields.
 */
package com.tencent.qqlivebroadcast.business.remind.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.PlayerEvent;
import com.tencent.qqlivebroadcast.business.player.event.PlayerEventHandler;
import com.tencent.qqlivebroadcast.business.player.event.PlayerEventListener;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.view.hlistview.util.TouchLock;

public class RemindGestureControllView extends RelativeLayout implements PlayerEventListener
{
	private GestureDetector gestureDetector;

	/**
	 * Starts at -1 from initView; values 2 and 3 choose which events finishGesture and the up
	 * handler send.
	 */
	int gestureType;

	int viewWidth;
	int viewHeight;

	/**
	 * Sent as the payload of event 10002 when a type 2 gesture finishes; refreshed from PlayerInfo
	 * by updateCurrentPosition.
	 */
	long currentPosition;

	/**
	 * Filled at each touch down when playerInfo is set; with no playerInfo the previous values
	 * stay.
	 */
	int downVolume;
	int maxVolume;

	PlayerInfo playerInfo;
	VideoInfo videoInfo;

	/**
	 * Bound to the main looper, so posted tasks run on the UI thread whichever thread calls
	 * handleEvent or finishGesture.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	PlayerEventHandler listener;
	
	View volumeLayout;
	ImageView volumeImage;
	TextView volumeText;

	// Shows the volume icon and percentage for the given volume
	static void showVolume(RemindGestureControllView view, int volume)
	{
		if (view.playerInfo != null)
		{
			view.maxVolume = view.playerInfo.getMaxVolume();
		}

		// Example: volume 6 of max 15 gives 40, shown as icon_sound_100 with "40%"; 3 of 15 gives
		// 20 and icon_sound_30; the int cast truncates, so 1 of 15 shows "6%".
		float percent = (float) volume / view.maxVolume * 100.0F;

		if (view.volumeLayout.getVisibility() != View.VISIBLE)
		{
			view.volumeLayout.setVisibility(View.VISIBLE);
		}

		if (percent > 0.0F)
		{
			if (percent < 30.0F)
			{
				view.volumeImage.setImageDrawable(view.getResources().getDrawable(R.drawable.icon_sound_30));
			}
			else
			{
				view.volumeImage.setImageDrawable(view.getResources().getDrawable(R.drawable.icon_sound_100));
			}
			view.volumeText.setText(Integer.toString((int) percent) + "%");
		}
		else
		{
			// A percent of zero or below shows the silent icon and the silence text instead of a
			// number.
			view.volumeImage.setImageDrawable(view.getResources().getDrawable(R.drawable.icon_sound_0));
			view.volumeText.setText(R.string.tips_silence);
		}
	}

	static void updateCurrentPosition(RemindGestureControllView view, PlayerInfo info)
	{
		view.currentPosition = info.getCurrentPosition();
	}

	// Sends the event for the finished gesture type, then posts the follow-up task
	static void finishGesture(RemindGestureControllView view, int type)
	{
		if (type == 2)
		{
			if (view.listener != null)
			{
				view.listener.handleEvent(PlayerEvent.createWithPayload(10002, view.currentPosition));
			}
		}
		else if (type == 3 && view.listener != null)
		{
			view.listener.handleEvent(PlayerEvent.create(10013));
		}

		// Posted for every type, including types that send no event.
		view.handler.post(new GestureFinishTask(view));
	}

	public RemindGestureControllView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initView(context);
	}

	public RemindGestureControllView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		initView(context);
	}

	private void initView(Context context)
	{
		View layout = LayoutInflater.from(context).inflate(R.layout.layout_view_remind_player_gesture_controll, this);

		this.setClickable(false);

		// -1 means no gesture has been set; the up handler leaves -1 alone and resets any other
		// type to 0.
		gestureType = -1;

		gestureDetector = new GestureDetector(context, new GestureScrollListener(this, (byte) 0));
		
		volumeLayout = layout.findViewById(R.id.gesture_volume_layout);
		volumeImage = (ImageView) layout.findViewById(R.id.gesture_volume_img);
		volumeText = (TextView) layout.findViewById(R.id.gesture_volume_value);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Kept in step with every resize, so code reading viewWidth and viewHeight sees the
		// laid-out size.
		viewWidth = w;
		viewHeight = h;

		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getAction();

		//down
		if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN)
		{
			if (playerInfo != null)
			{
				downVolume = playerInfo.getVolume();
				maxVolume = playerInfo.getMaxVolume();
			}

			Logger.log("","ACTION_DOWN-->mDownVolume:" + downVolume + "mMaxVolume" + maxVolume, 1);
			// Locked on down and unlocked on both up and cancel, so a cancelled touch still
			// releases the lock.
			TouchLock.lock();
		}

		// The down snapshot above is taken before the detector sees the event.
		gestureDetector.onTouchEvent(event);
		
		// up
		if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP || (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL)
		{
			TouchLock.unlock();

			Logger.log("","ACTION_UP", 1);

			// Sent before gestureType is reset below, so the payload is the type of the gesture
			// that just ended.
			if (gestureType == 2 && listener != null)
			{
				listener.handleEvent(PlayerEvent.createWithPayload(10019, 2));
			}

			if (gestureType == 3 && listener != null)
			{
				listener.handleEvent(PlayerEvent.createWithPayload(10019, 3));
			}

			if (gestureType != -1)
			{
				gestureType = 0;
			}
		}

		// Always true, so this view keeps receiving the rest of each touch sequence after its
		// down.
		return true;
	}

	@Override
	public final boolean handleEvent(PlayerEvent event)
	{
		// Work runs later on the main thread; the method always returns false.
		handler.post(new GestureEventTask(this, event));

		return false;
	}

	public final void setListener(PlayerEventHandler listener)
	{
		this.listener = listener;
	}

}
