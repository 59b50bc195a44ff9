package com.tencent.qqlivebroadcast.component.protocol;

/* 当前Server Config状态 */
enum NACState {
    /** 使用域名连接 **/
    domin,
    /** 使用RC服务器下发的IP列表连接 **/
    rcServer,
    /** 使用固定IP连接 **/
    fixIP
}
