/*
 * Field-less report object; its type alone records a horizontal scroll of the subscription list.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 关注横向滑动数据上报
 */
public class MySubscirbeHorizonScrollReportObj extends ReportBean {

    public MySubscirbeHorizonScrollReportObj(){
    }

}
