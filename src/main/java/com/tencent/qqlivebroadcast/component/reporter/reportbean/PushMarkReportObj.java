/*
 * A ReportBean carrying ten values for one push record: three int codes, five strings and two
 * longs. All are set by the constructor and nothing in the class changes them afterwards.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class PushMarkReportObj extends ReportBean {
    private int iAccCmd;
    private int iPushType;
    private int iSvrRetCode;
    private String sSendVuid;
    private String sRecvVuid;
    private String sPid;
    private String sMsgId;
    private String sPushId;
    private long iSendTimestamp;
    private long iSeq;

    /**
     * Each parameter goes to the field of the same name; the five String parameters sit side by
     * side, so a positional swap among them compiles unnoticed.
     */
    public PushMarkReportObj( int iAccCmd, int iPushType, int iSvrRetCode, String sSendVuid, String sRecvVuid, String sPid, String sMsgId, String sPushId, long iSendTimestamp, long iSeq) {

        this.iAccCmd = iAccCmd;
        this.iPushType = iPushType;
        this.iSvrRetCode = iSvrRetCode;
        this.sSendVuid = sSendVuid;
        this.sRecvVuid = sRecvVuid;
        this.sPid = sPid;
        this.sMsgId = sMsgId;
        this.sPushId = sPushId;
        this.iSendTimestamp = iSendTimestamp;
        this.iSeq = iSeq;
    }
}
