package com.tencent.feedback.eup;

/**
 * Stand-in for the RQD crash SDK (not served): how crash records are kept and sent. CrashReport
 * keeps each record as a file in the store directory (unset, the SDK's own: crashLog under the
 * app's files) and at most the max stored number of them (10 unset); nothing is sent, so the
 * other values are taken and not used.
 */
public class CrashStrategyBean {
    private String mStoreDirectoryPath;
    private int mMaxStoredNum = 10;

    public void setMerged(boolean merged) {
    }

    public void setStoreCrashSdcard(boolean store) {
    }

    public void setCrashSdcardMaxSize(int size) {
    }

    public void setStoreDirectoryPath(String path) {
        mStoreDirectoryPath = path;
    }

    String getStoreDirectoryPath() {
        return mStoreDirectoryPath;
    }

    public void setMaxStoredNum(int num) {
        mMaxStoredNum = num;
    }

    int getMaxStoredNum() {
        return mMaxStoredNum;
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
