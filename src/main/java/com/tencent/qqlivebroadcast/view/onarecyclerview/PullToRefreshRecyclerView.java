/*
 * Concrete pull-to-refresh view whose content is an ONARecyclerView with a generated id, set up in
 * each constructor with a scroll listener, a SnappingLinearLayoutManager and no item animator. It
 * forwards header, footer, adapter and layout manager calls to that view and answers the base
 * class's list questions from its attached children and header count. Header pulls are allowed
 * only at the very top, footer pulls only when the last data row is fully visible, and canLoadMore
 * also needs footerView2 in the list with an adapter set.
 */
package com.tencent.qqlivebroadcast.view.onarecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.common.util.ConfigUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.SnappingLinearLayoutManager;

public class PullToRefreshRecyclerView extends PullToRefreshRecyclerHandleViewBase {
    /**
     * Field initializers run after the superclass constructor and before setupRecyclerView, so
     * this is ready when registered.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerScrollListener(this);

    @Override
    protected View createContentView(Context context, AttributeSet attrs){
        return initView(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context) {
        super(context);
        setupRecyclerView();
    }
    public PullToRefreshRecyclerView(Context context, int scrollMode) {
        super(context, scrollMode);
        setupRecyclerView();
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupRecyclerView();
    }

    /**
     * contentView must already be an ONARecyclerView; setLinearLayoutManager is used because its
     * setLayoutManager throws.
     */
    private void setupRecyclerView()
    {
        ((ONARecyclerView)contentView).addOnScrollListener(this.scrollListener);
        SnappingLinearLayoutManager layout = new SnappingLinearLayoutManager(getContext());
        ((ONARecyclerView)contentView).setLinearLayoutManager(layout);
        ((ONARecyclerView)contentView).setItemAnimator(null);
    }

    @Override
    protected int getPullSubState() {

        int pullUpSubState = 0;

        if (contentView == null){
            return pullUpSubState;
        }

        //检查当期是否是Header Foot模式，还是向上Pop模式
        if ((null == headerStub || !((ONARecyclerView) contentView).isHeaderOrFooter(headerStub))) {
            return pullUpSubState;
        }
        //首个可见项仍在头部范围内时为2，否则为1
        int position = getFirstItemPosition();
        // restoreScroll(true) gives the header count in pop mode: with 2 headers, a first visible
        // position of 1 yields 2 and of 5 yields 1.
        if(position <= restoreScroll(true)){
            pullUpSubState = 2;
        }else{
            pullUpSubState = 1;
        }

        return pullUpSubState;
    }

    @Override
    protected boolean canLoadMore() {
        boolean result = false;
        // True only when footerView2 is a row of the list and an adapter is set.
        if(contentView != null && null != footerView2 && ((ONARecyclerView)contentView).isHeaderOrFooter(footerView2) && ((ONARecyclerView) contentView).getAdapter() != null){
            result = true;
        }
        return result;
    }

    public void addScrollListener(RecyclerView.OnScrollListener listener){
        if(contentView != null && listener != null){
            ((ONARecyclerView)contentView).addOnScrollListener(listener);
        }
    }

    @Override
    protected void ensureFooterStub() {
        super.ensureFooterStub();

        if (this.footerStubEnabled && null != footerStub && contentView != null)
        {
            // The footer stub is added only before an adapter is set; if already in the list, its
            // children are cleared instead.
            if(!((ONARecyclerView) contentView).isHeaderOrFooter(footerStub)){
                if (((ONARecyclerView) contentView).getAdapter() == null){
                    ((ONARecyclerView) contentView).addFooterView(this.footerStub);
                }
            }else{
                footerStub.removeAllViews();
            }
        }
    }

    /**
     * True while the list shows its first item from the top, which is when the header can be
     * pulled.
     */
    public boolean isAtTop() {
        return isHeaderPullable();
    }

