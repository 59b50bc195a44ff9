/*
 * Turns a vertical LinearLayout into a pull-to-refresh container by scrolling the whole layout
 * rather than a child view. onInterceptTouchEvent decides when a vertical drag starts and claims
 * the gesture, then onTouchEvent passes each move to handlePull. handlePull scrolls by half the
 * finger distance and switches the header or footer between the pull and release displays once the
 * offset passes headerHeight. Releasing in the ready state calls resetView, which enters the
 * refreshing state, and then notifies refreshListener. While either end is refreshing, every touch
 * is consumed until resetAll returns both ends to normal. The header is added at index 0 during
 * init and kept hidden by a negative top padding.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh.PullRefreshHeader;

/**
 * 封装了处理可下拉Header和上拉Footer 的LinearLayout
 */
public class PullToRefreshLinearLayout extends LinearLayout {

	/**
	 * The finger distance is divided by this, so a 100 px drag scrolls the layout 50 px.
	 */
	static final float FRICTION = 2.0f;

	private final Handler handler = new Handler();
	/**
	 * States: 0 is normal, 1 is ready to release, and 2 or 3 count as refreshing in
	 * isHeaderRefreshing and isFooterRefreshing.
	 */
	private int footerRefreshState = 0;
	private int headerRefreshState = 0;

	/**
	 * 可下拉Header
	 */
	protected PullRefreshHeader headerLayout;

	/**
	 * 底部上拉Footer
	 */
	protected PullRefreshHeader footerLayout;

	/**
	 * In mode 17, updatePadding hides the header above the top edge, and resetView parks the
	 * scroll at -headerHeight to show it.
	 */
	private int headerMode = 17;
	protected int footerMode = 35;

	private int headerHeight;
	private float initialY;
	private float initialX;
	private float lastY;
	private long lastRefreshTime = 0;// 最后一次刷新的时间
	private boolean isDragging = false;

	private int touchSlop;
	private int pullDirection;
	/**
	 * init sets this to 1, which lets each new drag choose pullDirection from the sign of its
	 * movement; otherwise only the current pullDirection may start a drag.
	 */
	private int canChangeDirection = 17;

	protected Context context;
	// 下拉刷新监听器
	protected PullReleaseListener refreshListener;

	// Runnable to handle the view scrolling
	private LayoutScrollRunnable scrollRunnable;

