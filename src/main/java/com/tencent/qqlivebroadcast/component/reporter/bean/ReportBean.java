package com.tencent.qqlivebroadcast.component.reporter.bean;

import com.google.gson.Gson;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;

/**
 * <DESC>上报对象基类，是所有上报类的祖先。<br/>
 * 从本类派生的子类可用于数据网络上报<br/>
 * 上报事件名按以下规则进行命名：前缀client加上“实现类名”去除ReportObj后剩下的名
 * 如OpenRoomReportObj对应的事件：clientOpenRoom<br/>
 * 上报事件的所有参数都在类中定义 </DESC>
 */
public class ReportBean {

    /**
     * 上报事件前缀
     */
    public static final String REPORT_EVENT_PREFIX = "client";
    /**
     * 上报事件后缀<br/>
     * 上报事件名按以下规则进行命名：前缀加上“实现类名”去除ReportObj后剩下的名
     * 如OpenRoomReportObj对应的事件：clientOpenRoom
     */
    public static final String REPORT_OBJ_SUFFIX = "ReportObj";

    /**
     * 构造方法。创建对象
     */
    public ReportBean() {
    }

    /**
     * 触发本对象的上报<br/>
     * 此方法为默认实现的全参数发送方法，所有属性都会发出去
     */
    public void report() {
        // The name comes from the runtime subclass: OpenRoomReportObj becomes clientOpenRoom.
        // replace removes every "ReportObj" in the name, not only a trailing one.
        String eventId = eventPrefix() + this.getClass().getSimpleName();
        eventId = eventId.replace(REPORT_OBJ_SUFFIX, "");
        ReportManager.reportJsonEvent(eventId, this.toJson());
    }

    /**
     * The event name's prefix; a subclass with its own prefix returns it here.
     */
    protected String eventPrefix() {
        return REPORT_EVENT_PREFIX;
    }

    /**
     * <DESC>序列化 ReportBean 对象，将该对象转换成Json字符串。</DESC>
     *
     * @return Json字符串
     */
    public String toJson() {
        // Gson writes every non-static, non-transient field of the runtime class, private ones
        // included, and by default leaves out null fields. Field names become the reported keys.
        return new Gson().toJson(this);
    }
}
