/*
 * Animates list changes vertically. An added row starts transparent, one measured height below its
 * place, and rises while fading in. A removal that comes within 400 ms of the latest add
 * preparation rises by that height plus two IDanmakuPresenter.densityPixels while fading;
 * otherwise it only fades.
 */
package com.tencent.chickendinnerdanmaku.animator;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView.ViewHolder;

import com.tencent.chickendinnerdanmaku.presenter.IDanmakuPresenter;

/**
 * Vertical Slide Animator
 */
public class VerticalSlideAnimator extends BaseItemAnimator {

	private int itemHeight;
	private long lastPreAnimateTime;
	
	@Override
	protected void animateRemoveImpl(final ViewHolder holder) {
		if(Math.abs(System.currentTimeMillis() - lastPreAnimateTime) < 400) {
			// Example: with itemHeight 60 and densityPixels 3, the removed row moves to
			// translationY -66.
			ViewCompat.animate(holder.itemView).alpha(0).translationY(-itemHeight - (2 * IDanmakuPresenter.densityPixels))
					.setDuration(getRemoveDuration()).setInterpolator(mInterpolator)
					.setListener(new RemoveAnimatorListener(this, holder)).start();
		} else {
			ViewCompat.animate(holder.itemView).alpha(0).setDuration(getRemoveDuration()).setInterpolator(mInterpolator)
					.setListener(new RemoveAnimatorListener(this, holder)).start();
		}
	}

	@Override
	protected void preAnimateAddImpl(final ViewHolder holder) {
		itemHeight = holder.itemView.getMeasuredHeight();
		lastPreAnimateTime = System.currentTimeMillis();
		ViewCompat.setAlpha(holder.itemView, 0);
		ViewCompat.setTranslationY(holder.itemView, itemHeight);
	}
	
	@Override
	protected void animateAddImpl(final ViewHolder holder) {
		ViewCompat.animate(holder.itemView).translationY(0).alpha(1)
				.setDuration(getAddDuration()).setInterpolator(mInterpolator)
				.setListener(new AddAnimatorListener(this, holder)).start();
	}
	
}
