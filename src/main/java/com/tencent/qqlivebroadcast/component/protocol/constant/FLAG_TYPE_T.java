package com.tencent.qqlivebroadcast.component.protocol.constant;

import java.io.Serializable;

//一些状态标记
public final class FLAG_TYPE_T implements Serializable {
}
