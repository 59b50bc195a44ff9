/*
 * Records the scroll state for RecyclerNormalCommentAdapter. On each scroll step it dims a partly
 * hidden top row to half opacity and sets the other visible rows to full opacity. It requires a
 * LinearLayoutManager and holds the adapter's list lock during the pass.
 */
package com.tencent.chickendinnerdanmaku.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class CommentScrollListener extends RecyclerView.OnScrollListener {
	
	final RecyclerNormalCommentAdapter adapter;

	public CommentScrollListener(RecyclerNormalCommentAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		adapter.scrollState = newState;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		synchronized (adapter.danmakuList) {
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

			if(adapter.danmakuList.size() > 0) {
				// The two positions differ only when the top row is cut off, so only that row is
				// faded.
				if (layoutManager.findFirstCompletelyVisibleItemPosition() != layoutManager.findFirstVisibleItemPosition()) {
					int pos = layoutManager.findFirstVisibleItemPosition();

					if(layoutManager.findViewByPosition(pos) != null) {
						layoutManager.findViewByPosition(pos).setAlpha(0.5f);
					}
				}

				for (int i = layoutManager.findFirstCompletelyVisibleItemPosition(), count = layoutManager.findLastVisibleItemPosition(); i <= count; i++) {
					if (layoutManager.findViewByPosition(i) != null) {
						layoutManager.findViewByPosition(i).setAlpha(1f);
					}
				}
			}
		}
	}

}
