/*
 * Creates the single PushConfig instance when this holder class loads.
 */
package com.tencent.qqlivebroadcast.push.services;

class PushConfigHolder
{
    final static PushConfig config = new PushConfig();
}
