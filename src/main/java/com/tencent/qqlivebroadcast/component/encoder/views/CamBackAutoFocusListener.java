/*
 * Camera auto-focus callback that keeps a CamBackView reference and does nothing when focusing
 * completes.
 */
package com.tencent.qqlivebroadcast.component.encoder.views;

import android.hardware.Camera;

/**
 * 相机聚焦回调
 */
class CamBackAutoFocusListener implements Camera.AutoFocusCallback
{
	final CamBackView camBackView;

    CamBackAutoFocusListener(CamBackView backView)
    {
        camBackView = backView;
    }

	/**
	 * 聚焦回调
	 */
    public void onAutoFocus(boolean success, Camera camera)
    {
    }
}
