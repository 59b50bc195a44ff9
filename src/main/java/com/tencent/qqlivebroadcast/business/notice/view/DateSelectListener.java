package com.tencent.qqlivebroadcast.business.notice.view;

import java.util.Calendar;

// 日期选择的监听器
public interface DateSelectListener {
    /** 选择完成之后的处理 */
    public void onDateChanged(Calendar selectedDate);
}
