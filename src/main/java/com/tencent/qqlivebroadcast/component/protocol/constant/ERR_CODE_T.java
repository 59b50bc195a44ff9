package com.tencent.qqlivebroadcast.component.protocol.constant;

import java.io.Serializable;

//错误码
public final class ERR_CODE_T implements Serializable {
}
