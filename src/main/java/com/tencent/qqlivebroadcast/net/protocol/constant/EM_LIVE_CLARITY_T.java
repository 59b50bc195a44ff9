package com.tencent.qqlivebroadcast.net.protocol.constant;

import java.io.Serializable;

/**
 * 直播清晰度枚举
 */
public final class EM_LIVE_CLARITY_T implements Serializable {
}
