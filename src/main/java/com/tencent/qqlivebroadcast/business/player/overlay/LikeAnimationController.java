/*
 * Drives the floating like animation in an AutoLikeAnimationLayout from player events delivered
 * through onGiftSent. setupLikeAnimation picks the drawable set for a mode and binds the layout
 * found under layoutId in the parent view, inflating it when it is still a ViewStub; until that
 * succeeds, popularity events are ignored. Incoming events only decide what to do, then post the
 * work as runnables to a main-looper handler, so the work runs on the UI thread. Each posted
 * runnable is given this controller, whose package-visible likeLevel and animationPaused fields
 * hold the current state.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;
import com.tencent.qqlivebroadcast.view.AutoLikeAnimationLayout;

public class LikeAnimationController implements EventHandler {

	Runnable clearLikeRunnable = new TriggerRunnable(this);
	AutoLikeAnimationLayout likeLayout;
	Context context;
	android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
	boolean animationPaused;
	/**
	 * Volatile, so a level written on the thread calling onGiftSent is visible to other threads,
	 * such as the main thread running posted work.
	 */
	volatile int likeLevel;
	private volatile long lastEventTime = -1L;
	private Runnable hideLikeRunnable = new RepeatTapRunnable(this);
	private int layoutId;
	private View parentView;

	void setupLikeAnimation(int mode) {

		// Setup needs both a context for resources and a parent view to search; if either is
		// missing, setup is left undone.
		if (context == null)
			return;
		if (parentView == null)
			return;

		Resources resources = context.getResources();

		switch (mode) {
			// Mode 1 mixes four distinct drawables with the big heart repeated four times, giving
			// an array of eight.
			case 1:
				heartDrawables = new Drawable[] {
						resources.getDrawable(R.drawable.ic_bear),
						resources.getDrawable(R.drawable.ic_chicken),
						resources.getDrawable(R.drawable.ic_ice_cream),
						resources.getDrawable(R.drawable.ic_drink), resources.getDrawable(R.drawable.ic_big_heart),
						resources.getDrawable(R.drawable.ic_big_heart), resources.getDrawable(R.drawable.ic_big_heart),
						resources.getDrawable(R.drawable.ic_big_heart)
				};
				break;
			case 0:
				heartDrawables = new Drawable[] { resources.getDrawable(R.drawable.ic_small_heart) };
				break;
			// Any other mode keeps the previous drawable array, so a first call with an unknown
			// mode returns at the null check below.
			default:
				break;
		}

		if (heartDrawables == null)
			return;

		// A non-positive id cannot be looked up, so the layout stays unbound.
		if (layoutId <= 0)
			return;

		View v = parentView.findViewById(layoutId);
		// A ViewStub is inflated into the layout, and a view already of the layout type is used
		// directly; anything else leaves likeLayout as it was.
		if (v instanceof ViewStub) {
			likeLayout = (AutoLikeAnimationLayout) ((ViewStub) v).inflate();
		}
		else if (v instanceof AutoLikeAnimationLayout) {
			likeLayout = (AutoLikeAnimationLayout) v;
		}

		if (likeLayout != null) {
			likeLayout.setDrawables(heartDrawables);
			likeLayout.setRotationRange(100);
		}
	}

	public LikeAnimationController(Context context, View content, int likeLayoutId) {
		this.context = context;
		this.parentView = content;
		this.layoutId = likeLayoutId;
	}

	private Drawable[] heartDrawables;

	/**
	 * Buckets a count into a level: 1 to 100 gives 1, 101 to 500 gives 5, 501 to 5000 gives 9,
	 * above 5000 gives 15, and zero or negative gives 0. For example, popularity 300 yields 5.
	 */
	private int levelForDuration(long dur) {
		if ((dur > 0) && (dur <= 100)) {
			return 1;
		}
		else if ((dur > 100) && (dur <= 500)) {
			return 5;
		}
		else if ((dur > 500) && (dur <= 5000)) {
			return 9;
		}
		else if (dur > 5000) {
			return 15;
		}
		return 0;
	}

	@Override
	public boolean onGiftSent(Event e) {
		switch (e.getType()) {
			case 30604: {
				// Ignored until setupLikeAnimation has bound a layout.
				if (likeLayout == null) {
					break;
				}
				LivePollModel liveModel = (LivePollModel) e.getPayload();

				// Popularity takes precedence over the like count. When neither flag is set,
				// likeLevel keeps its previous value, so an earlier level can still trigger below.
				if (liveModel.giftUse) {
					likeLevel = levelForDuration(liveModel.popularity);
				}
				else if (liveModel.likeOpen) {
					likeLevel = levelForDuration(liveModel.likeNum);
				}

				// A positive level drops any clearLikeRunnable still waiting in the handler queue
				// before hideLikeRunnable is posted.
				if (likeLevel > 0 && !animationPaused) {
					handler.removeCallbacks(clearLikeRunnable);
					handler.post(hideLikeRunnable);
				}
				break;
			}
			case 11:
			case 12:
			case 20300:
				handler.post(new HideViewRunnable2(this));
				break;

			case 2:
			case 20012: {
				// The payload is cast to VideoInfo, and a null payload posts nothing.
				VideoInfo v = (VideoInfo) e.getPayload();
				if (v != null) {
					handler.post(new AutoLikeAnimRunnable(this, v));
				}
				break;
			}

			// Event 10026 posts only while not paused, and event 10027 posts only while paused.
			case 10026:
				if (!animationPaused) {
					handler.post(new ShowTipRunnable(this));
				}
				break;
			case 10027:
				if (animationPaused) {
					handler.post(new ClearTipRunnable(this));
				}
				break;
			default:
				break;
		}

		return false;
	}
}
