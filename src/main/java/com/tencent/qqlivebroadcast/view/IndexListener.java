/*
 * Single-method callback interface that receives an integer index when it changes.
 */
package com.tencent.qqlivebroadcast.view;

public abstract interface IndexListener {
    public abstract void onIndexChanged(int index);
}
