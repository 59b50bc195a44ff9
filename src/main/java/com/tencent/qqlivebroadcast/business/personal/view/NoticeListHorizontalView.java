/*
 * A "my notices" section with a horizontal list driven by NoticeAdapter and a count label read
 * from the shared UserHomePidListModel. The first onShow creates and binds the adapter, sets this
 * view as its load callback, calls refreshIfAutoCancel and then pauseModel. Later shows call
 * register and hides call unregister. onResult redraws the list and shows or hides the list and
 * count based on the model's total count, hiding both on an error. Forward scrolls send a scroll
 * report, and detaching calls refreshIfAutoCancel again.
 */
package com.tencent.qqlivebroadcast.business.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.notice.adapter.LiveCreateListener;
import com.tencent.qqlivebroadcast.business.notice.adapter.NoticeAdapter;
import com.tencent.qqlivebroadcast.component.model.UserHomePidListModel;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.MyNoticeHorizonScrollReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.ShowHideListener;
import com.tencent.qqlivebroadcast.view.hlistview.widget.AbsHListView;
import com.tencent.qqlivebroadcast.view.hlistview.widget.HListScrollListener;
import com.tencent.qqlivebroadcast.view.hlistview.widget.HListView;

public class NoticeListHorizontalView extends LinearLayout implements LiveCreateListener, HListScrollListener, ShowHideListener {
    private Context context;  //上下文对象
    private View contentView;  //视图对象
    private HListView listView;  //HListView对象
    /**
     * Null until the first onShow.
     */
    private NoticeAdapter adapter;   //自定义的adapter
    private TextView amountView;  //显示录制个数的TextView
    private TextView titleView;  //显示title的TextView


    public NoticeListHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NoticeListHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化视图
     *
     * @param context 上下文对象
     */
    private void initView(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.personal_broadcast_notice_view, this);
        listView = (HListView) contentView.findViewById(R.id.notce_listview);
        amountView = (TextView) contentView.findViewById(R.id.tv_video_amount);
        titleView = (TextView) contentView.findViewById(R.id.tv_my_broadcast);
        titleView.setText(R.string.my_notice_broadcast);
        listView.setOnScrollListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Calls refreshIfAutoCancel when the view leaves the window; the adapter is null if the
        // section was never shown.
        if (adapter != null) {
            adapter.refreshIfAutoCancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 创建adapter对象
     *
     * @param context 上下文对象
     */
    private void createAdapter(Context context) {
        if (adapter == null) {
            adapter = new NoticeAdapter(context, true);
        }
        if (adapter != null) {
            // The steps run in order: bind, set the callback, refreshIfAutoCancel, then
            // pauseModel. The callback is set before the refresh so its result can reach onResult.
            listView.setAdapter(adapter);
            adapter.setLoadCallback(this);
            adapter.refreshIfAutoCancel();
            adapter.pauseModel();
        }
    }

    @Override
    public void onShow() {
        // The first show creates the adapter without calling register; later shows re-register the
        // adapter that onHide unregistered.
        if (adapter == null) {
            createAdapter(context);
        } else {
            adapter.register();
        }
    }

    @Override
    public void onHide() {
        if (adapter != null) {
            adapter.unregister();
        }
    }

    /**
     * First visible index from the previous onScroll, starting at 0.
     */
    int firstVisibleItem = 0;

    @Override
    public void onScroll(AbsHListView absListView, int first, int visibleCount, int totalCount) {
        // Reports only when the first visible index grows: 0 to 3 sends a report, and 3 to 1 sends
        // none but records 1.
        if(first>firstVisibleItem) {
            new MyNoticeHorizonScrollReportObj().report();
        }
        firstVisibleItem = first;
    }

    @Override
    public void onScrollStateChanged(AbsHListView absListView, int state) {

    }

    @Override
    public void onResult(int errCode, boolean loadEmpty, boolean endFlag, int model) {
        Logger.logInfo("NoticeListHorizontalView", "NoticeListHorizontalView->onLoadFinish:errCode" + errCode);
        // On success the list is redrawn first. The count comes from the UserHomePidListModel
        // singleton rather than the adapter, so a total of 3 shows "3" and a total of 0 hides both
        // views.
        if (errCode == 0) {
            adapter.notifyDataSetChanged();
            if (UserHomePidListModel.getInstance().getTotalCount() == 0) {
                listView.setVisibility(GONE);
                amountView.setVisibility(GONE);
            }else{
                listView.setVisibility(VISIBLE);
                amountView.setVisibility(VISIBLE);
                amountView.setText(String.valueOf(UserHomePidListModel.getInstance().getTotalCount()));
            }
        } else {
            // Any non-zero code hides the list and the count.
            amountView.setVisibility(GONE);
            listView.setVisibility(GONE);
        }
    }

}
