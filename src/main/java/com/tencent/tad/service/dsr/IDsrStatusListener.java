/*
 * Callbacks DsrManager sends during a recording and recognition round: authorization outcome,
 * timeout, recorded audio, recognition results or errors, and volume in decibels.
 */
package com.tencent.tad.service.dsr;

import com.tencent.ads.utility.AdAudioRecorder.RecordParam;
import com.tencent.tad.serverproxy.DsrServerProxy.DsrResult;

import java.util.ArrayList;

public interface IDsrStatusListener {
    void onAuthorized(boolean result);

    void onRecordTimeOut();

    void onRecordSuccess(RecordParam rp, byte[] result);

    void onDsrFinished(ArrayList<DsrResult> dsrResults);

    void onDsrFailed(String errCode,String errMessage);

    void onRecordFailed(String errCode,String errMessage);

    void onDsrVolumeUpdate(double volume);
}
