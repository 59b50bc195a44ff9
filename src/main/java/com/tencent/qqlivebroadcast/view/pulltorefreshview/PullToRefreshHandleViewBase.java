/*
 * Adds list-specific header and footer rows on top of the adapter-view pull-to-refresh base. It
 * builds PullRefreshHeader rows as list header and footer views according to headerMode and
 * footerMode, and mirrors the base state changes (ready, refreshed, loading, reset) onto them.
 * Rows are added to the ListView only while it has no adapter, and the auto-load checks require
 * the row to be attached and an adapter to be set, so rows must be added before the adapter and
 * loads only start after it. In pop mode, the active headerStub decides the index that
 * restoreScroll reports, which getPullSubState and onReset use.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh.PullRefreshHeader;

/**
 * 封装了处理可下拉Header和上拉Footer的AdapterView
 */
public abstract class PullToRefreshHandleViewBase<T extends ListView> extends PullToRefreshAdapterViewBase<T> {

	private boolean autoLoadEnabled = false;
	/**
	 * 可下拉Header
	 */
	protected PullRefreshHeader headerLayout;
	/**
	 * 底部上拉Footer
	 */
	protected PullRefreshHeader footerLayout;

	private int headerViewIndex = -1;
	private int footerViewIndex = 0;
	
	public PullToRefreshHandleViewBase(Context context, int pullDirection) {
		super(context, pullDirection);
	
	}
	public PullToRefreshHandleViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshHandleViewBase(Context context) {
		super(context);
	}

	/**
	 * 获取弹出下拉Header的索引。如果不是弹出模式或者是木有
	 * 弹出下拉Header，返回-1即可。
	 * 
	 * @param includeHeaders
	 *            是否算上普通的头
	 */
	public int restoreScroll(boolean includeHeaders) {
		// For example, in pop mode with an active stub and two list headers, restoreScroll(true)
		// gives 2 and restoreScroll(false) gives 0; outside pop mode both give -1.
		if (this.isPopMode() && this.headerStub != null && this.headerStub.isActive()) {
			if (includeHeaders) {
				return ((ListView) this.contentView).getHeaderViewsCount();
			}
			return 0;
		} else {
			return -1;
		}
	}