	public PullToRefreshLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	private void init(Context context) {
		this.context = context;

		this.setOrientation(LinearLayout.VERTICAL);
		this.setVerticalScrollBarEnabled(true);

		final ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();

		headerLayout = new PullRefreshHeader(context,
				17);
		headerLayout.setId(R.id.header_view);
		addView(headerLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// The header is measured by hand because no layout pass has run yet, and headerHeight is
		// needed for the padding right away.
		measureView(headerLayout);
		headerHeight = headerLayout.getMeasuredHeight();
		updatePadding();
		canChangeDirection = 1;
	}

	private void updatePadding() { // 初始化展示效果
		// For example, with headerHeight 60 and headerMode 17 the top padding becomes -60, which
		// pushes the header out of view.
		this
				.setPadding(0,
						17 == headerMode ? -headerHeight
								: 0, 0, 0);
	}

	public final boolean isHeaderRefreshing() {
		return headerRefreshState == 2
				|| headerRefreshState == 3;
	}

	public final boolean isFooterRefreshing() {
		return footerRefreshState == 2
				|| footerRefreshState == 3;
	}

	/**
	 * 头部就绪刷新
	 */
	protected boolean isReadyForPullStart() {
		// A pull down may start only while the layout itself is not scrolled.
		return getScrollY() == 0;
	}

	/**
	 * 尾部就绪刷新。一定可以往上拉的
	 */
	protected boolean isReadyForPullEnd() {
		// Always true, so the ready checks in the touch handlers always pass.
		return true;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercepted = false;
		int action;
		float y;
		float dy;

		// No decision is made while refreshing; the else branch claims every event then.
		if (!this.isHeaderRefreshing() && !isFooterRefreshing()) {
			action = event.getAction();
			if (action == MotionEvent.ACTION_CANCEL
					|| action == MotionEvent.ACTION_UP) {
				isDragging = false;
				intercepted = false;
			} else if (action != MotionEvent.ACTION_DOWN && isDragging) {
				intercepted = true;
			} else {
				switch (action) {
				case MotionEvent.ACTION_MOVE: {
					if (this.isReadyForPullStart() || this.isReadyForPullEnd()) {
						y = event.getY();
						dy = y - lastY;
						float dyP = Math.abs(dy);
						float dx = event.getX() - initialX;
						float dxP = Math.abs(dx);
						// The move must exceed the touch slop and be more vertical than
						// horizontal. For example, with slop 16, going from y 100 to 120 with a 5
						// px sideways shift gives 20 > 16 and 20 > 5, so a downward drag starts if
						// scrollY is 0.
						if (dyP > touchSlop && dyP > dxP) {
							if ((pullDirection == 17 || canChangeDirection == 1)
									&& dy >= 0.0001f && isReadyForPullStart()) {
								lastY = y;
								isDragging = true;
								if (canChangeDirection == 1) {
									pullDirection = 17;
								}
							}

							else if ((pullDirection == 33 || canChangeDirection == 1)
									&& dy <= -0.0001f && isReadyForPullEnd()) {
								lastY = y;
								isDragging = true;
								if (canChangeDirection == 1) {
									pullDirection = 33;
								}
							}

						}
					}
					break;
				}
				case MotionEvent.ACTION_DOWN: {
					if (this.isReadyForPullStart() || this.isReadyForPullEnd()) {
						y = event.getY();
						initialY = y;
						initialX = event.getX();
						lastY = y;
						isDragging = false;
					}
					break;
				}
				}
				// The event is claimed only once a drag has begun, so taps and small moves still
				// reach the children.
				intercepted = isDragging;
			}
		} else {
			// 刷新时一直拦截子类的事件
			intercepted = true;
		}

		return intercepted;

	}

	/**
	 * 重置界面到正常状态。
	 * 
	 * @param needAnim
	 *            是否需要动画
	 */
	protected void resetView(boolean needAnim) {
		int scrollTo = 0;
		if (needAnim) {
			// For example, with headerHeight 60 and a downward pull in mode 17, the layout
			// animates to -60, leaving the header visible while it loads. The footer target is
			// headerHeight only in footer mode 33; the default mode 35 gives 0.
			int headerY = 17 == headerMode ? -headerHeight
					: 0;
			int footerY = 33 == footerMode ? headerHeight
					: 0;
			scrollTo = pullDirection == 17 ? headerY : footerY;
			// 滚动到头部或者尾部位置
			smoothScrollTo(scrollTo);
		}
		// Only an end in the ready state moves on to refreshing, which then blocks touches until
		// resetAll.
		if (footerRefreshState == 1) {
			// 执行刷新动作
			footerRefreshState = 2;
			if (null != footerLayout) {
				footerLayout.showLoading();
			}
		}
		if (headerRefreshState == 1) {
			// 执行刷新动作
			headerRefreshState = 2;
			if (null != headerLayout) {
				lastRefreshTime = System.currentTimeMillis();
				headerLayout.showLoading();
			}
		}
	}

	/**
	 * Ends a refresh: both ends return to normal, the layout scrolls back and children get touches
	 * again.
	 */
	public final void resetAll() {
		headerRefreshState = 0;
		footerRefreshState = 0;
		if (null != headerLayout) {
			headerLayout.showRefreshing();
		}
		if (null != footerLayout) {
			footerLayout.showRefreshing();
		}
		// Scrolling back to 0 hides the header again behind the negative padding.
		smoothScrollTo(0);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		if (!this.isHeaderRefreshing() && !this.isFooterRefreshing()) {
			// A down event with non-zero edge flags is left unhandled.
			if (event.getAction() != MotionEvent.ACTION_DOWN
					|| event.getEdgeFlags() == 0) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					if (this.isReadyForPullStart() || this.isReadyForPullEnd()) {
						lastY = initialY = event.getY();
						handled = true;
					}
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					if (this.isDragging) {
						lastY = event.getY();
						handlePull();
						handled = true;
					}
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					if (this.isDragging) {
						this.isDragging = false;
						// 有监听事件
						if ((footerRefreshState == 1
								|| headerRefreshState == 1)
								&& null != refreshListener) {
							resetView(true);
							if (null != refreshListener) {
								if (pullDirection == 33) {
									refreshListener.onFooterRelease();
								} else if (pullDirection == 17) {
									refreshListener.onHeaderRelease();
								}
							}
						}
						else if (2 == headerRefreshState
								&& (pullDirection == 17 || canChangeDirection == 1)
								&& headerHeight > 0 && -getScrollY() >= headerHeight) {
							// 如果下拉刷新已经滚出来的情况下则将下拉刷新的界面展现出来
							scrollToOffset(17 == headerMode ? -headerHeight
									: 0);

						} else {
							// 其他情况都回到初始位置
							smoothScrollTo(0);
						}

						handled = true;// 停止传递事件
					}
					break;
				}
				default:
					break;
				}
			}
		} else {
			// 刷新时一直拦截子类的事件
			handled = true;

		}

		return handled;
	}

	/**
	 * 根据当前滑动距离处理下拉的具体事件
	 * 
	 * @return 该事件是否需要被传递
	 */
	private boolean handlePull() {
		boolean isConsumed = true;
		int scrollY = this.getScrollY();
		int offset;
		switch (pullDirection) {
		case 33: {
			// Upward pulls keep only positive offsets and downward pulls only negative ones. For
			// example, initialY 100 and lastY 260 give min(-160, 0) / 2 = -80.
			offset = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
			break;
		}
		default: {
			offset = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
			break;
		}

		}
		scrollToOffset(offset);// 所有的Offset都要用这个来处理

		if (offset != 0) {
			if (17 == pullDirection
					&& 2 == headerRefreshState) {
				// 正在刷新，直接返回
				return isConsumed;
			}
			// The header height is the threshold for both directions. With headerHeight 60, an
			// offset of -80 turns a normal header to ready, and coming back to -50 returns it to
			// the pull display.
			if (headerHeight < Math.abs(offset)) {
				switch (pullDirection) {
				case 17: {
					if (headerRefreshState == 0
							&& headerLayout != null) {
						headerRefreshState = 1;
						headerLayout.showReleaseState();
					}
					break;
				}
				case 33: {
					if (footerRefreshState == 0
							&& footerLayout != null) {
						footerRefreshState = 1;
						footerLayout.showReleaseState();
					}
					break;
				}
				}

			} else if (headerHeight >= Math.abs(offset)) {
				// 状态为就绪刷新时，返回触发正常刷新
				switch (pullDirection) {
				case 17: {
					if (headerRefreshState == 1
							&& headerLayout != null) {
						headerRefreshState = 0;
						headerLayout.showPullState();
					}
					break;
				}
				case 33: {
					if (footerRefreshState == 1
							&& footerLayout != null) {
						footerRefreshState = 0;
						footerLayout.showPullState();
					}
					break;
				}
				}

			}
		} else {
			// At offset 0 the event counts as consumed only if the layout was still scrolled
			// before this move.
			isConsumed = false;
			if (scrollY != offset) {
				isConsumed = true;
			}
		}

		return isConsumed;
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}

		// The width spec comes from a parent size of 0 and the child's own width. A positive
		// height is used exactly; otherwise the height is unspecified so the child takes its
		// natural height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 平滑移动到某一点 位移的终点由offset指定。如果offset==getScrollY
	 * 将不做任何处理。
	 * 
	 * @param offset
	 *            抽象的移动到终点之后的状态
	 */
	protected final void smoothScrollTo(int offset) {
		// A running animation is cancelled even when no new one starts, so asking for the current
		// position stops any motion.
		if (null != scrollRunnable) {// 如果当前有动画，取消动画
			scrollRunnable.cancel();
		}
		if (this.getScrollY() != offset) {
			// 如果滚动值不同，新建一个Runnable
			scrollRunnable = new LayoutScrollRunnable(this, handler,
					this.getScrollY(), offset);
			handler.post(scrollRunnable);
		}
	}

	/**
	 * 滚动到指定的offset
	 * 
	 * @param offset
	 */
	protected final void scrollToOffset(int offset) {

		// Negative values move the content down and show the area above the top, where the header
		// sits.
		this.scrollTo(0, offset);

	}

}
