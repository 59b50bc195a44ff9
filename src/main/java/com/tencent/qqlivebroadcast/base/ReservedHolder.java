package com.tencent.qqlivebroadcast.base;

/**
 * ReservedHolder, 保留类
 */
public final class ReservedHolder {
}
