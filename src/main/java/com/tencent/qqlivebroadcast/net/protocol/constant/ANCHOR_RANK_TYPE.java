package com.tencent.qqlivebroadcast.net.protocol.constant;

import java.io.Serializable;

/**
 * 主播排行类型
 */
public final class ANCHOR_RANK_TYPE implements Serializable {
}
