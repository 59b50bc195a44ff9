package oicq.wlogin_sdk.tools;

/**
 * Stand-in for the QQ wtlogin SDK (not served): its log switches and error-code helper.
 */
public class util {
    public static int LOG_LEVEL = 0;
    public static boolean LOGCAT_OUT = false;

    /** Error codes at or above 0x10000 mean the account was signed in elsewhere. */
    public static boolean shouldKick(int error) {
        return error >= 0x10000;
    }
}
