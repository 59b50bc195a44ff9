/*
 * Collects adds and removes in pending lists and starts them in runPendingAnimations, moving each
 * holder to a running list and calling the subclass hook; all finished is reported once every list
 * is empty. The running lists are package-visible because AddAnimatorListener and
 * RemoveAnimatorListener take holders out of them when each animation ends and then call
 * dispatchFinishedWhenDone. animateAdd calls preAnimateAddImpl at once so the item can be put in
 * its start state, while the animation itself waits for runPendingAnimations.
 */
package com.tencent.chickendinnerdanmaku.animator;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose subclasses only say how an item comes in and goes out. Pending removals run
 * first, then additions; moves and changes jump to their end state.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

	/**
	 * Protected so subclasses can give their animations this decelerating curve or replace it.
	 */
	protected Interpolator mInterpolator = new DecelerateInterpolator();

	private final List<ViewHolder> pendingRemovals = new ArrayList<>();
	private final List<ViewHolder> pendingAdditions = new ArrayList<>();
	final List<ViewHolder> addAnimations = new ArrayList<>();
	final List<ViewHolder> removeAnimations = new ArrayList<>();

	protected abstract void animateRemoveImpl(final ViewHolder holder);

	protected abstract void preAnimateAddImpl(final ViewHolder holder);

	protected abstract void animateAddImpl(final ViewHolder holder);

	@Override
	public void runPendingAnimations() {
		// In one pass, removals start before additions, with no delay between them.
		for (ViewHolder holder : pendingRemovals) {
			removeAnimations.add(holder);
			animateRemoveImpl(holder);
		}
		pendingRemovals.clear();
		for (ViewHolder holder : pendingAdditions) {
			addAnimations.add(holder);
			animateAddImpl(holder);
		}
		pendingAdditions.clear();
	}

	@Override
	public boolean animateRemove(final ViewHolder holder) {
		// Ending any earlier animation first takes the holder out of every list, so it never sits
		// in two lists at once.
		endAnimation(holder);
		pendingRemovals.add(holder);
		// True asks the recycler view to call runPendingAnimations later.
		return true;
	}

	@Override
	public boolean animateAdd(final ViewHolder holder) {
		endAnimation(holder);
		preAnimateAddImpl(holder);
		pendingAdditions.add(holder);
		return true;
	}

	@Override
	public boolean animateMove(ViewHolder holder, int fromX, int fromY, int toX, int toY) {
		dispatchMoveFinished(holder);
		// The move is reported finished and false is returned, so the item jumps to its new
		// position with no animation pass.
		return false;
	}

	@Override
	public boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
		if (oldHolder != null) {
			dispatchChangeFinished(oldHolder, true);
		}
		if (newHolder != null && newHolder != oldHolder) {
			dispatchChangeFinished(newHolder, false);
		}
		return false;
	}

	@Override
	public void endAnimation(ViewHolder holder) {
		ViewCompat.animate(holder.itemView).cancel();
		// Only holders still pending are reset and reported finished here; a running holder just
		// has its animation cancelled and is dropped from its list below.
		if (pendingRemovals.remove(holder)) {
			ViewResetHelper.reset(holder.itemView);
			dispatchRemoveFinished(holder);
		}
		if (pendingAdditions.remove(holder)) {
			ViewResetHelper.reset(holder.itemView);
			dispatchAddFinished(holder);
		}
		removeAnimations.remove(holder);
		addAnimations.remove(holder);
		dispatchFinishedWhenDone();
	}

	@Override
	public void endAnimations() {
		for (ViewHolder holder : new ArrayList<>(pendingRemovals)) {
			endAnimation(holder);
		}
		for (ViewHolder holder : new ArrayList<>(pendingAdditions)) {
			endAnimation(holder);
		}
		for (ViewHolder holder : new ArrayList<>(removeAnimations)) {
			ViewCompat.animate(holder.itemView).cancel();
		}
		for (ViewHolder holder : new ArrayList<>(addAnimations)) {
			ViewCompat.animate(holder.itemView).cancel();
		}
		dispatchAnimationsFinished();
	}

	@Override
	public boolean isRunning() {
		// The four lists are the animator's whole state: it runs while any of them holds a holder.
		return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !removeAnimations.isEmpty()
				|| !addAnimations.isEmpty();
	}

	/**
	 * Called each time a holder leaves a list, so the all-finished report comes when the last one
	 * goes.
	 */
	void dispatchFinishedWhenDone() {
		if (!isRunning()) {
			dispatchAnimationsFinished();
		}
	}
}
