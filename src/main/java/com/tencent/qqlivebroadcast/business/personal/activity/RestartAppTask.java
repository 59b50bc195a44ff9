/*
 * Restarts the app: it starts the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP and then
 * ends the process.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.content.Intent;

class RestartAppTask implements Runnable {
    final EggsActivity eggsActivity;

    RestartAppTask(EggsActivity eggsActivity) {
        this.eggsActivity = eggsActivity;
    }

    @Override
    public void run() {
        Intent intent = this.eggsActivity.getPackageManager().getLaunchIntentForPackage(this.eggsActivity.getPackageName());
        // FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.eggsActivity.startActivity(intent);
        // The launch request is issued before exit so the system can start the app again once this
        // process ends.
        System.exit(0);
    }
}
