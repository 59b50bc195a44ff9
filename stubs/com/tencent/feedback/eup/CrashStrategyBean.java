package com.tencent.feedback.eup;

/**
 * Stand-in for the RQD crash SDK (not served): how crash records are kept and sent. Nothing is
 * stored or sent by the stand-in, so the values are taken and not used.
 */
public class CrashStrategyBean {
    public void setMerged(boolean merged) {
    }

    public void setStoreCrashSdcard(boolean store) {
    }

    public void setCrashSdcardMaxSize(int size) {
    }

    public void setStoreDirectoryPath(String path) {
    }

    public void setMaxStoredNum(int num) {
    }

    public void setMaxUploadNum_GPRS(int num) {
    }

    public void setMaxUploadNum_Wifi(int num) {
    }

    public void setMaxLogRow(int rows) {
    }

    public void setMaxStackFrame(int frames) {
    }

    public void setMaxStackLine(int lines) {
    }
}
