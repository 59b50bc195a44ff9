package com.tencent.qqlivebroadcast.component.encoder.muxer;

import com.tencent.qqlivebroadcast.component.encoder.base.StateMachine;

// 封装基类
public abstract class BaseMuxer extends StateMachine {
}
