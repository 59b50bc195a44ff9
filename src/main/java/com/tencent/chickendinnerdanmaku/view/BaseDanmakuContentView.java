/*
 * RecyclerView base that drives a danmaku presenter. startPresenter builds the presenter through
 * DanmakuPresenterFactory, passing this view as both its comment listener and its event listener,
 * then loads comments. The lifecycle methods forward to the presenter and do nothing before it
 * exists. The listener callbacks here are empty.
 */
package com.tencent.chickendinnerdanmaku.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.tencent.chickendinnerdanmaku.comment.AbstractPresenter;
import com.tencent.chickendinnerdanmaku.comment.CommentListener;
import com.tencent.chickendinnerdanmaku.constant.CommentReqType;
import com.tencent.chickendinnerdanmaku.constant.DanmakuPresentType;
import com.tencent.chickendinnerdanmaku.model.DanmakuContent;
import com.tencent.chickendinnerdanmaku.presenter.BaseDanmakuPresenter;
import com.tencent.chickendinnerdanmaku.presenter.DanmakuEventListener;
import com.tencent.chickendinnerdanmaku.presenter.DanmakuPresenterFactory;

import java.util.List;

public abstract class BaseDanmakuContentView extends RecyclerView implements CommentListener, DanmakuEventListener {

	protected Context context;
	public  BaseDanmakuPresenter presenter;

	public BaseDanmakuContentView(Context context) {
		super(context);
		setContext(context, null);
	}

	public BaseDanmakuContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context, attrs);
	}

	private void setContext(Context context, AttributeSet attrs) {
		this.context = context;
	}

	/**
	 * The factory result is cast to BaseDanmakuPresenter, so any other type throws
	 * ClassCastException. A second call replaces the field without stopping the old presenter.
	 */
	public void startPresenter(DanmakuPresentType presentType, String vuid, CommentReqType reqType, final List<AbstractPresenter> presenters) {
		presenter = (BaseDanmakuPresenter) DanmakuPresenterFactory.create(presentType, this.context, this, this, presenters);
		presenter.loadComments(vuid, reqType);
	}

	@Override
	public void onCommentsLoaded(List<DanmakuContent> comments) {

	}

	@Override
	public void onCommentsAdded(List<DanmakuContent> comments) {

	}

	@Override
	public void onCommentsRemoved(List<DanmakuContent> comments) {

	}

	@Override
	public void onCommentsAppended(List<DanmakuContent> comments) {

	}

	@Override
	public void onDanmakuShown(DanmakuContent danmakuContent) {

	}

	@Override
	public void onDanmakuHidden(DanmakuContent danmakuContent) {

	}

	@Override
	public void onSeek(long time) {

	}

	@Override
	public void onLoadingChanged(boolean isLoading) {

	}

	public void resume() {
		if (presenter != null) {
			presenter.start();
		}
	}

	/**
	 * Call only after startPresenter: unlike the methods around it, this one dereferences
	 * presenter without a null check.
	 */
	public void setPlaying(boolean isPlaying) {
		if (isPlaying) {
			presenter.openView();
		} else {
			presenter.closeView();
		}
	}

	public void pause() {
		if (presenter != null) {
			presenter.pause();
		}
	}

	/**
	 * Same call as resume: both invoke presenter.start().
	 */
	public void refresh() {
		if (presenter != null) {
			presenter.start();
		}
	}

	public void suspend() {
		if (presenter != null) {
			presenter.stop();
		}
	}

	/**
	 * Only clears the presenter's queue; the presenter reference stays set.
	 */
	public void destroy() {
		if (presenter != null) {
			presenter.clearQueue();
		}
	}

	public void setActive(boolean active) {
		if (presenter != null) {
			presenter.setActive(active);
		}
	}

}
