/*
 * Field-less report object; its type alone records a horizontal scroll of the notice list.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 通知横向滑动数据上报
 */
public class MyNoticeHorizonScrollReportObj extends ReportBean {

    public MyNoticeHorizonScrollReportObj(){
    }


}
