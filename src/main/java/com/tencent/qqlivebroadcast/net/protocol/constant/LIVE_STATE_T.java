package com.tencent.qqlivebroadcast.net.protocol.constant;

import java.io.Serializable;

/**
 * 直播状态
 */
public final class LIVE_STATE_T implements Serializable {
}
