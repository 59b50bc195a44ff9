/*
 * Requests account changes as a JCE struct: a required list of ModifyNode entries at tag 0 and an
 * optional Account at tag 1. The static block puts one blank ModifyNode into cache_vecModifyInfo
 * so readFrom knows the list's element type. vecModifyInfo is written without a null check, while
 * account is skipped when null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.ModifyNode;

import java.util.ArrayList;

public final class ModifyAccountRequest extends JceStruct {
    static ArrayList<ModifyNode> cache_vecModifyInfo = new ArrayList();
    static Account cache_account = new Account();
    public ArrayList<ModifyNode> vecModifyInfo = null;
    public Account account = null;

    public ModifyAccountRequest() {
    }

    public ModifyAccountRequest(ArrayList<ModifyNode> vecModifyInfo, Account account) {
        this.vecModifyInfo = vecModifyInfo;
        this.account = account;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.vecModifyInfo, 0);
        if (this.account != null) {
            jceoutputstream.write(this.account, 1);
        }

    }

    public void readFrom(JceInputStream jceinputstream) {
        this.vecModifyInfo = (ArrayList) jceinputstream.read(cache_vecModifyInfo, 0, true);
        this.account = (Account) jceinputstream.read(cache_account, 1, false);
    }

    static {
        cache_vecModifyInfo.add(new ModifyNode());
    }
}
