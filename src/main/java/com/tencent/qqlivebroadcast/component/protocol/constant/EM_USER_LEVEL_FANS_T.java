package com.tencent.qqlivebroadcast.component.protocol.constant;

import java.io.Serializable;

//用户粉丝等级
public final class EM_USER_LEVEL_FANS_T implements Serializable {
}
