/*
 * RecyclerView that keeps its own header and footer view lists and passes them to an
 * ExtraViewAdapter, which places them around the data rows. The generic setAdapter and
 * setLayoutManager throw, so callers go through setHeaderFooterAdapter and setLinearLayoutManager
 * or setGridLayoutManager; the grid variant wraps the span lookup in HeaderFooterSpanSizeLookup,
 * which reads getHeaderCount and getFooterCount. Each header or footer change is pushed to the
 * adapter followed by refreshAll.
 */
package com.tencent.qqlivebroadcast.view.onarecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ONARecyclerView extends ONABaseRecyclerView{
    /**
     * Header views in display order; their count is the position offset used by
     * HeaderFooterSpanSizeLookup.
     */
    private ArrayList<View> mHeaderViews = new ArrayList<View>();
    private ArrayList<View> mFooterViews = new ArrayList<View>();

    private ExtraViewAdapter mHeaderFooterAdapter;

    public ONARecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ONARecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        throw  new UnsupportedOperationException("请继承使用RecyclerAdapter");
    }

    public void setHeaderFooterAdapter(ExtraViewAdapter headerFooterAdapter){
        if(headerFooterAdapter != null){
            // Views added while no adapter existed are passed on here, ahead of super.setAdapter;
            // a null argument detaches the adapter.
            headerFooterAdapter.setExtraViews(mHeaderViews, mFooterViews);
        }
        mHeaderFooterAdapter = headerFooterAdapter;
        super.setAdapter(mHeaderFooterAdapter);
    }

    public void addHeaderView(View view){
        if(view != null){
            // Re-adding moves the view to the end instead of duplicating it: headers [A, B] plus A
            // become [B, A].
            if(mHeaderViews.contains(view)){
                mHeaderViews.remove(view);
            }
            mHeaderViews.add(view);
            if(mHeaderFooterAdapter != null){
                mHeaderFooterAdapter.setExtraViews(mHeaderViews, mFooterViews);
                // refreshAll is needed because every data row's position shifts with the header
                // count.
                mHeaderFooterAdapter.refreshAll();
            }

        }
    }

    public boolean removeHeaderView(View view){
        boolean hasRemoved = false;
        if(view != null){
            if(mHeaderViews.size() > 0){
                if(mHeaderFooterAdapter != null){
                    // Returns true only when the adapter reports the removal; with no adapter the
                    // local list still drops the view but false is returned.
                    if(mHeaderFooterAdapter.removeHeaderView(view)){
                        hasRemoved = true;
                        mHeaderFooterAdapter.refreshAll();
                    }
                }
                mHeaderViews.remove(view);
            }

        }
        return hasRemoved;

    }

    public void addFooterView(View view){
        if(view != null){
            if(mFooterViews.contains(view)){
                mFooterViews.remove(view);
            }
            mFooterViews.add(view);
            if(mHeaderFooterAdapter != null){
                mHeaderFooterAdapter.setExtraViews(mHeaderViews, mFooterViews);
                mHeaderFooterAdapter.refreshAll();
            }

        }
    }

    public boolean removeFooterView(View view){
        boolean hasRemoved = false;
        if(view != null){
            if(mFooterViews.size() > 0){
                if(mHeaderFooterAdapter != null){
                    if(mHeaderFooterAdapter.removeFooterView(view)){
                        hasRemoved = true;
                        mHeaderFooterAdapter.refreshAll();
                    }
                }
                mFooterViews.remove(view);
            }

        }
        return hasRemoved;

    }

    public int getTotalItemCount() {
        // Needs a non-null adapter from setHeaderFooterAdapter first.
        return mHeaderFooterAdapter.getItemCount();
    }

    public int getHeaderCount(){
        return mHeaderViews.size();
    }

    public int getFooterCount(){
        return mFooterViews.size();
    }

    /**
     * Matching is by view id, so a view with an id of 0 or below never counts. Any descendant of
     * a header or footer that has the same id also counts.
     */
    public boolean isHeaderOrFooter(View view){
        if(view == null || view.getId() <= 0) return false;
        for(View header : mHeaderViews){
            if(header.findViewById(view.getId()) != null){
                return  true;
            }
        }

        for(View footer : mFooterViews){
            if(footer.findViewById(view.getId()) != null){
                return  true;
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        try{
            // Exceptions thrown by RecyclerView's touch handling are swallowed and the event is
            // reported as unhandled.
            ret = super.onTouchEvent(event);
        }catch(Exception ex){

        }
        return ret;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout){
        throw  new UnsupportedOperationException("请调用指明类型的setGridLayoutManager等");
    }

    public void setLinearLayoutManager(LinearLayoutManager layoutManager){
        super.setLayoutManager(layoutManager);
    }

    public void setGridLayoutManager(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup){
        // With either argument null the manager is set unwrapped, keeping whatever lookup it
        // already has.
        if(layoutManager != null && spanSizeLookup != null){
            layoutManager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup(this, layoutManager, spanSizeLookup));
        }
        super.setLayoutManager(layoutManager);
    }

}