    @Override
    protected boolean isHeaderPullable() {
        boolean result = false;
        // An empty list counts as pullable; otherwise the first child must be adapter position 0
        // with its top not above the RecyclerView's top, so 0 against 0 passes and -5 fails.
        if(((ONARecyclerView) contentView).getChildCount() > 0){
            int startPos = getFirstItemPosition();
            if(startPos == 0){
                View childView = ((ONARecyclerView) contentView).getChildAt(0);
                if(childView.getTop() >= ((ONARecyclerView) contentView).getTop()){
                    result = true;
                }
            }
        }else{
            result = true;
        }
        return result;
    }

    /**
     * Public and separate from the base class's private method of the same name; same checks as
     * autoLoadIfNotFilled minus the content and item count checks.
     */
    public void tryAutoLoadFooter()
    {
        if (refreshListener != null && isFooterInstant() && !isFooterError() && !isFooterRefreshing() && canLoadMore() && isFooterPullable())
        {
            Logger.logDebug("PullToRefreshRecyclerHandleViewBase" , "checkAutoLoad1");
            onFooterTapped();
            refreshListener.onScrollEnd();
        }
    }

    @Override
    protected boolean isHeaderBeyondThreshold() {
        int contentSize = ((ONARecyclerView) contentView).getTotalItemCount();
        // A list of only footers (total at most the footer count) counts as reached; otherwise the
        // last attached child must be at or past the last data row and end within the view. With
        // 12 items and 1 footer, positions 10 or 11 qualify.
        if (contentSize > 0) {
            if(contentSize <= ((ONARecyclerView) contentView).getFooterCount()){
                return true;
            }
            View lastView = ((ONARecyclerView)contentView).getChildAt(((ONARecyclerView)contentView).getChildCount() - 1);
            return lastView != null
                    && ((ONARecyclerView)contentView).getChildAdapterPosition(lastView) >= contentSize - ((ONARecyclerView)contentView).getFooterCount() - 1
                    && lastView.getBottom() <= ((ONARecyclerView)contentView).getBottom();
        }else{
            return false;
        }
    }

    protected final ONARecyclerView initView(Context context, AttributeSet attrs)
    {
        ONARecyclerView recyclerView = new ONARecyclerView(context, attrs);
        recyclerView.setId(ConfigUtil.generateViewId());
        return recyclerView;
    }

    public void setHeaderFooterAdapter(ExtraViewAdapter headerFooterAdapter){
        if(contentView != null){
            ((ONARecyclerView)contentView).setHeaderFooterAdapter(headerFooterAdapter);
        }
    }

    /**
     * Adapter position of the first attached child, headers included; -1 when no child is
     * attached.
     */
    @Override
    public int getFirstItemPosition(){
        if(contentView != null && ((ONARecyclerView) contentView).getChildCount() > 0){
            View childView = ((ONARecyclerView) contentView).getChildAt(0);
            if(childView != null){
                return ((ONARecyclerView) contentView).getChildAdapterPosition(childView);
            }
        }
        return -1;
    }

    /**
     * Counts header rows, which restoreScroll, addHeader and the base class's headerStub removal
     * read.
     */
    @Override
    public int getContentItemCount(){
        return contentView != null ? ((ONARecyclerView)contentView).getHeaderCount() : 0;
    }

    /**
     * Forwarding methods ignore a null view or missing content view.
     */
    @Override
    public void addHeaderView(View view){
        if(contentView != null && view != null){
            ((ONARecyclerView)contentView).addHeaderView(view);
        }
    }

    @Override
    public void removeHeaderView(View view){
        if(contentView != null && view != null){
            ((ONARecyclerView)contentView).removeHeaderView(view);
        }
    }

    @Override
    public void addFooterView(View view){
        if(contentView != null && view != null){
            ((ONARecyclerView)contentView).addFooterView(view);
        }
    }

    @Override
    public void removeFooterView(View view){
        if(contentView != null && view != null){
            ((ONARecyclerView)contentView).removeFooterView(view);
        }
    }

    @Override
    public boolean isHeaderOrFooter(View view){
        return contentView != null && view != null ? ((ONARecyclerView)contentView).isHeaderOrFooter(view) : false;
    }

    public void setGridLayoutManager(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup){
        if(contentView != null){
            ((ONARecyclerView)contentView).setGridLayoutManager(layoutManager, spanSizeLookup);
        }
    }
}
