package dualsim.common;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

/**
 * Stand-in for the dual-SIM SDK (not served). Without the vendor adaptations of the SDK only
 * Android's default SIM is seen: one slot (0), present when its state is READY, which also
 * carries data; its IMSI is given where the app may read it.
 */
public final class DualSimManager implements ISimInterface {
    private static DualSimManager sInstance;

    private final Context mContext;

    private DualSimManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized DualSimManager getSinglgInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DualSimManager(context);
        }
        return sInstance;
    }

    @Override
    public boolean isDual() {
        return false;
    }

    @Override
    public ArrayList<Integer> getAvailableSimPosList(Context context) {
        ArrayList<Integer> slots = new ArrayList<Integer>();
        TelephonyManager telephony = telephony();
        if (telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY) {
            slots.add(0);
        }
        return slots;
    }

    @Override
    public int getActiveDataTrafficSimID(Context context) {
        return 0;
    }

    @Override
    public String getIMSI(int simPos, Context context) {
        TelephonyManager telephony = telephony();
        if (simPos != 0 || telephony == null) {
            return null;
        }
        try {
            return telephony.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
