package tmsdk.common.dual.module.phoneadapter;

/**
 * Stand-in for the dual-SIM SDK's vendor-adaptation download (not served). Its server can't be
 * reached, so there is no adaptation to fetch and only Android's default SIM is used.
 */
public final class PhoneAdapterUtil {
    private PhoneAdapterUtil() {
    }

    public static void fetchSoluAndSave() {
    }
}
