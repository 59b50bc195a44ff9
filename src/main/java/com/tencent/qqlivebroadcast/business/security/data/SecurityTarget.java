/*
 * Mutable holder of the account, room, operator and free-text fields a security action works on,
 * with non-null empty or zero defaults.
 */
package com.tencent.qqlivebroadcast.business.security.data;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

/**
 * 安全业务关联的一些信息
 */
public class SecurityTarget
{

    public String operatorId = "";
    public long expireTime = 0;
    public long roomId = 0;

    public Account account = new Account(); // 帐号
    public String remark = "";
    public String reason = "";
    public String extra = "";


}
