/*
 * Per-listener callback for a minor-subscription change: it passes false as isActive, the stored
 * flag as valid, and the stored param.
 */
package com.tencent.qqlivebroadcast.component.net.carrier;

import com.tencent.qqlivebroadcast.util.ItemCallback;

class MinorChangeNotifier implements ItemCallback<CarrierListener> {

    final CarrierChangeObserver outer;
    final boolean active;
    final String param;

    MinorChangeNotifier(CarrierChangeObserver outer, boolean active, String param) {
        this.outer = outer;
        this.active = active;
        this.param = param;
    }

    @Override
    public void onItem(CarrierListener item) {
        item.onCarrierChanged(false, active, param);
    }

}
