/*
 * Horizontal strip of replay videos whose adapter is built lazily on the first onShow. Each show
 * asks the adapter to load, and the list and count are hidden when that request returns false.
 * Hiding or detaching the view stops the adapter's polling.
 */
package com.tencent.qqlivebroadcast.business.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.personal.adapter.VideoListAdapter;
import com.tencent.qqlivebroadcast.view.ShowHideListener;
import com.tencent.qqlivebroadcast.view.hlistview.widget.HListView;

public class LiveBackVideoHorizontalView extends LinearLayout implements ShowHideListener {
    HListView listView;
    TextView amountText;
    VideoListAdapter adapter;
    private View rootView;

    public LiveBackVideoHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LiveBackVideoHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private Context context;

    private void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.personal_broadcast_back_view, this);
        listView = (HListView) rootView.findViewById(R.id.watch_record_listview);
        amountText = (TextView) rootView.findViewById(R.id.tv_video_amount);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The adapter is null until the first onShow, so a view detached before it was ever shown
        // has no polling to stop.
        if (adapter != null) {
            adapter.stopPolling();
        }
        super.onDetachedFromWindow();
    }

    private void initAdapter(Context context) {
        adapter = new VideoListAdapter(context,true);
        listView.setAdapter(adapter);
        adapter.setHost(new LiveBackViewBinder(this));
        updateVisibility();
    }

    private void updateVisibility()
    {
        // requestLoad(false) is called for its result on every show. A false return, whatever its
        // cause, collapses both the list and the amount text to GONE.
        if (adapter.requestLoad(false) == false)
        {
            listView.setVisibility(View.GONE);
            amountText.setVisibility(View.GONE);
        }
        else
        {
            listView.setVisibility(View.VISIBLE);
            amountText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShow() {
        // The adapter is created only once, on the first show, so loading waits until the strip is
        // shown even though its views exist from inflation.
        if (adapter == null) {
            initAdapter(context);
        }
        else
        {
            updateVisibility();
        }
    }

    @Override
    public void onHide() {
        if (adapter != null) {
            adapter.stopPolling();
        }
    }
}
