/*
 * Field-less report object; its type alone records a horizontal scroll of the history list.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 历史记录横向滑动数据上报
 */
public class MyHistoryHorizonScrollReportObj extends ReportBean {


    public MyHistoryHorizonScrollReportObj(){
    }

}
