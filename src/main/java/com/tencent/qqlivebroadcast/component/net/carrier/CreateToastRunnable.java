/*
 * Runs on the main looper to build CarrierToast's shared toast. It stores the new Toast in
 * CarrierToast.toast, puts the text on the shared view, centers it and shows it.
 */
package com.tencent.qqlivebroadcast.component.net.carrier;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

final class CreateToastRunnable implements Runnable {
    final Context context;
    final String text;
    final int duration;

    CreateToastRunnable(Context context, String text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        CarrierToast.toast = new Toast(context);
        CarrierToast.toastView.setText(text);
        CarrierToast.toast.setGravity(Gravity.CENTER, 0, 0);
        // This duration stays with the toast, because ShowToastRunnable later reshows it without
        // changing the duration.
        CarrierToast.toast.setDuration(duration);
        CarrierToast.toast.setView(CarrierToast.toastView);
        CarrierToast.toast.show();
    }
}
