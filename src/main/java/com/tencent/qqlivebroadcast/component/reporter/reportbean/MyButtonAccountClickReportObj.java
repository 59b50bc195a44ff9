/*
 * Field-less report object; its type alone records a tap on the account button.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 点击账号按钮上报
 */
public class MyButtonAccountClickReportObj extends ReportBean {

    public MyButtonAccountClickReportObj(){
    }
}
