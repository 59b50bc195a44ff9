package com.tencent.feedback.eup;

/**
 * Stand-in for the RQD crash SDK (not served): lets the app add data to a crash record.
 */
public interface CrashHandleListener {
    byte[] getCrashExtraData(boolean isNative, String crashType, String crashAddress, String crashStack,
            int siCode, long crashTime);

    String getCrashExtraMessage(boolean isNative, String crashType, String crashAddress, String crashStack,
            int siCode, long crashTime);

    void onCrashHandleStart(boolean isNative);

    boolean onCrashHandleEnd(boolean isNative);

    boolean onCrashSaving(boolean isNative, String crashType, String crashAddress, String crashStack,
            int siCode, long crashTime, String userId, String javaLog, String nativeLog, String extraData);
}
