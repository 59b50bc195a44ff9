package com.tencent.qqlivebroadcast.business.livegift.model;

/**
 * 礼物视图主题
 *
 */
public enum GiftPanelViewTheme {
    // 黑色主题
    BLACK,
    // 白色主题
    WHITE,
}
