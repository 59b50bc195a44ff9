/*
 * Reports a finished message clear: when the unread-count callback fires, it shows a fixed toast
 * and logs the count as the number of deleted records, e.g. 5 logs "delete 5 records".
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.qqlivebroadcast.business.messages.manager.UnreadCountListener;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class EggsClearMsgsListener implements UnreadCountListener {
    final EggsActivity eggsActivity;

    EggsClearMsgsListener(EggsActivity eggsActivity) {
        this.eggsActivity = eggsActivity;
    }

    @Override
    public void onCount(int count) {
        NetworkUtils.showToast("\u5df2\u6e05\u7a7a\u6240\u6709\u6d88\u606f", 0);
        Logger.logInfo("EggsActivity", "onClearMsgs, delete " + count + " records");
    }
}
