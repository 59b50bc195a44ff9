package com.tencent.qqlivebroadcast.business.concert.before;

/**
 * @Description: [只做标记，不包含任何业务数据]
 */
public interface ConcertExtra
{
}
