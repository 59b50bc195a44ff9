package com.tencent.qqlivebroadcast.business.concert.before;

import com.tencent.qqlivebroadcast.business.concert.ConcertLifecycle;

/**
 * @Description: 演唱会会话时间通知接口
 */
public interface ConcertSession extends ConcertLifecycle
{
}
