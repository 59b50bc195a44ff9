package com.tencent.qqlivebroadcast.component.manager;

/**
 * 数据回调接口
 *
 */
public interface ItemCallback {

    /**
     * 数据回调结果
     *
     * @param type 数据类型
     * @param obj  结果数据
     */
    public void onResult(int type, Object obj);
}
