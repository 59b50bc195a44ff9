/*
 * Declares an empty package-private class with no members.
 */
package com.tencent.qqlivebroadcast.push.services.bean.event;

class UnusedPacketStub 
{
}
