package com.tencent.qqlivebroadcast.component.manager;

// 标记接口
interface ManagerMarker
{
}
