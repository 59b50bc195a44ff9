package com.tencent.qqlivebroadcast.component.protocol.constant;

import java.io.Serializable;

//当前使用清晰度
public final class EM_LIVE_CLARITY_T implements Serializable {
}
