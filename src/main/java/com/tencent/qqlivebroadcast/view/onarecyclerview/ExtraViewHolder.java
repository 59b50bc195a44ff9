/*
 * ViewHolder whose itemView is a container that setContent fills with a single header or footer
 * view.
 */
package com.tencent.qqlivebroadcast.view.onarecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

class ExtraViewHolder extends RecyclerView.ViewHolder
{
    public ViewGroup container;
    final ExtraViewAdapter owner;

    public ExtraViewHolder(ExtraViewAdapter adapter, ViewGroup layout)
    {
        super(layout);
        owner = adapter;
        container = layout;
    }

    public void setContent(View view)
    {
        if(container == null || view == null)
            return;
        // Rebinding the same view is skipped; a view attached elsewhere is detached first, because
        // Android rejects adding a View that already has a parent.
        if(container.getChildAt(0) != view)
        {
            if(view.getParent() != null)
                ((ViewGroup)view.getParent()).removeView(view);
            container.removeAllViews();
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
