package com.tencent.qqlivebroadcast.component.encoder.base;

/**
 * 编码监听器标记接口
 */
public interface EncodeListener {
}
