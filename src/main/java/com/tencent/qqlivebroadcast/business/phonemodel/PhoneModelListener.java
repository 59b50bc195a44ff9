/*
 * Receives each detection result and the notice that detection has finished, both forwarded by
 * PhoneModelDetector.
 */
package com.tencent.qqlivebroadcast.business.phonemodel;

import com.tencent.qqlivebroadcast.component.phonemodeldetect.core.DetectResult;

public interface PhoneModelListener {

    public void onDetectResult(DetectResult result);

    public void onDetectFinished();
}
