package com.tencent.qqlivebroadcast.component.litepal.operator;

/**
 * Called on the operator's executor thread with the number of rows saved, updated or deleted. The
 * count is 0 when nothing matched.
 */
public interface CountCallback {

    /**
     * 数据库操作回调
     * @param count 命中条目数
     */
    void onCount(int count);
}
