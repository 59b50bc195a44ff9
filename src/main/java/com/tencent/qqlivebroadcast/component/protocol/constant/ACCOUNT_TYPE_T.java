package com.tencent.qqlivebroadcast.component.protocol.constant;

import java.io.Serializable;

//当前使用的帐号
public final class ACCOUNT_TYPE_T implements Serializable {
}
