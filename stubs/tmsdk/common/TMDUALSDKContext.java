package tmsdk.common;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * Stand-in for the dual-SIM SDK's start-up (not served). The stand-in needs no set-up and asks
 * the app for nothing, so init always succeeds.
 */
public final class TMDUALSDKContext {
    private TMDUALSDKContext() {
    }

    public static void setTMSDKLogEnable(boolean enable) {
    }

    public static boolean init(Context context, Class<?> service, SystemInterfaceDelegate delegate) {
        return true;
    }

    /** System calls the SDK makes through the app. */
    public interface SystemInterfaceDelegate {
        List<PackageInfo> getInstalledPackages(int flag);

        void notify(int id, Notification notification);
    }
}
