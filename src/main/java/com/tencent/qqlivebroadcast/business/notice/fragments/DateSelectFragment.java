/*
 * Lets the user pick a schedule date and time inside a bounded window, and reports the choice
 * through the base class's event delegate. onCreateView reads the minimum and maximum lead times
 * from preferences, passes them to the date view, and presets the view from modifyDate if one was
 * given. The date view then pushes each change into mCalendar through onDateChanged. Confirm sends
 * event 46 with the latest calendar and then event 43; cancel sends only 43.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.notice.view.ChangeDateTimeView;
import com.tencent.qqlivebroadcast.business.notice.view.DateSelectListener;

import java.util.Calendar;

public class DateSelectFragment extends LiveBaseFragment implements View.OnClickListener, DateSelectListener {
    private static final String TAG = "DateSelectFragment";
    private Calendar mCalendar;
    private ChangeDateTimeView mChangeDateTimeView;
    private Button btnCancel;
    private Button btnConfirm;
    private long minSchedulepretime;
    private long maxSchedulepretime;

    /**
     * -1 means no preset time. setModifyDate only takes effect if it is called before
     * onCreateView, because that is the only place the value is read.
     */
    private long modifyDate = -1L;

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_date_select_layout, container, false);
        // 15分钟
        minSchedulepretime = PreferenceUtil.getLong("minScheduleTimeInterval", 15 * 60 * 1000L);
        // 60天
        maxSchedulepretime = PreferenceUtil.getLong("maxScheduleTimeInterval", 60 * 24 * 60 * 60 * 1000L);
        mChangeDateTimeView = (ChangeDateTimeView) contentView.findViewById(R.id.change_date_view);
        // The L suffix keeps the default products in long arithmetic. 15 minutes is 15*60*1000 =
        // 900,000 ms, and 60 days is 60*24*60*60*1000 = 5,184,000,000 ms, which is too large for
        // an int.
        mChangeDateTimeView.setRange(minSchedulepretime, maxSchedulepretime);
        btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        if (modifyDate != -1L) {
            mChangeDateTimeView.setTime(modifyDate);
        }
        // mCalendar is written only by onDateChanged, so it stays null until the view reports a
        // change through this listener.
        mChangeDateTimeView.setChangeListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                sendEvent(43, 0, 0, DateSelectFragment.class);
                break;
            case R.id.btn_confirm:
                // Event 46 goes out before event 43, so the receiver has the chosen calendar
                // before it handles 43. If no change was reported, the value carried is null.
                sendEvent(46, 0, 0, mCalendar);
                sendEvent(43, 0, 0, DateSelectFragment.class);
                break;
        }
    }

    @Override
    public void onDateChanged(Calendar calendar) {
        mCalendar = calendar;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        sendEvent(44, 0, 0, TAG + " onVisible");
    }

    @Override
    public void onInVisible() {
        super.onInVisible();
        sendEvent(45, 0, 0, TAG + " onInVisible");
    }
}
