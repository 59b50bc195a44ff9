package com.tencent.qqlivebroadcast.business.personal.activity;

/**
 * Outcome of sending the debug logs; shown with the same toasts as a log upload.
 */
class EggsSendLogsCallback extends EggsLogUploadCallback {

    EggsSendLogsCallback(EggsActivity eggsActivity) {
        super(eggsActivity);
    }
}
