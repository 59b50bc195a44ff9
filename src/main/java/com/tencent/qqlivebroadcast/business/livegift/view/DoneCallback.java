/*
 * A single no-argument callback that signals some operation has finished.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

public interface DoneCallback
{
    public void onDone();
}
