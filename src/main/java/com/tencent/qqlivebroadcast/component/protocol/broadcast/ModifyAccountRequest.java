package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;
import com.tencent.qqlivebroadcast.component.protocol.bean.ModifyNode;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

import java.util.ArrayList;

/**
 * vecModifyInfo at tag 0 is always written, and account at tag 1 only when it is non-null.
 */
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

    public void writeTo(e out)
    {
        out.a(vecModifyInfo, 0);
        if(account != null)
            out.a(account, 1);
    }

    public void readFrom(c in)
    {
        // The raw ArrayList result is cast unchecked to ArrayList<ModifyNode>.
        vecModifyInfo = (ArrayList)in.a(vecModifyInfoTemplate, 0, true);
        account = (Account)in.a(accountTemplate, 1, false);
    }

    public ArrayList<ModifyNode> vecModifyInfo;
    public Account account;
    /**
     * This is initialized inline so the list exists before the static block below adds its sample.
     * Java runs static initializers in source order.
     */
    static ArrayList<ModifyNode> vecModifyInfoTemplate = new ArrayList<>();
    static Account accountTemplate;

    // One sample element tells the reader the list's element type
    static 
    {
        ModifyNode node = new ModifyNode();
        vecModifyInfoTemplate.add(node);
        accountTemplate = new Account();
    }
}
