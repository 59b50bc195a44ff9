package com.tencent.qqlivebroadcast.component.net;

import com.goodow.realtime.channel.ChannelMessage;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;
import java.util.Map;

public class TopicDispatcher {

    /**
     *
     * <P> views 开头的 topic 转为 action, jceRequests/ 开头的 topic 发起 jce 请求 </P>
     *
     * @param msg 消息
     * @param replier 回调监听器
     */
    public static void dispatch(ChannelMessage msg, ReplySink replier) {

        // Only these two prefixes are handled; any other value of msg.d() returns without calling
        // replier or msg.a(...).
        if (msg.d().startsWith("views")) {

            String action = "txlive://" + msg.d();
            Logger.logDebug("BusManager", "topic: " + action);
            if (describeType(msg) == "MAP") {// 判断是否有参数传递

            }
            if (msg.a() instanceof Map<?, ?>) {
                action = action + "View?" + joinParams((Map<String, Object>) msg.a());
                Logger.logDebug("BusManager", "action:" + action);
                replier.onAction(action);
                msg.a("success");
            }

        } else if (msg.d().startsWith("jceRequests")) {

            // replace removes every occurrence of the prefix, so "jceRequests/GetFoo" yields
            // "GetFoo", and the class loaded below is ...beanv2.qqlive.GetFooRequest.
            String requestName = msg.d().replace("jceRequests/", "");
            Logger.logDebug("BusManager", "requestName " + requestName);

            try {
                StringBuilder requestClassName = new StringBuilder();
                requestClassName.append("com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.");
                requestClassName.append(requestName);
                requestClassName.append("Request");
                Class<?> requeestClass = Class.forName(requestClassName.toString());
                JceStruct dataRequest = (JceStruct) com.goodow.realtime.android.a.a.a.a((Map) msg.a(), requeestClass);
                Logger.logDebug("BusManager", "dataRequest" + dataRequest);
                int requestId = RequestIdGenerator.nextId();
                ProtocolManager2.getInstance().send(requestId, dataRequest, new TopicResponseCallback(msg, replier));
            } catch (Exception e) {
                msg.a("fail");
            }
        }
    }

    /**
     * Labels the runtime type of msg.a(). The checks run in order, and anything else, null
     * included, gives "false".
     */
    private static String describeType(ChannelMessage msg) {
        String inputType = "false";
        if (msg.a() instanceof Map<?, ?>) {
            inputType = "MAP";
        } else if (msg.a() instanceof String) {
            inputType = "String";
        } else if (msg.a() instanceof Boolean) {
            inputType = "boolean";
        } else if (msg.a() instanceof Integer) {
            inputType = "int";
        } else if (msg.a() instanceof ArrayList<?>) {
            inputType = "ArrayList";
        }
        return inputType;
    }

    /**
     * The final substring cuts the trailing '&' when there is one. Pairs follow the map's
     * iteration order.
     */
    private static String joinParams(Map<String, Object> params) {
        String ps = "";
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            ps = ps + entry.getKey() + "=" + entry.getValue() + "&";
        }
        // 去掉末尾的 '&'
        if (ps.length() > 0) {
            ps = ps.substring(0, ps.length() - 1);
        }
        return ps;
    }
}
