/*
 * Carries an account change request: a required list of ModifyNode entries at tag 0 and an
 * optional Account at tag 1. The static templates are built once when the class loads and tell
 * readFrom the list's element type and the struct type for tag 1.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.bean.ModifyNode;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

import java.util.ArrayList;

public final class ModifyAccountRequest extends JceStruct
{

    public ModifyAccountRequest()
    {
        vecModifyInfo = null;
        account = null;
    }

    public ModifyAccountRequest(ArrayList<ModifyNode> vecModifyInfo, Account account)
    {
        this.vecModifyInfo = null;
        this.account = null;
        this.vecModifyInfo = vecModifyInfo;
        this.account = account;
    }

    public void writeTo(JceOutputStream out)
    {
        // The list is written with no null check, matching its required read at tag 0.
        out.write(vecModifyInfo, 0);
        // A null account leaves tag 1 out of the stream, which the optional read below tolerates.
        if(account != null)
            out.write(account, 1);
    }

    public void readFrom(JceInputStream in)
    {
        vecModifyInfo = (ArrayList)in.read(vecModifyInfoTemplate, 0, true);
        account = (Account)in.read(accountTemplate, 1, false);
    }

    public ArrayList<ModifyNode> vecModifyInfo;
    public Account account;
    static ArrayList<ModifyNode> vecModifyInfoTemplate = new ArrayList<>();
    /**
     * Assigned in the static block below, after the list template gets its sample node.
     */
    static Account accountTemplate;

    // One sample element tells the reader the list's element type
    static 
    {
        ModifyNode node = new ModifyNode();
        vecModifyInfoTemplate.add(node);
        accountTemplate = new Account();
    }
}
