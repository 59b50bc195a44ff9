/*
 * One introduction row: two deltas, with second null for a lone last delta.
 */
package com.tencent.qqlivebroadcast.business.actor.adapter;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;

public class RTDeltaPair {
    public RTDelta first;
    public RTDelta second;
}
