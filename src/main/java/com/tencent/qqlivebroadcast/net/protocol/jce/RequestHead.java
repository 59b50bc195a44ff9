/*
 * Serializes a request head as a JCE struct: ids at tags 0 and 1, appId and guid as strings at 2
 * and 3, then the nested QUA, LoginToken list and LogReport at tags 4 to 6. The nested parts are
 * optional both when writing and when reading.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The head of every request: ids, the device guid, the client's QUA, its login tokens and the
 * page report. Tags 0 and 1 are required on read.
 */
public final class RequestHead extends JceStruct {

    /**
     * Sample objects that jis.read needs to know which type each nested tag decodes into, built
     * once by the first readFrom.
     */
    static QUA cache_qua;
    static ArrayList<LoginToken> cache_token;
    static LogReport cache_logReport;

    public int requestId = 0;
    public int cmdId = 0;
    public String appId = "";
    public String guid = "";
    public QUA qua = null;
    public ArrayList<LoginToken> token = null;
    public LogReport logReport = null;

    public RequestHead() {
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.requestId, 0);
        jos.write(this.cmdId, 1);
        if (this.appId != null) {
            jos.write(this.appId, 2);
        }
        if (this.guid != null) {
            jos.write(this.guid, 3);
        }
        // Nested parts are written only when set, so a head with no tokens omits tag 5 entirely.
        if (this.qua != null) {
            jos.write(this.qua, 4);
        }
        if (this.token != null) {
            jos.write(this.token, 5);
        }
        if (this.logReport != null) {
            jos.write(this.logReport, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream jis) {
        if (cache_qua == null) {
            cache_qua = new QUA();
            cache_token = new ArrayList<LoginToken>();
            // The list holds one LoginToken so the stream knows the element type of tag 5.
            cache_token.add(new LoginToken());
            cache_logReport = new LogReport();
        }
        // requestId and cmdId are required, unlike every later tag.
        this.requestId = jis.read(this.requestId, 0, true);
        this.cmdId = jis.read(this.cmdId, 1, true);
        this.appId = jis.readString(2, false);
        this.guid = jis.readString(3, false);
        this.qua = (QUA) jis.read(cache_qua, 4, false);
        this.token = (ArrayList<LoginToken>) jis.read(cache_token, 5, false);
        this.logReport = (LogReport) jis.read(cache_logReport, 6, false);
    }
}
