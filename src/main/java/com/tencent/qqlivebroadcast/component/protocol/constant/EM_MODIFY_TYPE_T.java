package com.tencent.qqlivebroadcast.component.protocol.constant;

import java.io.Serializable;

//修改类型
public final class EM_MODIFY_TYPE_T implements Serializable {
}
