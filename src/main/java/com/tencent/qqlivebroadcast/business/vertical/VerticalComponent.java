package com.tencent.qqlivebroadcast.business.vertical;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;

/**
 * 竖屏直播View的顶层接口
 */
public interface VerticalComponent {
    /**
     * 切换控制View的可见性，可见/不可见。
     * 参考了android.view.View的定义
     */
    void setVisibility(int visibility);

    /**
     * 接收一个事件，返回是否拦截这个事件。
     */
    boolean onGiftSent(Event event);

    /**
     * 给控件绑定1个接收事件的类。
     */
    void attach(EventSink listener);
}
