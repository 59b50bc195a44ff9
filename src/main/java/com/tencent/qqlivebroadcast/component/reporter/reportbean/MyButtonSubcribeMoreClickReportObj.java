/*
 * Field-less report object; its type alone records a tap on the more-subscriptions button.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 点击“更多关注”按钮上报
 */
public class MyButtonSubcribeMoreClickReportObj extends ReportBean {

    public MyButtonSubcribeMoreClickReportObj(){
    }

}
