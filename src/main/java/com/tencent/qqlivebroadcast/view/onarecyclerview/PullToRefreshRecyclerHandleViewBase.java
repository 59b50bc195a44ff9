/*
 * Abstract pull-to-refresh container that wraps a RecyclerView content view in a FrameLayout and
 * keeps two extra PullRefreshHeader views, headerView2 and footerView2, placed inside the list as
 * header and footer rows. It overrides PullToRefreshBase's header and footer state callbacks to
 * mirror each state on those views, and after a footer update it may start one extra footer load
 * when the items do not fill the screen. List methods such as addHeaderView and
 * getFirstItemPosition are no-op defaults that PullToRefreshRecyclerView fills in; subclasses
 * supply isHeaderBeyondThreshold, which decides footer pulls.
 */
package com.tencent.qqlivebroadcast.view.onarecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.common.util.ConfigUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.feature.FeatureFlags;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshBase;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh.PullRefreshHeader;

public abstract class PullToRefreshRecyclerHandleViewBase<T extends RecyclerView> extends PullToRefreshBase{
    protected PullRefreshHeader headerView2;
    protected PullRefreshHeader footerView2;
    private FrameLayout contentContainer;
    /**
     * Set by setScrollToLast; onReset passes it to restoreScroll to pick the last or first target.
     */
    private boolean scrollToLast = false;
    /**
     * Gates performDeferredScroll: while false it only cancels a pending task.
     */
    boolean deferredScroll = false;

    public PullToRefreshRecyclerHandleViewBase(Context context, int mode) {
        super(context, mode);
    }

    public PullToRefreshRecyclerHandleViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerHandleViewBase(Context context) {
        super(context);
    }

    @Override
    protected void addContent(Context context, View view)
    {
        // The cast erases to RecyclerView, so a content view of another type throws
        // ClassCastException.
        wrapInContainer(context, (T) view);
    }

