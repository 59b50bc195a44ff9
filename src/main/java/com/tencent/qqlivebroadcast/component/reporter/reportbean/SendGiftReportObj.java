/*
 * A ReportBean for one gift sending record: eight values come through the constructor, while
 * giftSessionId stays null until setGiftSessionId is called.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class SendGiftReportObj extends ReportBean {
    private String giftSessionId;
    private String anchorVuid;
    private String senderVuid;
    private int sendGiftScene;
    private String giftID;
    private int giftCost;
    private int errCode;
    private int giftCate;
    private int giftNum;

    /**
     * Sets every field except giftSessionId; a report built without a later setGiftSessionId call
     * keeps that field null.
     */
    public SendGiftReportObj(String anchorVuid, String senderVuid, int sendGiftScene, String giftID, int giftCost, int errCode, int giftCate, int giftNum) {
        this.anchorVuid = anchorVuid;
        this.senderVuid = senderVuid;
        this.sendGiftScene = sendGiftScene;
        this.giftID = giftID;
        this.giftCost = giftCost;
        this.errCode = errCode;
        this.giftCate = giftCate;
        this.giftNum = giftNum;
    }

    public void setGiftSessionId(String giftSessionId) {
        this.giftSessionId = giftSessionId;
    }
}
