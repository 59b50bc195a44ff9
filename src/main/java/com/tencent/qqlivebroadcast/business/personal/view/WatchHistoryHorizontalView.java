/*
 * Horizontal list of the user's watch records, with a count beside the title. The adapter is
 * created only on the first onShow and refreshed on every show. Its data-change callback drives
 * the visibility of the list and the count. Item clicks run the record's poster action, forward
 * scrolls send a report, and detaching from the window unregisters the adapter's listener.
 */
package com.tencent.qqlivebroadcast.business.personal.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.personal.adapter.DataChangeListener;
import com.tencent.qqlivebroadcast.business.personal.adapter.WatchRecordAdapter;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecord;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.MyHistoryHorizonScrollReportObj;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.ShowHideListener;
import com.tencent.qqlivebroadcast.view.hlistview.widget.AbsHListView;
import com.tencent.qqlivebroadcast.view.hlistview.widget.AdapterView;
import com.tencent.qqlivebroadcast.view.hlistview.widget.HListItemClickListener;
import com.tencent.qqlivebroadcast.view.hlistview.widget.HListScrollListener;
import com.tencent.qqlivebroadcast.view.hlistview.widget.HListView;

public class WatchHistoryHorizontalView extends LinearLayout implements DataChangeListener, HListItemClickListener, HListScrollListener, ShowHideListener {
    private Context context;
    private View contentView;
    private TextView amountText;
    private TextView titleText;
    private HListView listView;
    private WatchRecordAdapter adapter;

    /**
     * First visible item from the previous onScroll call; used to tell forward scrolls from
     * backward ones.
     */
    int lastScrollPosition = 0;

    public WatchHistoryHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WatchHistoryHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.personal_broadcast_record_view, this);
        listView = (HListView) contentView.findViewById(R.id.watch_record_listview);
        amountText = (TextView) contentView.findViewById(R.id.tv_video_amount);
        titleText = (TextView) contentView.findViewById(R.id.tv_my_broadcast);
        titleText.setText(CommonUtils.getString2(R.string.my_watchrecord));
        listView.setOnItemClickListener((HListItemClickListener) this);
        listView.setOnScrollListener((HListScrollListener) this);
    }


    @Override
    protected void onDetachedFromWindow() {
        if (this.adapter != null) {
            // Drops the adapter's listener when the view leaves the window; the adapter itself is
            // kept.
            adapter.unregisterListener();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        WatchRecord data = (WatchRecord) adapter.getItem(position);
        // Records without a poster, an action or a non-empty action URL are ignored; only a
        // complete action is passed to ActionManager with the clicked view's context.
        if (data == null || data.poster == null || data.poster.action == null || TextUtils.isEmpty(data.poster.action.url))
        {
            return;
        }
        ActionManager.doAction(data.poster.action, view.getContext());
    }

    private void initAdapter(Context context)
    {
        // The listener is set before refresh so that a change raised by refresh reaches
        // onDataChanged.
        adapter = new WatchRecordAdapter(context);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        adapter.refresh();
    }

    @Override
    public void onDataChanged()
    {
        // No adapter or no records hides both the list and the count; otherwise the count shown is
        // the adapter's item count, so 5 records show "5".
        if(adapter == null || adapter.getCount() == 0)
        {
            listView.setVisibility(View.GONE);
            amountText.setVisibility(View.GONE);
            return;
        }
        amountText.setText(adapter.getCount() + "");
        amountText.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShow() {
        // The adapter is built lazily here, so no records load until the view is first shown.
        if (adapter == null) {
            initAdapter(context);
        }
        if (adapter != null) {
            this.adapter.refresh();
        }
    }

    @Override
    public void onHide()
    {

    }

    @Override
    public void onScrollStateChanged(AbsHListView hListView, int i) {
        // need do nothing
    }

    @Override
    public void onScroll(AbsHListView hListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a larger first visible index counts as a forward scroll: moving from 2 to 3 sends
        // one report, while 3 to 2 and an unchanged 3 send none.
        if (firstVisibleItem > lastScrollPosition)
        {
            new MyHistoryHorizonScrollReportObj().report();
        }
        lastScrollPosition = firstVisibleItem;
    }
}
