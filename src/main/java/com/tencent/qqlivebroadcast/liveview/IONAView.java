/*
 * Extends the data and listener contract with debug info, an action list and a string config map.
 * Both implementers in this document leave setDebugInfo and setConfig empty and return null from
 * getActionList.
 */
package com.tencent.qqlivebroadcast.liveview;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;

import java.util.ArrayList;
import java.util.Map;

public interface IONAView extends IONABaseView {
    /**
     * 设置调试信息
     *
     * @param debugInfo
     */
    void setDebugInfo(DebugInfo debugInfo);

    /**
     * 获取Action列表
     *
     * @return 有效的Action列表，当Action列表为空或者没有Action时，返回null
     */
    ArrayList<Action> getActionList();

    /**
     * 功能 设置Config配置
     *
     * @param configMap
     *            config的map
     */
    void setConfig(Map<String, String> configMap);


}
