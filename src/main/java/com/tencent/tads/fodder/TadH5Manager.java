package com.tencent.tads.fodder;

import com.tencent.ads.utility.Utils;
import com.tencent.tads.data.TadOrder;

/**
 * H5 splash zips of H5 orders (subType 2), keyed by the md5 of their URL (resourceUrl1).
 */
public class TadH5Manager extends TadFodderManager {
    private static final TadH5Manager INSTANCE = new TadH5Manager();

    private TadH5Manager() {
        super("h5", ".zip");
    }

    public static TadH5Manager get() {
        return INSTANCE;
    }

    @Override
    protected String getKey(TadOrder order) {
        return order.subType == 2 ? Utils.toMd5(order.resourceUrl1) : null;
    }

    @Override
    protected String getUrl(TadOrder order) {
        return order.resourceUrl1;
    }

    public boolean canPlayH5() {
        return Utils.isH5Supported();
    }
}
