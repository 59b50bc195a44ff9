package com.tencent.qqlivebroadcast.component.protocol.constant;

import java.io.Serializable;

//删除类型
public final class DEL_TYPE_T implements Serializable {
}
