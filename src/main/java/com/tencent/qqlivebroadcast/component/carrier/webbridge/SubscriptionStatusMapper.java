/*
 * Maps CarrierSubscription status 1 to 0 and 2 to 1; any other status becomes 3, which
 * UnicomInterface reports as subscriptionStatus.
 */
package com.tencent.qqlivebroadcast.component.carrier.webbridge;

import com.tencent.qqlivebroadcast.component.net.carrier.CarrierSubscription;

/**
 * 将订购状态转换为一致性H5定义的值
 */
public class SubscriptionStatusMapper {
	static int toStatusCode(CarrierSubscription subscription) {
        int status = 3;
        switch (subscription.getStatus()) {
        case 1:
            status = 0;
            break;
        case 2:
            status = 1;
            break;
        default:
            break;
        }
        
        return status;
	}
}
