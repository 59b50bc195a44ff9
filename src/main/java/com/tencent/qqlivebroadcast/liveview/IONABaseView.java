package com.tencent.qqlivebroadcast.liveview;

import com.tencent.qqlivebroadcast.component.manager.IActionListener;

/**
 * Base contract for list item views: bind view-specific data and receive action callbacks.
 */
public interface IONABaseView {

    /**
     * 设置数据
     *
     * @param data
     *            数据（具体类型由View内部决定）
     */
    void SetData(Object data);
    /**
     * 设置监听事件
     * @param listener 设置事件监听器
     */
    void setOnActionListener(IActionListener listener);
}
