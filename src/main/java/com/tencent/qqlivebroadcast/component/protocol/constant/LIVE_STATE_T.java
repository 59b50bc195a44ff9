package com.tencent.qqlivebroadcast.component.protocol.constant;

import java.io.Serializable;

//直播状态值
public final class LIVE_STATE_T implements Serializable {
}
