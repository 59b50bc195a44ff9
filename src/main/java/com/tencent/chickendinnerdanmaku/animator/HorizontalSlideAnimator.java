/*
 * Animates list changes sideways. An added row starts transparent, shifted left by its own
 * measured width, and slides right into place while fading in. A removal that comes within 400 ms
 * of the latest add preparation also slides left by that width while fading; otherwise it only
 * fades.
 */
package com.tencent.chickendinnerdanmaku.animator;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView.ViewHolder;

/**
 * Horizontal Slide Animator
 */
public class HorizontalSlideAnimator extends BaseItemAnimator {

	private int itemWidth;
	/**
	 * Set in preAnimateAddImpl; this value and itemWidth only reflect the most recently added row.
	 */
	private long lastPreAnimateTime;
	
	@Override
	protected void animateRemoveImpl(final ViewHolder holder) {
		if(Math.abs(System.currentTimeMillis() - lastPreAnimateTime) < 400) {
			ViewCompat.animate(holder.itemView).alpha(0).translationX(-itemWidth)
					.setDuration(getRemoveDuration()).setInterpolator(mInterpolator)
					.setListener(new RemoveAnimatorListener(this, holder)).start();
		} else {
			ViewCompat.animate(holder.itemView).alpha(0).setDuration(getRemoveDuration()).setInterpolator(mInterpolator)
					.setListener(new RemoveAnimatorListener(this, holder)).start();
		}
	}

	@Override
	protected void preAnimateAddImpl(final ViewHolder holder) {
		itemWidth = holder.itemView.getMeasuredWidth();
		lastPreAnimateTime = System.currentTimeMillis();
		ViewCompat.setAlpha(holder.itemView, 0);
		ViewCompat.setTranslationX(holder.itemView, -itemWidth);
	}
	
	@Override
	protected void animateAddImpl(final ViewHolder holder) {
		ViewCompat.animate(holder.itemView).translationX(0).alpha(1)
				.setDuration(getAddDuration()).setInterpolator(mInterpolator)
				.setListener(new AddAnimatorListener(this, holder)).start();
	}
	
}
