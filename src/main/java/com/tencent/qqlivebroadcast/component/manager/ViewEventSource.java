package com.tencent.qqlivebroadcast.component.manager;

/**
 * <p>
 * View event source. Binds a listener for specified event type.
 * </p>
 */
public interface ViewEventSource {

    /**
     * 设置view监听器
     *
     * @param listener 监听器
     */
    public abstract void setViewEventListener(ViewEventListener listener, int type);
}
