/*
 * Request reporting stream parameters: an Account, biz and pid strings, width and height ints, and
 * a bizId. Tags 0 to 4 are written without null checks and are required on read. Only bizId at tag
 * 5 may be missing, and then it stays at its current value.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportStreamParamRequest extends JceStruct {
    /**
     * Blank Account used as the type template when readFrom decodes the nested struct at tag 0.
     */
    static Account cache_account = new Account();
    public Account account = null;
    public String biz = "";
    public int bizId = 0;
    public int height = 0;
    public String pid = "";
    public int width = 0;

    public ReportStreamParamRequest() {
    }

    public ReportStreamParamRequest(Account account, String biz, String pid, int width, int height, int bizId) {
        this.account = account;
        this.biz = biz;
        this.pid = pid;
        this.width = width;
        this.height = height;
        this.bizId = bizId;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.account, 0);
        _os.write(this.biz, 1);
        _os.write(this.pid, 2);
        _os.write(this.width, 3);
        _os.write(this.height, 4);
        _os.write(this.bizId, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.account = (Account) _is.read(cache_account, 0, true);
        this.biz = _is.readString(1, true);
        this.pid = _is.readString(2, true);
        this.width = _is.read(this.width, 3, true);
        this.height = _is.read(this.height, 4, true);
        this.bizId = _is.read(this.bizId, 5, false);
    }
}
