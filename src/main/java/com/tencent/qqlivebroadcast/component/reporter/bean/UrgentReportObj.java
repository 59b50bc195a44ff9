/*
 * Adds a report(Properties) path that sends caller-built properties instead of this bean's JSON
 * fields.
 */
package com.tencent.qqlivebroadcast.component.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;

import java.util.Properties;

/**
 * <DESC>本类用于紧急上报，<br/>
 * 调用{@link com.tencent.qqlivebroadcast.component.reporter.api.ReportManager#reportEventWithProperties(String,
 * Properties)}<br/>
 * 用类名去除末尾的ReportObj后作为事件名，即ReportManager.reportEventWithProperties的第一个参数为该事件名，
 * 第二个参数为调用report()时传入的properties </DESC>
 */
public class UrgentReportObj extends ReportBean {

    public UrgentReportObj() {
        super();
    }

    public void report(Properties props) {
        // Unlike report(), no "client" prefix is added: a subclass FooReportObj reports event
        // "Foo", and a null props makes ReportManager send nothing.
        String eventId = this.getClass().getSimpleName();
        eventId = eventId.replace(REPORT_OBJ_SUFFIX, "");
        ReportManager.reportEventWithProperties(eventId, props);
    }

}
