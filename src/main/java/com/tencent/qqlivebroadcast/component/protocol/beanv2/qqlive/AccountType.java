package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import java.io.Serializable;

/**
 * Account类型
 */

public final class AccountType implements Serializable{
}
