package dualsim.common;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for the dual-SIM SDK (not served): which SIM slots there are and which one carries data.
 */
public interface ISimInterface {
    boolean isDual();

    ArrayList<Integer> getAvailableSimPosList(Context context);

    int getActiveDataTrafficSimID(Context context);

    String getIMSI(int simPos, Context context);
}
