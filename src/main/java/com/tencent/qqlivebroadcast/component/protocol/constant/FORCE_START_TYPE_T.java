package com.tencent.qqlivebroadcast.component.protocol.constant;

import java.io.Serializable;

//开播类型
public final class FORCE_START_TYPE_T implements Serializable {
}
