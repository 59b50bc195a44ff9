package com.tencent.qqlivebroadcast.business.vertical;

/**
 * 竖屏直播的复合控制View，没什么需要定义，标示1个容器接口
 */
public interface ComponentContainer extends VerticalComponent {

}
