/*
 * Span lookup for an ONARecyclerView grid that gives header and footer rows the full span and asks
 * the caller's lookup about data rows, with positions shifted past the headers.
 */
package com.tencent.qqlivebroadcast.view.onarecyclerview;

import android.support.v7.widget.GridLayoutManager;

class HeaderFooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{
    final ONARecyclerView recyclerView;
    final GridLayoutManager gridManager;
    final GridLayoutManager.SpanSizeLookup innerLookup;
    HeaderFooterSpanSizeLookup(final ONARecyclerView recyclerView, GridLayoutManager gridManager, GridLayoutManager.SpanSizeLookup origenSpanSize) {
        this.recyclerView = recyclerView;
        this.gridManager = gridManager;
        this.innerLookup = origenSpanSize;
    }
    @Override
    public int getSpanSize(int position) {
        // With span 3, two headers, five data rows and one footer: positions 0 and 1 give 3,
        // position 4 gives the inner size for data index 2, position 7 gives 3, and position 8 and
        // negatives give 0. Without an ExtraViewAdapter every non-header position goes to the
        // inner lookup.
        int count = 0;
        if(position >= 0){
            count = gridManager.getSpanCount();
            int headerCount = recyclerView.getHeaderCount();
            if(position >= headerCount){
                int realPos = position;
                if(recyclerView.getAdapter() instanceof ExtraViewAdapter){
                    ExtraViewAdapter extraAdapter = (ExtraViewAdapter)recyclerView.getAdapter();
                    int dataCount = extraAdapter.getDataCount();
                    if(realPos < headerCount + dataCount){
                       count = innerLookup.getSpanSize(realPos - headerCount);
                    }else{
                        int footerCount = recyclerView.getFooterCount();
                        if(footerCount > 0 && realPos < headerCount + dataCount + footerCount){
                            count = gridManager.getSpanCount();
                        }else{
                            count = 0;
                        }
                    }
                }else{
                    count = innerLookup.getSpanSize(realPos - headerCount);
                }
            }
        }
        return count;
    }
}
