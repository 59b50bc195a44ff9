package com.tencent.qqlivebroadcast.component.net.carrier.internal;

import android.support.annotation.NonNull;

import com.tencent.qqlivebroadcast.component.net.carrier.CarrierSubscription;

public interface ServiceInterface {
    /**
     * Result of feedImsi(). createServiceInterface2() keeps a BaseCarrierService only for Accepted
     * or Unchanged.
     */
    enum IMSIFeedCode {
        NotApplicable,
        Accepted,
        Unchanged,
    }

    /**
     * Get IMSI affiliate with this service
     *
     * @return IMSI number
     */
    String getImsi();
    CarrierSubscription getSubscription();

    /**
     * Test if current holding IMSI and subscription info is stale.
     *
     * @return True if current holding info is stale
     */
    boolean isStale();

    void setActive(boolean active);

    void release();

    /**
     * Refresh subscription
     */
    boolean refresh(boolean feedback);

    /**
     * commitSub in CarrierProvider calls this only on the service whose IMSI matches sub.
     */
    boolean applySubscription(@NonNull CarrierSubscription sub);

}