    protected void wrapInContainer(Context context, T view)
    {
        contentContainer = new FrameLayout(context);
        contentContainer.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // With orientation 17 the container takes the remaining height (height 0, weight 1);
        // otherwise the remaining width.
        if (orientation == 17)
        {
            addView(contentContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        else
        {
            addView(contentContainer, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    protected boolean isHeaderPullable() {
        return false;
    }

    @Override
    protected boolean isFooterPullable() {
        // In PullToRefreshRecyclerView this is true once the last data row is fully on screen.
        return isHeaderBeyondThreshold();
    }

    protected void moveContent() {
        // popStub is removed only if it sits inside the container, found by its id.
        if (contentContainer != null && null != popStub && contentContainer.findViewById(popStub.getId()) != null)
        {
            contentContainer.removeView(popStub);
        }
    }
    /**
     * Removes popStub first, then takes headerStub out of the list once items exist.
     */
    public void canPull(){
        moveContent();
        tryAutoLoadFooter();
    }

    /**
     * -1 means no visible item; with the other list methods below, these defaults leave the
     * header, footer and position logic inert unless overridden.
     */
    public int getFirstItemPosition(){
        return -1;
    }
    public int getContentItemCount(){
        return 0;
    }

    public void addHeaderView(View view){

    }

    public void removeHeaderView(View view){

    }

    public void addFooterView(View view){

    }

    public void removeFooterView(View view){

    }

    public boolean isHeaderOrFooter(View view){
        return false;
    }

    /**
     * Private, so PullToRefreshRecyclerView's public tryAutoLoadFooter does not replace it and
     * canPull always runs this one. On API 11 or later it removes headerStub from the list once an
     * adapter is set, getContentItemCount is above 0 and the stub is still a row; failures are
     * logged.
     */
    private void tryAutoLoadFooter(){
        if(contentView != null
           && null != headerStub
           && ConfigUtil.isAtLeastApi11()
           && ((RecyclerView)contentView).getAdapter() != null
           && getContentItemCount() > 0
           && isHeaderOrFooter(headerStub)){
            try{
                removeHeaderView(headerStub);
            }catch (Exception ex){
                Logger.logError("PullToRefreshRecyclerHandleViewBase", ex.toString());
            }
        }
    }

    public int restoreScroll(boolean toLast){
        // Only in pop mode with headerStub in the list: a count of 3 gives 3 for toLast and 0
        // otherwise; every other case returns -1, which onReset turns into 0.
        if(isPopMode() && headerStub != null && isHeaderOrFooter(headerStub)){
            return toLast ? getContentItemCount() : 0;//这里应该返回的是数据项的index
        }

        return -1;
    }

    @Override
    public boolean canPullDownHook(){
        // With headerStub in the list near the top, pulling down is allowed only once the first
        // child has scrolled up past the stub's height: stub 100 plus child top -120 is -20, so
        // true; child top -50 gives 50, so false. An empty list also allows it.
        if (isHeaderOrFooter(headerStub) && getFirstItemPosition() <= getContentItemCount() + 1) {
            View childView = ((RecyclerView)contentView).getChildAt(0);
            return childView == null || ((headerStub.getHeight() + childView.getTop()) < 0);
        }
        return true;
    }

    @Override
    public void setScrollEnabled(boolean enabled)
    {
        // scrollEnabled is read after super has run, so the header shows the label only while
        // scrolling is on.
        super.setScrollEnabled(enabled);
        if (null != headerView2)
        {
            if (scrollEnabled)
            {
                headerView2.setPortraitUrl(label);
            }
            else
            {
                headerView2.setPortraitUrl((String) null);
            }
        }
    }

    @Override
    public void updateHeaderText(String text)
    {
        super.updateHeaderText(text);
        if (null != headerView2 && scrollEnabled)
        {
            headerView2.setPortraitUrl(label);
        }
    }

    @Override
    protected void addHeader(Context context, View globalHeaderView)
    {
        // headerMode 20 builds a hidden, click-to-refresh headerView2 in state 2, only while
        // getContentItemCount is 0 or less; any other mode keeps the base header and, given a
        // global header view, adds a hidden headerView2 too.
        switch (headerMode)
        {
            case 20:
                if (null != contentView && getContentItemCount() <= 0)
                {
                    headerView2 = new PullRefreshHeader(context, 20, "", "", textLoading);
                    headerView2.setId(R.id.header_view);
                    headerState = 2;
                    headerView2.setVisibility(View.GONE);
                    // Added only while no adapter is set; in PullToRefreshRecyclerView the view
                    // then waits in ONARecyclerView's list until setHeaderFooterAdapter passes it
                    // on.
                    if (contentView != null && ((RecyclerView)contentView).getAdapter() == null){
                        this.addHeaderView(this.headerView2);
                    }
                    headerView2.setOnClickListener(new ClickRefreshListener(this));
                }
                else
                {
                    Logger.logDebug("PullToRefreshRecyclerHandleViewBase", "HeaderView已经存在！");
                    if (FeatureFlags.isDisabled())
                    {

                    }
                }
                break;
            default:
                super.addHeader(context, globalHeaderView);
                if (globalHeaderView != null)
                {
                    headerView2 = new PullRefreshHeader(context, 17);
                    headerView2.setId(R.id.header_view);
                    headerView2.setVisibility(View.GONE);
                    if (contentView != null && ((RecyclerView)contentView).getAdapter() == null){
                        this.addHeaderView(this.headerView2);
                    }
                }
        }
    }

    @Override
    protected void addFooter(Context context, View globalFooterView)
    {
        // Mode 33 uses the base footer, 34 a clickable footerView2 whose measured height becomes
        // offsets.footerOffset, 36 a hidden footerView2 in state 2; other modes add nothing.
        switch (footerMode)
        {
            case 33:
                super.addFooter(context, globalFooterView);
                break;
            case 34:
                footerView2 = new PullRefreshHeader(context, 33, textRelease, textPull, textLoading);
                footerView2.setId(R.id.footer_view);
                footerView2.setOnClickListener(new ClickLoadListener(this));
                // Measured here so getMeasuredHeight gives its size before the view is laid out.
                measureView(footerView2);
                offsets.footerOffset = footerView2.getMeasuredHeight();
                if (contentView != null && ((RecyclerView)contentView).getAdapter() == null){
                    this.addFooterView(this.footerView2);
                }
                break;
            case 36:
                footerView2 = new PullRefreshHeader(context, 36, "", "", textLoading);
                footerView2.setId(R.id.footer_view);
                footerState = 2;
                footerView2.setVisibility(View.GONE);
                if (contentView != null && ((RecyclerView)contentView).getAdapter() == null){
                    this.addFooterView(footerView2);
                }
                break;
        }
    }

    @Override
    protected void removeFooter()
    {
        super.removeFooter();
        // Unlike adding, removal from the list happens only with an adapter set; footerView2 is
        // then nulled so the state callbacks skip it.
        if (contentView != null && null != footerView2 && ((RecyclerView)contentView).getAdapter() != null)
        {
            this.removeFooterView(footerView2);
            footerView2 = null;
        }
    }

    @Override
    protected void onHeaderRefreshed()
    {
        super.onHeaderRefreshed();
        // States are mirrored only while the view is shown: 0 with the pull look, 1 with the
        // release look.
        if (null != headerView2 && headerView2.isShown())
        {
            headerState = 0;
            headerView2.showPullState();
        }
    }

    @Override
    protected void onHeaderReady()
    {
        super.onHeaderReady();
        if (null != headerView2 && headerView2.isShown())
        {
            headerState = 1;
            headerView2.showReleaseState();
        }
    }

    @Override
    protected void onFooterReset()
    {
        super.onFooterReset();
        if (null != footerView2 && footerView2.isShown())
        {
            footerState = 0;
            // Footer mode 36 records the state but keeps footerView2's look unchanged, in
            // onFooterReady too.
            if (footerMode == 36) {
                return;
            }
            footerView2.showPullState();
        }
    }

    @Override
    protected void onFooterReady()
    {
        super.onFooterReady();
        if (null != footerView2 && footerView2.isShown())
        {
            footerState = 1;
            if (footerMode == 36) {
                return;
            }
            footerView2.showReleaseState();
        }
    }

    @Override
    protected void onFooterLoading()
    {
        Logger.logDebug("PullToRefreshRecyclerHandleViewBase", "onFooterRefreshing");
        // Without footerView2 the base footer handles loading; otherwise, for modes 33, 34 and 36
        // only, the base footer is hidden, a running header refresh is reset so only one load
        // shows, and footerView2 shows loading.
        if (null == footerView2)
        {
            super.onFooterLoading();
        }
        else
        {
            switch (footerMode)
            {
                case 33:
                case 34:
                case 36:
                    if (footerView != null)
                    {
                        footerView.setVisibility(View.GONE);
                    }
                    if (isHeaderRefreshing()){
                        resetHeader();
                    }
                    footerView2.showLoading();
                    footerView2.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    protected void onHeaderLoading()
    {
        // Mirrors onFooterLoading for the header, also stamping lastTimeMillis when the load
        // starts.
        if (null == headerView2)
        {
            super.onHeaderLoading();
        }
        else
        {
            if (headerView != null)
            {
                headerView.setVisibility(View.GONE);
            }
            if (isFooterRefreshing()){
                resetFooter();
            }
            lastTimeMillis = System.currentTimeMillis();

            headerView2.showLoading();
            headerView2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void updateHeaderView(boolean hasContent, boolean hasError)
    {
        Logger.logDebug("PullToRefreshRecyclerHandleViewBase", "onHeadrReset");
        super.updateHeaderView(hasContent, hasError);
        if (null != headerView2)
        {
            // In mode 20: no content shows idle, content without error shows retry, content with
            // error keeps the current look; headerView2 is visible only when there is no base
            // headerView. Other modes hide it in the refreshing look.
            if (headerMode == 20)
            {
                if (!hasContent)
                {
                    headerView2.showIdle();
                }
                else if (!hasError)
                {
                    headerView2.showRetry();
                }
                if (headerView != null)
                {
                    headerView2.setVisibility(View.GONE);
                }
                else
                {
                    headerView2.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                headerView2.setVisibility(View.GONE);
                headerView2.showRefreshing();
            }
        }
    }

    @Override
    protected void updateFooterView(boolean hasContent, boolean hasError)
    {
        Logger.logDebug("PullToRefreshRecyclerHandleViewBase", "onFooterReset");
        super.updateFooterView(hasContent, hasError);
        if (null != footerView2)
        {
            // Same mapping as the header, except content with error shows refreshing (not in mode
            // 36) and starts the check for an extra load.
            if (!hasContent)
            {
                footerView2.showIdle();
            }
            else if (!hasError)
            {
                footerView2.showRetry();
            }
            else
            {
                if (footerMode != 36) {
                    footerView2.showRefreshing();
                }
                // Posting defers AutoRefreshTask to the handler's queue; with no handler
                // autoLoadIfNotFilled runs at once.
                if (handler != null) {
                    handler.post(new AutoRefreshTask(PullToRefreshRecyclerHandleViewBase.this));
                }
                else {
                    autoLoadIfNotFilled();
                }
            }
            if (footerView != null)
            {
                footerView2.setVisibility(View.GONE);
            }
            else
            {
                footerView2.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Last DelayedCheckTask posted by performDeferredScroll, kept so removePendingCallback can
     * cancel it.
     */
    Runnable pendingCallback;

    /**
     * Fires one footer load through onFooterTapped and onScrollEnd. It never fires with the base
     * canLoadMore, and the layout manager must be set since getItemCount is called on it; the
     * final isFooterPullable check confirms the list end is in view.
     */
    private void autoLoadIfNotFilled() {
        // load more when the content does not fill the screen
        if (isFooterInstant() && !isFooterError() && !isFooterRefreshing()
                && canLoadMore() && contentView != null && refreshListener != null
                && ((RecyclerView)contentView).getLayoutManager().getItemCount() > 0
                && isFooterPullable()) {
            Logger.logError("PullToRefreshRecyclerHandleViewBase", "由于一次不够一屏而引起的一次额外加载！");
            onFooterTapped();
            refreshListener.onScrollEnd();
        }
    }

    protected abstract boolean isHeaderBeyondThreshold();

    protected boolean canLoadMore() {
        return false;
    }

    public void setScrollToLast(boolean scrollToLast) {
        this.scrollToLast = scrollToLast;
    }

    @Override
    protected void onReset() {
        // Does not call super.onReset; it only scrolls, and restoreScroll's -1 outside pop mode is
        // clamped to 0, the top.
        if (contentView != null) {
            int pos;
            pos = restoreScroll(scrollToLast);
            if(pos < 0){
                pos  = 0;
            }

            ((RecyclerView)contentView).smoothScrollToPosition(pos);
        }
    }

    public void hideLoadingView() {
        if (null != popStub) {
            // Cleared first so a running animation stops too.
            popStub.clearAnimation();
            popStub.setVisibility(View.GONE);
        }
    }

    @Override
    protected void resetPopAnimation() {
        super.resetPopAnimation();
    }

    public void scrollToPosition2(int pos){
        if(contentView != null){
            ((RecyclerView)contentView).scrollToPosition(pos);
        }
    }

    /**
     * Needs a LinearLayoutManager or subclass such as GridLayoutManager; any other manager throws
     * ClassCastException.
     */
    public void scrollToPositionWithOffset2(int position, int offset) {
        if(contentView != null){
            ((LinearLayoutManager)((RecyclerView)contentView).getLayoutManager()).scrollToPositionWithOffset(position, offset);
        }
    }

    public void setDeferredScroll(boolean enable) {
        deferredScroll = enable;
    }

    public void performDeferredScroll() {
        if (contentView != null) {
            // Any earlier task is cancelled first, so at most one DelayedCheckTask from here is
            // pending; handler must be non-null, unlike in updateFooterView where it is checked.
            removePendingCallback();
            if (deferredScroll) {
                pendingCallback = new DelayedCheckTask(PullToRefreshRecyclerHandleViewBase.this);
                handler.post(pendingCallback);
            }
        }
    }
    final void removePendingCallback() {
        if (pendingCallback != null) {
            handler.removeCallbacks(pendingCallback);
            pendingCallback = null;
        }
    }

    public void onLoadComplete() {

    }

    public void onContentChecked() {
        if (((RecyclerView) getContentView()) == null) {
            return;
        }
        if (deferredScroll) {

        }
    }
}
