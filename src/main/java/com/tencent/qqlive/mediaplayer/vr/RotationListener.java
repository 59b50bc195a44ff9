/*
 * Abstract callback that receives rotation values for the x, y and z axes.
 */
package com.tencent.qqlive.mediaplayer.vr;

abstract class RotationListener {
    public abstract void onRotation(float xAxis, float yAxis, float zAxis);
}