	@Override
	protected int getPullSubState() {
		// Gives 0 when there is no list or stub, or the stub is not inside the list.
		if (null == this.contentView || null == this.headerStub) {
			return 0;
		}
		if (((ListView) this.contentView).findViewById(this.headerStub.getId()) == null) {
			return 0;
		}
		// This yields 2 when the list is at or above the stub index and 1 when scrolled past it.
		// Outside pop mode the index is -1, so even position 0 yields 1.
		if (((ListView) this.contentView).getFirstVisiblePosition() <= this.restoreScroll(true)) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public boolean canPullDownHook() {
		// Assumes headerStub is set; without an active stub the pull is never blocked here.
		if (this.headerStub.isActive()) {
			ListView listView = (ListView) this.contentView;

			// Near the top, a pull is allowed only when there is no child or the first child is
			// scrolled above the stub height. For example, top -30 with height 20 gives -10, so
			// the pull is allowed.
			if (listView.getFirstVisiblePosition() <= listView.getHeaderViewsCount() + 1) {
				View ele = listView.getChildAt(0);
				return null == ele || ele.getTop() + this.headerStub.getHeight() < 0;
			} else {
				// Further down the list, nothing here blocks the pull.
				return true;
			}
		} else {
			return true;
		}
	}

	@Override
	public void setScrollEnabled(boolean flag) {
		super.setScrollEnabled(flag);

		if (headerLayout != null) {
			// scrollEnabled is read after the superclass call, so the portrait shows the label
			// only when scrolling ended up enabled.
			if (scrollEnabled) {
				headerLayout.setPortraitUrl(label);
			} else {
				headerLayout.setPortraitUrl(null);
			}
		}
	}

	@Override
	public void updateHeaderText(String text) {
		super.updateHeaderText(text);
		if (headerLayout != null) {
			if (scrollEnabled)
				headerLayout.setPortraitUrl(label);
		}
	}

	@Override
	protected void addHeader(Context context, View customHeaderView) {
		// Mode 20 builds a header that starts in the loading state. Any other mode lets the
		// superclass add its header first and, only for a custom header, adds a hidden plain
		// header row.
		switch (headerMode) {
		case 20:
			if (null != contentView
					&& ((ListView) contentView).getHeaderViewsCount() <= 0) {
				headerLayout = new PullRefreshHeader(context,
						20, "", "", textLoading);
				headerLayout.setId(R.id.header_view);
				headerLayout.showLoading();
				headerState = 2;// 置LISTVIEW为刷新状态
				headerLayout.setVisibility(View.GONE);
				if (null != contentView
						&& ((ListView) contentView).getAdapter() == null) {
					((ListView) contentView).addHeaderView(headerLayout);
				}
				headerLayout.setOnClickListener(new HeaderClickListener(this));
			} else {
				Logger.logDebug("PullToRefreshBase", "HeaderView已经存在！");
				ToastUtils.showToast(getContext(), "HeaderView已经存在！",
						Toast.LENGTH_SHORT);
			}
			break;
		default:
			super.addHeader(context, customHeaderView);
			if (customHeaderView != null) {
				headerLayout = new PullRefreshHeader(context,
						17);
				headerLayout.setId(R.id.header_view);
				headerLayout.setVisibility(View.GONE);
				if (null != contentView
						&& ((ListView) contentView).getAdapter() == null) {
					((ListView) contentView).addHeaderView(headerLayout);
				}
			}
			break;
		}
	}

	@Override
	protected void addFooter(Context context, View customFooter) {
		// Mode 33 leaves the footer to the superclass. Mode 34 builds a pull-style footer that
		// reloads on click. Mode 36 builds a footer that starts hidden in the refreshing state.
		// Any other mode adds no footer.
		switch (footerMode) {
		case 33:
			super.addFooter(context, customFooter);
			break;
		case 34:
			footerLayout = new PullRefreshHeader(context,
					33, textRelease,
					textPull, textLoading);
			footerLayout.setId(R.id.footer_view);
			footerLayout.setOnClickListener(new ReloadClickListener(this));
			// The row is measured before it is attached, so its natural height is available as
			// footerOffset right away.
			measureView(footerLayout);
			offsets.footerOffset = footerLayout.getMeasuredHeight();
			if (null != contentView
					&& ((ListView) contentView).getAdapter() == null) {
				((ListView) contentView).addFooterView(footerLayout);
			}
			break;
		case 36:
			footerLayout = new PullRefreshHeader(context,
					36, "", "", textLoading);
			footerLayout.setId(R.id.footer_view);
			footerLayout.showLoading();
			footerState = 2;// 置LISTVIEW为刷新状态
			footerLayout.setVisibility(View.GONE);
			if (null != contentView
					&& ((ListView) contentView).getAdapter() == null) {
				((ListView) contentView).addFooterView(footerLayout);
			}
			footerLayout.setOnClickListener(new FooterClickListener(this));
			break;
		}
	}

	@Override
	protected void removeFooter() {
		super.removeFooter();
		if (null != contentView) {
			// The footer is removed only when it is found inside the list and an adapter is set.
			// Clearing footerLayout afterwards makes later footer callbacks skip it.
			if (footerLayout != null
					&& ((ListView) contentView)
							.findViewById(R.id.footer_view) != null
					&& ((ListView) contentView).getAdapter() != null) {
				((ListView) contentView).removeFooterView(footerLayout);
				footerLayout = null;
			}
		}
	}

	/**
	 * 刷新完成置头为正常状态
	 */
	@Override
	protected void onHeaderRefreshed() {
		super.onHeaderRefreshed();
		// Only a header that is on screen is switched back to the pull state.
		if (headerLayout != null && headerLayout.isShown()) {
			headerState = 0;// 置头为普通状态
			headerLayout.showPullState();
		}
	}

	/**
	 * 就绪刷新置头为释放状态
	 */
	@Override
	protected void onHeaderReady() {
		super.onHeaderReady();
		if (headerLayout != null && headerLayout.isShown()) {
			headerState = 1;// 置头为就绪状态
			headerLayout.showReleaseState();
		}
	}

	/**
	 * 重置底部状态
	 */
	@Override
	protected void onFooterReset() {
		super.onFooterReset();
		// A mode-36 footer is left showing its loading display.
		if (footerLayout != null && footerLayout.isShown()
				&& footerMode != 36) {
			footerState = 0;// 置尾部为普通状态
			footerLayout.showPullState();
		}
	}

	/**
	 * 就绪刷新置底部为释放状态
	 */
	@Override
	protected void onFooterReady() {
		super.onFooterReady();
		if (footerLayout != null && footerLayout.isShown()
				&& footerMode != 36) {
			footerState = 1;// 置尾部为就绪状态
			footerLayout.showReleaseState();
		}
	}

	@Override
	protected void onFooterLoading() {
		Logger.logDebug("PullToRefreshBase", "onFooterRefreshing");
		if (footerLayout == null) {
			super.onFooterLoading();
			return;
		}
		// For modes 33, 34 and 36, the custom footer view is hidden and a running header refresh
		// is reset, so only one end loads at a time. Other modes change nothing once footerLayout
		// exists.
		switch (footerMode) {
		case 33:
		case 34:
		case 36: {
			if (footerView != null) {
				footerView.setVisibility(View.GONE);
			}
			if (isHeaderRefreshing()) {
				resetHeader();
			}
			footerLayout.showLoading();
			footerLayout.setVisibility(View.VISIBLE);
			break;
		}
		}
	}

	@Override
	protected void onHeaderLoading() {
		// Without a header row, the superclass handles loading. Otherwise a running footer load is
		// reset first, so the two ends never load together.
		if (headerLayout == null) {
			super.onHeaderLoading();
			return;
		}

		if (headerView != null) {
			headerView.setVisibility(View.GONE);
		}

		if (isFooterRefreshing()) {
			resetFooter();
		}

		// Records the start of this header load in lastTimeMillis.
		lastTimeMillis = System.currentTimeMillis();
		headerLayout.showLoading();
		headerLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void updateHeaderView(boolean isEnableDropHeader,
			boolean isValidData) {
		Logger.logDebug("PullToRefreshBase", "onHeadrReset");

		super.updateHeaderView(isEnableDropHeader, isValidData);

		if (headerLayout != null) {
			// In mode 20 the row shows idle when dropping is disabled and retry when the data is
			// invalid. It stays visible unless a custom headerView exists. Other modes hide the
			// row and reset it to the refreshing display.
			if (headerMode == 20) {
				if (!isEnableDropHeader) {
					headerLayout.showIdle();
				} else if (!isValidData) {
					headerLayout.showRetry();
				}
				if (headerView != null) {
					headerLayout.setVisibility(View.GONE);
				} else {
					headerLayout.setVisibility(View.VISIBLE);
				}
			} else {
				headerLayout.setVisibility(View.GONE);
				headerLayout.showRefreshing();
			}
		}
	}

	@Override
	protected void updateFooterView(boolean isEnableDropFooter,
			boolean isValidData) {
		Logger.logDebug("PullToRefreshBase", "onFooterReset");

		super.updateFooterView(isEnableDropFooter, isValidData);

		if (footerLayout != null) {
			// Disabled dropping wins over invalid data; only with both flags true can the extra
			// load below run.
			if (!isEnableDropFooter) {
				footerLayout.showIdle();
			} else if (!isValidData) {
				footerLayout.showRetry();
			} else {
				if (footerMode != 36) {
					footerLayout.showRefreshing();
				}
				if (this.isFooterInstant() && !this.isFooterRefreshing()) {

					// For example, with an instant, idle, pullable footer that is attached, and a
					// list with at least one item, the footer is put into loading and onScrollEnd
					// is called at once; the log names this as a page too short to fill the
					// screen.
					if (this.canAutoLoadBottom() && null != this.contentView
							&& null != this.refreshListener
							&& ((ListView) this.contentView).getCount() > 0
							&& this.isFooterPullable()) {
						Logger.logError("PullToRefreshBase",
								"由于一次不够一屏而引起的一次额外加载！");

						onFooterTapped();
						this.refreshListener.onScrollEnd();

					}
				}
			}
			// When a custom footer view exists, it is shown instead of this row.
			if (footerView != null) {
				footerLayout.setVisibility(View.GONE);
			} else {
				footerLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 当前状态是否可以自动加载Footer
	 */
	@Override
	protected boolean canAutoLoadBottom() {
		// All of these must hold: the footer row exists, it is found inside the list, and an
		// adapter has been set.
		return null != this.contentView 
				&& this.footerLayout != null
				&& ((ListView) this.contentView).findViewById(footerLayout
						.getId()) != null
				&& ((ListView) this.contentView).getAdapter() != null;// 必须已经设置了适配器

	}
	/**
	 * 当前状态是否可以自动加载Header
	 */
	@Override
	protected boolean canAutoLoadTop() {
		// The header counterpart of canAutoLoadBottom, with the same conditions applied to
		// headerLayout.
		return null != this.contentView 
				&& this.headerLayout != null
				&& ((ListView) this.contentView).findViewById(headerLayout
						.getId()) != null
				&& ((ListView) this.contentView).getAdapter() != null;// 必须已经设置了适配器

	}

	/**
	 * Does nothing; the list content is not moved by this class.
	 */
	@Override
	public void moveContent() {

	}

	/**
	 * 置选中列表默认位置
	 */
	@Override
	protected void onReset() {
		if (null != this.contentView) {
			// restoreScroll(false) returns only 0 or -1, so after clamping the list always goes
			// back to position 0 with a top offset of 0.
			int idx = this.restoreScroll(false);
			if (idx < 0) {
				idx = 0;
			}
			((ListView) this.contentView).scrollTo(0, 0);
			((ListView) this.contentView).setSelectionFromTop(idx, 0);
		}
	}

	/**
	 * Despite the name, this returns the number of list header views, or 0 when there is no list.
	 */
	public int isLastItemFullyVisible() {

		return null != this.contentView ? ((ListView) this.contentView)
				.getHeaderViewsCount() : 0;
	}

	public void addHeaderView2(View header) {

		// Unlike the row-building methods, this adds the header without checking whether an
		// adapter is already set.
		if (null != this.contentView) {
			((ListView) this.contentView).addHeaderView(header);
		}

	}
	
	public void setAutoLoadEnabled(boolean autoLoadEnabled) {
		this.autoLoadEnabled = autoLoadEnabled;
	}

}
