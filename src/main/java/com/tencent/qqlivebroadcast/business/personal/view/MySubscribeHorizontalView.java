/*
 * A "my subscriptions" section that holds a horizontal list fed by SubscribeHorizontalAdapter, a
 * title and a count label. The adapter is created on the first onShow, which registers this view
 * as its listener, binds it to the list and starts loading. Later onShow calls refresh it, onHide
 * releases it, and detaching from the window stops loading. Results come back through
 * onLoadResult, which shows the list and count when the adapter holds items and hides both when it
 * is empty or the load failed. Forward scrolling sends a scroll report.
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
import com.tencent.qqlivebroadcast.business.personal.adapter.HorizontalSubscribeListener;
import com.tencent.qqlivebroadcast.business.personal.adapter.SubscribeHorizontalAdapter;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.MySubscirbeHorizonScrollReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.ShowHideListener;
import com.tencent.qqlivebroadcast.view.hlistview.widget.AbsHListView;
import com.tencent.qqlivebroadcast.view.hlistview.widget.AdapterView;
import com.tencent.qqlivebroadcast.view.hlistview.widget.HListItemClickListener;
import com.tencent.qqlivebroadcast.view.hlistview.widget.HListScrollListener;
import com.tencent.qqlivebroadcast.view.hlistview.widget.HListView;

public class MySubscribeHorizontalView extends LinearLayout implements HorizontalSubscribeListener,HListItemClickListener,HListScrollListener,ShowHideListener {

    private Context context;  // 上下文对象
    private View contentView;  // view对象
    private String logTag = "MySubscribeHorizontalView"; // 日志输出标签
    private HListView listView; //ListView对象
    /**
     * Null until the first onShow; onItemClick and onLoadResult use it without a null check.
     */
    private SubscribeHorizontalAdapter adapter; // 自定义的Adapter
    private TextView amountView; // 获取记录数对象
    private TextView broadcastTitleView; //获取广播标题视图

    /**
     * 构造函数
     * @param context 上下文
     */
    public MySubscribeHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MySubscribeHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.personal_broadcast_record_view, this);
        listView = (HListView) contentView.findViewById(R.id.watch_record_listview);
        amountView = (TextView) contentView.findViewById(R.id.tv_video_amount);
        broadcastTitleView = (TextView) contentView.findViewById(R.id.tv_my_broadcast);
        broadcastTitleView.setText(CommonUtils.getString2(R.string.my_subscribe));

        listView = (HListView) contentView.findViewById(R.id.watch_record_listview);

        // Scroll events drive the report in onScroll; no adapter is set yet, so the list stays
        // empty until onShow.
        listView.setOnScrollListener(this);
    }
    @Override
    protected void onDetachedFromWindow() {
        // Stops loading when the view leaves the window; the adapter is still null if onShow never
        // ran.
        if (adapter != null) {
            adapter.stopLoad();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onShow() {
        // On the first show the new adapter runs startLoad inside createAdapter and then refresh
        // just below, so both calls happen.
        if (adapter == null) {
            createAdapter(context);
        }
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public void onHide() {
        if (adapter != null) {
            // The adapter is kept after release, so the next onShow refreshes it instead of
            // creating a new one.
            adapter.release();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View contentView, int position, long id) {
        SubscribeInfo info = (SubscribeInfo) adapter.getItem(position);
        // Requires a non-empty poster image URL before it runs the poster's action with the
        // context of the clicked view.
        if (info != null && info.poster != null && !TextUtils.isEmpty(info.poster.imageUrl)) {
            ActionManager.doAction(info.poster.action, contentView.getContext());
        }
    }

    /**
     * 创建Adapter对象
     * @param context 上下文
     */
    private void createAdapter(Context context) {
        // Reuses an existing adapter; the listener, the list binding and startLoad run on every
        // call.
        if (adapter == null) {
            adapter = new SubscribeHorizontalAdapter(context);
        }
        if (adapter != null) {
            // The listener is set before startLoad so that onLoadResult can receive the first
            // result.
            adapter.setListener(this);
            listView.setAdapter(adapter);
            //启动页面数据加载
            adapter.startLoad();
        }
    }

    /**
     * First visible index from the previous onScroll, starting at 0.
     */
    int firstVisibleItem = 0;

    @Override
    public void onScroll(AbsHListView absListView, int first, int visibleCount, int totalCount) {
        // Reports only when the first visible index grows. For example, 0 to 2 sends one report,
        // while 2 to 1 sends none but records 1, so moving on to 2 reports again.
        if(first>firstVisibleItem) {
            new MySubscirbeHorizonScrollReportObj().report();
        }
        firstVisibleItem = first;
    }

    @Override
    public void onScrollStateChanged(AbsHListView absListView, int state) {

    }

    @Override
    public void onLoadResult(int loadResult, boolean emptyResult, boolean endResult, boolean exceptionResult) {

        // 0 means success; any other code hides both the list and the count.
        if(loadResult == 0) {
            Logger.logInfo(logTag, "mMySubscirbeHorizontalAdapter->onLoadFinish:errCode" + loadResult);
            // The count label shows the adapter's subscription count, so 5 items shows "5". A
            // count of zero hides the whole list instead of showing an empty one.
            if (adapter.getSubscribeCount() == 0) {
                listView.setVisibility(GONE);
                amountView.setVisibility(GONE);
            }else{
                amountView.setVisibility(VISIBLE);
                amountView.setText(String.valueOf(adapter.getSubscribeCount()));
                listView.setVisibility(VISIBLE);
            }
            // Runs after the visibility change, and only on success.
            adapter.notifyDataSetChanged();
        }  else {
            Logger.logError(logTag, "mMySubscirbeHorizontalAdapter->onLoadFinish:errCode" + loadResult);
            amountView.setVisibility(GONE);
            listView.setVisibility(GONE);
        }
    }



}
