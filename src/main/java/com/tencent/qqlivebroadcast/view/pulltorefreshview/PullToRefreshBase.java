/*
 * Provides a LinearLayout that holds a content view built by a subclass and lets the user drag it
 * past either end to start a header or footer refresh. Construction reads styled attributes that
 * pick the orientation, header mode and footer mode. It builds the matching header and footer
 * views and hides them with negative padding equal to their measured sizes, which are kept in
 * offsets. onInterceptTouchEvent decides whether a drag along the layout axis should be taken from
 * the content and records pullDirection. onTouchEvent then scrolls the whole layout through
 * moveContent, and on release either starts a refresh through finishRefresh and refreshListener or
 * animates back. headerState and footerState are shared by touch handling, the pull-state hooks
 * and the reset methods; resets run on the main-thread handler.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import android.os.Handler;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.hlistview.helper.HListGestureHelper;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh.PullRefreshHeader;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh.RefreshStateListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh.SlidingPanelView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final String LOG_TAG = "PullToRefreshBase";
    /**
     * Shared by every instance; setScrollEnabled and updateHeaderText pass it to the header's
     * setPortraitUrl.
     */
    public static String label = null;
    /**
     * When set, its onLoad is called each time an intercepted move starts a header pull.
     */
    private PullLoadCallback loadCallback;
    protected String textPull;
    protected String textRelease;
    protected String textLoading;
    /**
     * Receives onScrollStart when a header refresh starts and onScrollEnd when a footer refresh
     * starts; release, triggerRefresh and the start methods do nothing refresh-related while it is
     * null.
     */
    protected PullScrollStateListener refreshListener;
    /**
     * Notified by resetHeader with onPullDown and by resetFooter with onPullUp.
     */
    protected PullDirectionListener scrollCallback;
    ResetCallback completeListener;
    protected Context context;
    /**
     * Only 18 gives a horizontal layout; every other value is laid out vertically, and 17 is the
     * default.
     */
    protected int orientation;
    protected int headerMode;
    protected int footerMode;
    protected SlidingPanelView popStub;
    protected SlidingPanelView headerStub;
    protected PullRefreshHeader headerView;
    protected PullRefreshHeader footerView;
    protected LinearLayout footerStub;
    /**
     * Handed to popStub.setHeader when ensureHeaderStub creates the pop stub.
     */
    protected PullHeaderLayout scrollHelper;
    protected T contentView;
    protected boolean footerStubEnabled;
    private boolean touchDisabled;
    /**
     * Set to 0, 1 and 2 in every constructor; much of the code compares headerState and
     * footerState with the same numbers written as literals.
     */
    protected final int stateIdle;
    protected final int stateReady;
    protected final int stateRefreshing;

    /**
     * 0 idle, 1 pulled far enough that release starts a refresh, 2 refreshing; isHeaderRefreshing
     * also counts 3, and isFooterError tests the footer for -1.
     */
    protected int headerState;
    protected int footerState;
    /**
     * Point of the ACTION_DOWN; moveContent scrolls by the distance from here to lastPoint, so the
     * slop crossed before the pull was claimed is included.
     */
    protected PointF startPoint;
    /**
     * Latest pointer position; the intercept step measures slop against it and only moves it once
     * a pull is claimed.
     */
    protected PointF lastPoint;
    /**
     * Time at which header loading last began; setHeaderScroll uses it to keep the loading state
     * on screen for at least one second.
     */
    protected long lastTimeMillis;
    /**
     * Holds headerOffset and footerOffset, the measured heights of the header and footer views, or
     * 0 when a mode builds no view.
     */
    protected ScrollOffset offsets;
    /** 18 while the header is pulled, 35 while the footer is pulled. */
    private int pullDirection;
    /**
     * True from the move that claims a drag until up, cancel or a reset; while true, moves are
     * intercepted and routed to moveContent.
     */
    private boolean pulling;
    private int touchSlop;
    /**
     * Only one scroll animation runs at a time: smoothScrollTo cancels this before posting a new
     * one.
     */
    private PostAnimationRunnable scrollAnimator;
    /**
     * Pending header reset; setHeaderScroll cancels it before posting a replacement, so only the
     * latest reset runs.
     */
    private RefreshPostRunnable resetRunnable;
    private RefreshStateListener headerListener;
    /**
     * When true during a header or footer refresh, both touch methods consume every event, which
     * freezes the content.
     */
    private boolean lockedFlag;
    private boolean pullEnabled;
    protected boolean scrollEnabled;
    /**
     * Bound to the main looper, so posted animations and resets run on the UI thread whichever
     * thread asks for them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each constructor sets the same defaults before initView; headerListener and offsets must
     * exist first because readHeaderMode registers the listener and writes headerOffset.
     */
    public PullToRefreshBase(Context context) {
        super(context);
        orientation = 17;
        headerMode = 17;
        footerMode = 1;
        footerStubEnabled = false;
        touchDisabled = false;
        stateIdle = 0;
        stateReady = 1;
        stateRefreshing = 2;
        headerState = 0;
        footerState = 0;
        startPoint = new PointF(0.0F, 0.0F);
        lastPoint = new PointF(0.0F, 0.0F);
        lastTimeMillis = 0L;
        offsets = new ScrollOffset(this);
        pulling = false;
        lockedFlag = false;
        pullEnabled = true;
        scrollEnabled = true;
        headerListener = new PullHeaderStateListener(this);
        initView(context, (AttributeSet) null);
    }

    /**
     * Applies the same defaults as the other constructors and builds the view with no attributes.
     */
    public PullToRefreshBase(Context context, int defStyle) {
        super(context);
        orientation = 17;
        headerMode = 17;
        footerMode = 1;
        footerStubEnabled = false;
        touchDisabled = false;
        stateIdle = 0;
        stateReady = 1;
        stateRefreshing = 2;
        headerState = 0;
        footerState = 0;
        startPoint = new PointF(0.0F, 0.0F);
        lastPoint = new PointF(0.0F, 0.0F);
        lastTimeMillis = 0L;
        offsets = new ScrollOffset(this);
        pulling = false;
        lockedFlag = false;
        pullEnabled = true;
        scrollEnabled = true;
        headerListener = new PullHeaderStateListener(this);
        initView(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        orientation = 17;
        headerMode = 17;
        footerMode = 1;
        footerStubEnabled = false;
        touchDisabled = false;
        stateIdle = 0;
        stateReady = 1;
        stateRefreshing = 2;
        headerState = 0;
        footerState = 0;
        startPoint = new PointF(0.0F, 0.0F);
        lastPoint = new PointF(0.0F, 0.0F);
        lastTimeMillis = 0L;
        offsets = new ScrollOffset(this);
        pulling = false;
        lockedFlag = false;
        pullEnabled = true;
        scrollEnabled = true;
        headerListener = new PullHeaderStateListener(this);
        initView(context, attrs);
    }

    /**
     * Footer mode 36: onFooterReady and onFooterReset leave footerState alone for it,
     * finishRefresh does not start loading, and updateFooterView skips showRefreshing.
     */
    public boolean isFooterInstant(){
        return 36 == footerMode;
    }

    public boolean isHeaderInstant(){
        return 20 == headerMode;
    }

    /**
     * A weight of 1 with zero size along the layout axis makes the content take whatever room the
     * header and footer leave.
     */
    protected void addContent(Context context, T contentView) {
        LayoutParams params;
        if (orientation == 17) {
            params = new LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1.0F);
            addView(contentView, params);
        } else {
            params = new LayoutParams(
                0, LayoutParams.MATCH_PARENT, 1.0F);
            addView(contentView, params);
        }

    }

    public final T getContentView() {
        return contentView;
    }

    /**
     * Inserted at index 0 so it sits before the content; the header_layout id check stops a second
     * header from being added, and a null view is skipped.
     */
    protected void addHeader(Context context, View headerView) {
        if (headerView != null && findViewById(R.id.header_layout) == null) {
            LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(headerView, 0, params);
        }

    }

    /**
     * Appended after the content; modes 34 and 36 pass null, so no footer view is added for them.
     */
    protected void addFooter(Context context, View footerView) {
        if (footerView != null && findViewById(R.id.footer_layout) == null) {
            LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(footerView, params);
        }

    }

    /**
     * Only removes a footer that carries footer_layout and is still attached; afterwards
     * footerView is null, so later footer updates do nothing.
     */
    protected void removeFooter() {
        if (this.footerView != null && findViewById(R.id.footer_layout) != null) {
            removeView(this.footerView);
            this.footerView = null;
        }

    }

    public void setPullEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    protected abstract boolean isHeaderPullable();

    protected abstract boolean isFooterPullable();

    /**
     * Resets the header, firing its scroll reset and onPullDown, before storing the new mode; no
     * header view is built or removed here, unlike updateFooterMode.
     */
    public void setHeaderMode(int headerMode) {
        if (headerMode != this.headerMode) {
            this.resetHeader();
            this.headerMode = headerMode;
        }

    }

    public void setFooterMode(int footerMode) {
        if (footerMode != this.footerMode) {
            resetFooter();
            this.footerMode = footerMode;
        }

    }

    /**
     * Rebuilds the footer for a new mode at runtime: scroll back to the origin, clear
     * footerOffset, drop the old footer, create and measure a new one for mode 33, then redo the
     * padding. For example, switching to 33 with a footer measuring 60px gives a bottom padding of
     * -60, which hides it below the content.
     */
    public void updateFooterMode(int footerMode) {
        if (footerMode != this.footerMode) {
            // Returning to the origin first keeps an old scroll position from being read against
            // the new offsets.
            scrollTo(0, 0);
            this.footerMode = footerMode;
            offsets.footerOffset = 0;
            switch (footerMode) {
                case 1:
                case 35: {
                    removeFooter();
                    break;
                }
                case 33: {
                    removeFooter();
                    footerView = new PullRefreshHeader(context, 33, textRelease, textPull,
                                                              textLoading);
                    footerView.setId(R.id.footer_layout);
                    measureView(footerView);
                    offsets.footerOffset = footerView.getMeasuredHeight();
                    addFooter(context, footerView);
                    break;
                }
                case 34: {
                    removeFooter();
                    addFooter(context, null);
                    break;
                }
                case 36: {
                    removeFooter();
                    footerState = stateIdle;
                    addFooter(context, null);
                    break;
                }
                // An unknown mode falls back to 1, which has no footer, and the message is logged.
                default: {
                    this.footerMode = 1;
                    removeFooter();
                    Logger.logInfo("PullToRefreshBase", "似乎使用了非头部状态，请在attr.xml中查看footer_mode属性定义。");
                    break;
                }
            }
            updatePadding();
        }

    }

    /**
     * Also sets the header portrait url to label when enabled and to null when disabled.
     */
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
        if (headerView != null) {
            if (scrollEnabled) {
                headerView.setPortraitUrl(label);
            } else {
                headerView.setPortraitUrl((String) null);
            }
        }

    }

    public void updateHeaderText(String text) {
        if (headerView != null) {
            if (scrollEnabled) {
                headerView.setPortraitUrl(label);

            }
        }
    }

    /**
     * The order matters. Orientation comes first because addContent and both mode readers depend
     * on it. The content is added before the header, which goes in at index 0, and before the
     * footer, which is appended. The texts are read before the footer mode because a mode 33
     * footer is built with them. Colors come once both views exist, and padding comes last, after
     * the offsets have been measured.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        setVerticalScrollBarEnabled(true);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Attributes are read by index: 0 content background, 1 own background, 2 text color, 3
        // orientation, 4 header mode, 5 footer mode, 6 to 8 pull, release and loading texts, 9
        // text size, 10 scrollEnabled, 11 footer stub.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.PULL_TO_REFRESH);
        readOrientation(array);
        contentView = createContentView(context, attrs);
        contentView.setClickable(true);
        addContent(context, contentView);
        readTexts(context, array);
        readHeaderMode(context, array);
        readFooterMode(context, array);
        readColors(array);
        array.recycle();
        updatePadding();
    }

    /**
     * 初始化方向属性
     *
     * @param array
     */
    private void readOrientation(TypedArray array) {
        this.orientation = 17;
        if (array.hasValue(3)) {
            this.orientation = array.getInteger(3, 17);
        }

        if (this.orientation == 18) {
            setOrientation(HORIZONTAL);
        } else {
            setOrientation(VERTICAL);
        }

    }

    private void readTexts(Context context, TypedArray array) {
        if (array.hasValue(6)) {
            textPull = array.getString(6);
        }

        if (array.hasValue(7)) {
            textRelease = array.getString(7);
        }

        if (array.hasValue(8)) {
            textLoading = array.getString(8);
        }
        this.scrollEnabled = true;
        if (array.hasValue(10)) {
            this.scrollEnabled = array.getBoolean(10, true);
        }

    }

    private void readHeaderMode(Context context, TypedArray array) {
        if (array.hasValue(4)) {
            this.headerMode = array.getInteger(4, 17);
        }

        // Zeroed first so modes that build no header view leave no negative top padding.
        offsets.headerOffset = 0;
        // A horizontal layout keeps only header mode 18, which builds no view; any other mode
        // becomes 1, which disables header pulling in canPull and the intercept step.
        if (this.orientation == 18) {
            switch (this.headerMode) {
                case 18: {
                    break;
                }
                default: {
                    this.headerMode = 1;
                    break;
                }
            }

        } else {
            switch (this.headerMode) {
                case 17: {
                    headerView = new PullRefreshHeader(context, 17);
                    headerView.setId(R.id.header_layout);
                    measureView(headerView);
                    offsets.headerOffset = headerView.getMeasuredHeight();
                    addHeader(context, headerView);
                    break;
                }
                case 18: {
                    break;
                }
                // Like 17, but also creates the pop and header stubs that isPopMode needs.
                case 19: {
                    headerView = new PullRefreshHeader(context, 17);
                    headerView.setId(R.id.header_layout);
                    measureView(headerView);
                    offsets.headerOffset = headerView.getMeasuredHeight();
                    addHeader(context, headerView);
                    ensureHeaderStub();
                    break;
                }
                case 20: {
                    if (footerMode == 36) {
                        Logger.logInfo(LOG_TAG, "header 和  footer 不能同时设置为立即刷新状态！");
                        ToastUtils.showToast(getContext(), "header 和  footer 不能同时设置为立即刷新状态！", 0);
                    } else {
                        addHeader(context, headerView);
                    }
                    break;
                }
                default: {
                    this.headerMode = 1;
                    break;
                }
            }

            // The state listener is attached only when a header view was built.
            if (this.headerView != null) {
                this.headerView.setRefreshListener(this.headerListener);
            }

        }

    }

    /**
     * Defaults to 1 (no footer pull) when the attribute is absent. The stub is prepared before the
     * mode is checked, and a horizontal layout keeps only mode 35.
     */
    private void readFooterMode(Context context, TypedArray array) {
        footerMode = 1;
        if (array.hasValue(5)) {
            footerMode = array.getInteger(5, 1);
        }
        footerStubEnabled = false;
        if (array.hasValue(11)) {
            footerStubEnabled = array.getBoolean(11, false);
        }

        ensureFooterStub();
        if (orientation == 18) {
            switch (footerMode) {
                case 35: {
                    break;
                }
                default: {
                    footerMode = 1;
                    break;
                }
            }
        } else {
            switch (footerMode) {
                // The only mode that builds a footer view; its measured height becomes
                // footerOffset and later the negative bottom padding.
                case 33: {
                    footerView = new PullRefreshHeader(context, 33, textRelease, textPull,
                                                              textLoading);
                    footerView.setId(R.id.footer_layout);
                    measureView(footerView);
                    offsets.footerOffset = footerView.getMeasuredHeight();
                    addFooter(context, footerView);
                    break;
                }
                case 34: {
                    addFooter(context, null);
                    break;
                }
                case 35: {
                    break;
                }
                case 36: {
                    if (headerMode == 20) {
                        Logger.logInfo(LOG_TAG, "header 和  footer 不能同时设置为立即刷新状态！");
                        ToastUtils.showToast(getContext(), "header 和  footer 不能同时设置为立即刷新状态！", 0);
                    } else {
                        footerState = stateIdle;
                        addFooter(context, null);
                    }
                    break;
                }
                default: {
                    this.footerMode = 1;
                    break;
                }
            }
        }

    }

    /**
     * Text color and text size go to whichever of the header and footer views exist; index 1 sets
     * this layout's background and index 0 sets the content's.
     */
    private void readColors(TypedArray array) {
        if (array.hasValue(2)) {
            int color = array.getColor(2, -16777216);
            if (this.headerView != null) {
                this.headerView.setTextColor(color);
            }

            if (this.footerView != null) {
                this.footerView.setTextColor(color);
            }
        }

        if (array.hasValue(1)) {
            setBackgroundResource(array.getResourceId(1, -1));
        }

        if (array.hasValue(0)) {
            this.contentView.setBackgroundResource(array.getResourceId(0, -1));
        }

        if (array.hasValue(9)) {
            float dimension = array.getDimension(9, 11.0F);
            if (this.headerView != null) {
                this.headerView.setTextSize(dimension);
            }

            if (this.footerView != null) {
                this.footerView.setTextSize(dimension);
            }
        }

    }

    /**
     * Measures a view before layout so its height can be used as an offset. Width is
     * unconstrained, and height is exact only for a positive layout height. So WRAP_CONTENT (-2)
     * and MATCH_PARENT (-1) both measure at natural height.
     */
    protected void measureView(View view) {
        android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int width = android.view.ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int height = layoutParams.height;
        if (height > 0) {
            height = View.MeasureSpec.makeMeasureSpec(height, 1073741824);
        } else {
            height = View.MeasureSpec.makeMeasureSpec(0, 0);
        }

        view.measure(width, height);
    }

    /**
     * Negative top padding equal to the header height pushes the header out of view above the
     * content, and scrolling back by that height reveals it. For example, an 80px header gives a
     * top padding of -80. Only header modes 17 and 19 and footer mode 33 get padding; a horizontal
     * layout is left unchanged.
     */
    protected void updatePadding() {
        if (orientation == 17) {
            int top = 0;
            if (headerMode == 17 || headerMode == 19) {
                top = -offsets.headerOffset;
            }

            int bottom = 0;
            if (footerMode == 33) {
                bottom = -offsets.footerOffset;
            }

            setPadding(0, top, 0, bottom);
        }
    }

    /**
     * The stub is created only when footerStubEnabled is set, and whenever it exists it ends up
     * GONE.
     */
    protected void ensureFooterStub() {
        if (footerStubEnabled) {
            if (footerStub == null) {
                footerStub = new LinearLayout(getContext());
                footerStub.setId(R.id.footer_stub);
            }

            if (orientation == 18) {
                footerStub.setOrientation(HORIZONTAL);
            } else {
                footerStub.setOrientation(VERTICAL);
            }
        }

        if (footerStub != null) {
            footerStub.setVisibility(View.GONE);
        }

    }

    /**
     * Hook for subclasses; in pop mode 2 triggers showHeaderStub, while 0 and 1 let a downward
     * drag show the pop stub when canPullDownHook allows.
     */
    protected int getPullSubState() {
        return 0;
    }

    /**
     * Subclasses return true to let a downward drag in sub-state 0 or 1 start the pop animation.
     */
    protected boolean canPullDownHook() {
        return false;
    }

    /**
     * True only for a vertical layout in header mode 19 once ensureHeaderStub has created both
     * stubs.
     */
    public boolean isPopMode() {
        return (this.orientation == 17
                && headerMode == 19
                && popStub != null
                && headerStub != null);
    }

    /**
     * Creates each stub once; the pop stub starts hidden, and the header mode is forced to 19 so
     * isPopMode can become true.
     */
    protected void ensureHeaderStub() {
        if (this.headerStub == null) {
            this.headerStub = new SlidingPanelView(this.context);
            this.headerStub.setId(R.id.header_stub);
        }

        if (this.popStub == null) {
            this.popStub = new SlidingPanelView(this.context);
            this.popStub.setId(R.id.pop_stub);
            this.popStub.setVisibility(View.GONE);
            this.popStub.setHeader(this.scrollHelper);
        }

        if (headerMode != 19) {
            this.headerMode = 19;
        }

    }

    public void showPopIfReady() {
        if (isPopMode()) {
            switch (getPullSubState()) {
                case 0:
                case 1:
                    break;
                case 2:
                    showHeaderStub();
                default:
            }
        }
    }

    /**
     * Makes the header stub visible and sets state 2 on it if it is expanded. The pop stub is
     * reset unless it is shown, the header stub's top is not 0, and the header stub ends above the
     * pop stub's bottom.
     */
    protected void showHeaderStub() {
        if (headerStub != null) {
            headerStub.setVisibility(View.VISIBLE);
            if (headerStub.isExpanded()) {
                headerStub.setState(2);
            }

            if (this.popStub != null) {
                if (popStub.isShown() && headerStub.getTop() == 0) {
                    popStub.reset();
                    return;
                }

                if (popStub.isShown() && headerStub.getBottom() < popStub.getBottom()) {
                    return;
                }

                popStub.reset();
            }
        }

    }

    /**
     * Starts a header refresh from code. It marks the header ready and the direction as header, so
     * finishRefresh scrolls the header into view and moves the state to 2 through onHeaderLoading,
     * and then onScrollStart is fired. With no refreshListener only pulling, the state of 1 and
     * the direction are changed.
     */
    public void triggerRefresh() {
        pulling = false;
        headerState = stateReady;
        pullDirection = 18;
        if (refreshListener != null) {
            updateHeaderText(label);
            finishRefresh(true);
            refreshListener.onScrollStart();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Clears any earlier request from a child before each event, so this layout's
        // onInterceptTouchEvent is consulted for every event.
        requestDisallowInterceptTouchEvent(false);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullEnabled || touchDisabled) {
            return false;
        }

        // While a refresh runs with lockedFlag set, every event is taken so the content cannot
        // move.
        if ((isHeaderRefreshing() || isFooterRefreshing()) && lockedFlag) {
            return true;
        }

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            // The helper's consumed flag is cleared at each new gesture; if another view marks the
            // gesture consumed, this layout gives up the whole gesture.
            HListGestureHelper.reset();
        }

        if (HListGestureHelper.isTouchConsumed()) {
            pulling = false;
            return false;
        }

        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            pulling = false;
            return false;
        }

        // Once claimed, moves keep being intercepted without rechecking slop.
        if (action != MotionEvent.ACTION_DOWN && pulling) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // In pop mode the start point is recorded even when neither end can be pulled, so
                // the pop stub can still react.
                if (!canPull() && !isPopMode()) {
                    break;
                }

                lastPoint.y = startPoint.y = event.getY();
                lastPoint.x = startPoint.x = event.getX();
                pulling = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!canPull() && !isPopMode()) {
                    break;
                }

                float y = event.getY();
                float x = event.getX();
                float absX;
                float absDiff;
                float diff;
                if (orientation == 18) {
                    diff = x - lastPoint.x;
                    absDiff = Math.abs(diff);
                    absX = Math.abs(y - lastPoint.y);
                } else {
                    diff = y - lastPoint.y;
                    absDiff = Math.abs(diff);
                    absX = Math.abs(x - lastPoint.x);
                }

                if (absDiff > touchSlop && absDiff > absX) {
                    if (isPopMode()) {
                        // The 0.0001 bounds treat near-zero movement as having no direction;
                        // positive means toward the header.
                        if (diff >= 0.0001F) {
                            switch (getPullSubState()) {
                                case 2: {
                                    showHeaderStub();
                                    Logger.logDebug("PullToRefreshBase", "onInterceptTouchEvent diff = " + diff);
                                    break;
                                }
                                case 0:
                                case 1: {
                                    // The pop stub is shown only when the hook allows it and it is
                                    // not already showing; the header stub is then made INVISIBLE.
                                    if (!canPullDownHook() || this.popStub.isShown()) {
                                        break;
                                    }

                                    this.resetPopAnimation();
                                    this.headerStub.setVisibility(View.INVISIBLE);
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        } else if (diff <= -0.0001F && this.popStub.isShown()) {
                            this.popStub.hide();
                            this.headerStub.setVisibility(View.VISIBLE);
                        }
                    }

                    // Header pulls are checked before footer pulls, so if both ends are pullable a
                    // positive diff always selects the header.
                    if (headerMode != 1 && diff >= 0.0001F && isHeaderPullable()) {
                        this.lastPoint.y = y;
                        this.lastPoint.x = x;
                        this.pulling = true;
                        this.pullDirection = 18;
                        if (this.loadCallback != null) {
                            this.loadCallback.onLoad();
                        }

                        this.updateHeaderText(label);
                        break;
                    }

                    if (footerMode != 1 && diff <= -0.0001F && this.isFooterPullable()) {
                        this.lastPoint.y = y;
                        this.lastPoint.x = x;
                        this.pulling = true;
                        this.pullDirection = 35;
                    }
                }
                break;
            }
        }

        return pulling;
    }

    protected void resetPopAnimation() {
        popStub.show((Animator.AnimatorListener) null);
    }

    public void setTouchDisabled(boolean disabled) {
        touchDisabled = disabled;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        if (pullEnabled && !touchDisabled) {
            if ((isHeaderRefreshing() || isFooterRefreshing()) && lockedFlag) {
                handled = true;
            } else if ((event.getAction() == MotionEvent.ACTION_DOWN) && (event.getEdgeFlags() != 0)) {
                handled = false;
            } else {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        if (!canPull()) {
                            handled = super.onTouchEvent(event);
                            break;
                        }

                        lastPoint.x = startPoint.x = event.getX();
                        lastPoint.y = startPoint.y = event.getY();
                        handled = true;
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        if (pulling) {
                            pulling = false;
                            // Either state at 1 means the user released past the threshold;
                            // finishRefresh moves it to 2, then the listener is told which end
                            // refreshed.
                            if ((footerState == 1 || headerState == 1) && refreshListener != null) {
                                finishRefresh(true);
                                if (pullDirection == 35) {
                                    refreshListener.onScrollEnd();
                                } else if (pullDirection == 18) {
                                    refreshListener.onScrollStart();
                                }

                                handled = true;
                            } else {
                                if (stateRefreshing == headerState
                                        && pullDirection == 18
                                        && offsets.headerOffset > 0) {
                                    // -getScrollY() is how far the content is pulled down. For
                                    // example, with headerOffset 80 and scrollY -100, 100 is at
                                    // least 80, so restoreScroll settles at -80 and keeps the
                                    // loading header visible.
                                    if (-getScrollY() >= offsets.headerOffset) {
                                        restoreScroll(true);
                                        handled = true;
                                        break;
                                    }
                                }
                                scrollContent(0);
                                handled = true;
                                break;
                            }
                        } else {
                            handled = super.onTouchEvent(event);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // While pulling, each move updates lastPoint and rescrolls from the
                        // original start point, not incrementally.
                        if (pulling) {
                            lastPoint.x = event.getX();
                            lastPoint.y = event.getY();
                            moveContent();
                            handled = true;
                            break;
                        }

                        handled = super.onTouchEvent(event);
                        break;
                    }
                    default: {
                        handled = super.onTouchEvent(event);
                        break;
                    }
                }
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Compares the header's measured height, not the pull distance, against 140dp.
     */
    private boolean isHeaderBeyondThreshold() {
        boolean beyondThreshold;
        if (offsets.headerOffset > DisplayUtils.dpToPx(getContext(), 140)) {
            beyondThreshold = true;
        } else {
            beyondThreshold = false;
        }

        return beyondThreshold;
    }

    /**
     * Turns the drag into a scroll and a header or footer state. The distance is start minus last
     * along the axis, clamped to at most 0 for a header pull and at least 0 for a footer pull. For
     * example, a vertical header pull from y 100 to y 300 gives -200, halved to a scroll of -100.
     */
    private void moveContent() {
        float fromY;
        float toY;
        if (orientation == 18) {
            fromY = startPoint.x;
            toY = lastPoint.x;
        } else {
            fromY = startPoint.y;
            toY = lastPoint.y;
        }
        float deltaY = fromY - toY;
        boolean beyondThreshold = isHeaderBeyondThreshold();
        // a tall header follows the finger one to one, otherwise at half speed
        int newScrollValue = !beyondThreshold ? 2 : 1;

        if (this.pullDirection == 18) {
            deltaY = Math.min(deltaY, 0.0F); // pulling down, get negative delta
            // Footer pulls are always halved.
            newScrollValue = Math.round(deltaY / (float) newScrollValue);
        } else {
            deltaY = Math.max(deltaY, 0.0F); // pulling up, get positive delta
            newScrollValue = Math.round(deltaY / 2.0F);
        }

        // A horizontal layout only scrolls on x; header and footer states are not updated.
        switch (orientation) {
            case 18: {
                scrollTo(newScrollValue, 0);
                break;
            }
            default: {
                if (orientation == 18) {
                    this.scrollTo(newScrollValue, 0);
                } else {
                    int offset = 0;
                    // During a header refresh in mode 17 or 19, the drag is offset by
                    // -headerOffset so it continues from the position where the header is shown.
                    if (2 == this.headerState) {
                        if (headerMode != 17
                                && headerMode != 19) {
                            offset = 0;
                        } else {
                            offset = -offsets.headerOffset;
                        }
                    }

                    this.scrollTo(0, offset + newScrollValue);
                }

                switch (pullDirection) {
                    case 18: {
                        // At or under the header height the pull state is shown; beyond it an idle
                        // header becomes ready. With headerOffset 80, a scroll of -60 shows the
                        // pull state and -100 makes the header ready.
                        if (offsets.headerOffset >= Math.abs(newScrollValue)) {
                            runHeaderPullState(newScrollValue);
                            break;
                        }

                        if (headerState == 0) {
                            onHeaderReady();
                        }
                        break;
                    }
                    case 35: {
                        if (offsets.footerOffset >= Math.abs(newScrollValue)) {
                            runFooterPullState(newScrollValue);
                            break;
                        }

                        if (footerState == 0) {
                            onFooterReady();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Redraws the loading image for the pull distance only while the header is attached, and drops
     * a ready state back to idle when the user drags back under the threshold.
     */
    private void runHeaderPullState(int newScrollValue) {

        Logger.logDebug("PullToRefreshBase", "pullEvent:MODE_PULL_DOWN newScrollValue=" + Math.abs(newScrollValue));
        if (this.headerView != null) {
            if (findViewById(R.id.header_layout) != null) {
                this.headerView.showLoadingImage(Math.abs(newScrollValue), this.offsets.headerOffset);
            }
        }

        if (this.headerState == 1) {
            this.onHeaderRefreshed();
        }
    }

    /**
     * Drops a ready footer back to its pull state once the drag returns within the footer height.
     */
    private void runFooterPullState(int newScrollValue) {
        if (this.footerState == 1) {
            this.onFooterReset();
        }

    }

    /**
     * True when at least one end has a non-disabled mode and the subclass reports it as pullable.
     */
    private boolean canPull() {
        return headerMode != 1 && isHeaderPullable() || footerMode != 1 && isFooterPullable();
    }

    public final boolean isHeaderRefreshing() {
        return headerState == 2 || headerState == 3;
    }

    public final boolean isFooterRefreshing() {
        return footerState == 2 || footerState == 3;
    }

    public final boolean isFooterError() {
        return footerState == -1;
    }

    /**
     * Cancels any running animation, then posts a new one from the current scroll on the layout
     * axis. When the target equals the current position nothing is posted and compltListener is
     * not handed to an animator.
     */
    protected final void smoothScrollTo(int newScrollValue, ResetCallback compltListener) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (orientation == 18) {
            if (getScrollX() != newScrollValue) {
                scrollAnimator = new PostAnimationRunnable(this, handler, getScrollX(), newScrollValue, compltListener);
                handler.post(scrollAnimator);
            }
        } else if (getScrollY() != newScrollValue) {
            scrollAnimator = new PostAnimationRunnable(this, handler, getScrollY(), newScrollValue, compltListener);
            handler.post(scrollAnimator);
        }
    }

    protected final void scrollContent(int newScrollValue) {
        smoothScrollTo(newScrollValue, null);
    }

    public final void setRefreshListener(PullScrollStateListener listener) {
        refreshListener = listener;
    }

    /**
     * Resets with a failure result, posting the reset at once without the one-second hold, then
     * notifies scrollCallback.
     */
    public final void resetHeader() {
        setHeaderScroll(false, true, true);
        if (scrollCallback != null) {
            scrollCallback.onPullDown();
        }
    }

    public final void resetFooter() {
        setFooterScroll(false, true);
        if (scrollCallback != null) {
            scrollCallback.onPullUp();
        }
    }

    /**
     * Resets only ends that are not idle; the footer is reset as a success, which returns
     * footerState to 0.
     */
    public final void resetAll() {
        if (headerState != 0) {
            setHeaderScroll(false, true, false);
        }
        if (footerState != 0) {
            setFooterScroll(true, true);
        }
    }


    /**
     * A delay of 0 selects the immediate header view; the scroll reset still waits for the
     * one-second hold since loading began.
     */
    public final void resetHeaderTo(boolean success, int delay) {
        if (headerState != 0) {
            setHeaderScroll(success, delay == 0, false);
        }
    }

    /**
     * Checks only the vertical scroll, so a horizontal layout pulled sideways still reports true.
     */
    public boolean isScrollAtOrigin() {
        return getScrollY() == 0;
    }

    public void setCompleteListener(ResetCallback listener) {
        completeListener = listener;
    }

    protected void onReset() {
    }

    /**
     * Failure shows idle. Success that is not immediate shows retry. Immediate success shows
     * refreshing, except in header mode 20.
     */
    protected void updateHeaderView(boolean success, boolean immediately) {
        if (headerView != null) {
            if (!success) {
                headerView.showIdle();
            } else if (!immediately) {
                headerView.showRetry();
            } else {
                if (headerMode != 20) {
                    headerView.showRefreshing();
                }
            }
            headerView.setVisibility(VISIBLE);
        }
    }

    /**
     * Header mode 20 never scrolls: the state is set directly to 0 on success or 2 otherwise.
     * Other modes hand the result to a new RefreshPostRunnable after cancelling any pending one.
     */
    protected void setHeaderScroll(boolean success, boolean immediately, boolean delay) {
        pulling = false;
        if (headerMode == 20) {
            if (success) {
                headerState = 0;
            } else {
                headerState = 2;
            }
            updateHeaderView(success, immediately);
        } else {
            if (resetRunnable != null) {
                resetRunnable.cancel();
                resetRunnable = null;
            }
            if (resetRunnable == null) {
                resetRunnable = new RefreshPostRunnable(this, success, immediately);
            }
            if (delay) {
                handler.post(resetRunnable);
            } else {
                // keep the refreshing text visible for at least one second
                long elapsed = System.currentTimeMillis() - lastTimeMillis;
                long delayTime = 1000L - elapsed;
                if (delayTime <= 0) {
                    delayTime = 0;
                } else if (delayTime > 1000L) {
                    delayTime = 1000L;
                }

                handler.postDelayed(resetRunnable, delayTime > 0 ? delayTime : 0);
            }
        }
    }

    public final void updateFooterWithDelay(boolean success, int delayTime) {
        setFooterScroll(success, delayTime == 0);
    }

    protected void updateFooterView(boolean success, boolean immediately) {
        if (footerView != null) {
            if (!success) {
                footerView.showIdle();
            } else if (!immediately) {
                footerView.showRetry();
            } else {
                if (footerMode != 36) {
                    footerView.showRefreshing();
                }
            }
            footerView.setVisibility(VISIBLE);
        }
    }

    /**
     * Scrolls back to the origin only when the footer was active and the header is not refreshing,
     * so a visible loading header is not scrolled away. Success returns the state to 0, and
     * anything else sets it to 2.
     */
    protected void setFooterScroll(boolean success, boolean immediateScroll) {
        pulling = false;
        if (footerState != 0 && !isHeaderRefreshing()) {
            scrollContent(0);
        }

        if (success) {
            footerState = 0;
        } else {
            footerState = 2;
        }

        updateFooterView(success, immediateScroll);
    }

    /**
     * Does nothing while the footer is already refreshing or without a listener; loading is shown
     * on the view passed in, which need not be footerView.
     */
    public void startFooterRefresh(PullRefreshHeader footer) {
        if (!isFooterRefreshing() && refreshListener != null) {
            footer.showLoading();
            footerState = 2;
            refreshListener.onScrollEnd();
        }
    }

    /**
     * Does nothing while the header is already refreshing or without a listener; loading is shown
     * on the view passed in, which need not be headerView.
     */
    public void startHeaderRefresh(PullRefreshHeader header) {
        if (!isHeaderRefreshing() && refreshListener != null) {
            header.showLoading();
            headerState = 2;
            refreshListener.onScrollStart();
        }
    }

    /**
     * Scrolls to the resting position that keeps the header or footer in view, then advances
     * whichever end is ready to refreshing and shows its loading view.
     */
    protected void finishRefresh(boolean shouldReset) {
        restoreScroll(shouldReset);
        if (footerState == 1) {
            if (footerMode != 36) {
                footerState = 2;
                onFooterLoading();
            }
        }
        if (headerState == 1) {
            headerState = 2;
            onHeaderLoading();

        }
    }

    /**
     * The target is -headerOffset for a header pull in mode 17 or 19, +footerOffset for a footer
     * pull in mode 33, and 0 otherwise. For example, an 80px header settles at -80.
     */
    private void restoreScroll(boolean delay) {
        if (delay) {
            int targetOffset = 0;
            if (pullDirection == 18) {
                if (headerMode == 17 || headerMode == 19) {
                    targetOffset = -offsets.headerOffset;
                }
            } else if (footerMode == 33) {
                targetOffset = offsets.footerOffset;
            }

            scrollContent(targetOffset);
        }
    }


    protected void onHeaderRefreshed() {
        if (this.headerView != null) {
            this.headerState = 0;
            this.headerView.setVisibility(VISIBLE);
            headerView.showPullState();
        }
    }

    protected void onHeaderReady() {
        if (headerView != null) {
            headerState = 1;
            headerView.showReleaseState();
        }
    }

    protected void onFooterReset() {
        if (this.footerView != null && footerMode != 36) {
            this.footerState = 0;
            this.footerView.showPullState();
        }

    }

    protected void onFooterReady() {
        if (this.footerView != null && footerMode != 36) {
            this.footerState = 1;
            this.footerView.showReleaseState();
        }

    }

    /**
     * Header and footer refreshes exclude each other: starting footer loading resets a refreshing
     * header, and onHeaderLoading does the same for the footer.
     */
    protected void onFooterLoading() {
        if (this.footerView != null) {
            if (this.isHeaderRefreshing()) {
                this.resetHeader();
            }

            this.footerView.showLoading();
        }
    }

    protected void onHeaderLoading() {
        if (this.headerView != null) {
            if (this.isFooterRefreshing()) {
                this.resetFooter();
            }

            // Recorded so setHeaderScroll can keep the loading header on screen for at least one
            // second.
            this.lastTimeMillis = System.currentTimeMillis();
            this.headerView.showLoading();
        }

    }

    /**
     * A tap starts footer loading only from idle, so taps during a refresh are ignored.
     */
    public void onFooterTapped() {
        if (this.footerState == 0) {
            this.footerState = 2;
            this.onFooterLoading();
        }

    }

    /**
     * A tap starts header loading only from idle, so taps during a refresh are ignored.
     */
    public void onHeaderTapped() {
        if (this.headerState == 0) {
            this.headerState = 2;
            this.onHeaderLoading();
        }

    }

    /**
     * Called from initView inside the superclass constructor, so subclass field initializers have
     * not yet run when it executes.
     */
    protected abstract T createContentView(Context context, AttributeSet attrs);

    @Override
    public void setLongClickable(boolean enable) {
        this.getContentView().setLongClickable(enable);
    }

}
