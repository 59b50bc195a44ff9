package com.tencent.qqlivebroadcast.business.concert.before;

/**
 * @Description: [只做标记，无业务作用]
 */
public interface ConcertTag
{
}
