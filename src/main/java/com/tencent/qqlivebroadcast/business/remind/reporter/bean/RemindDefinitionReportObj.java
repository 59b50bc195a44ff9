/*
 * Holds the video id and chosen definition for the definition-set report. Values are fixed at
 * construction, and there are no setters.
 */
package com.tencent.qqlivebroadcast.business.remind.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class RemindDefinitionReportObj extends ReportBean {

    private String sVid;
    private String sDefinition;

    public RemindDefinitionReportObj(String vid, String definition) {
        sVid = vid;
        sDefinition = definition;
    }

    public String getVid() {
        return sVid;
    }

    public String getDefinition() {
        return sDefinition;
    }
}
