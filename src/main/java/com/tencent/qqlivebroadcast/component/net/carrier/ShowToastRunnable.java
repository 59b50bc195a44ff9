/*
 * Reshows CarrierToast's existing toast with the latest lastText, so CarrierToast.toast must
 * already exist.
 */
package com.tencent.qqlivebroadcast.component.net.carrier;

final class ShowToastRunnable implements Runnable {
    @Override
    public void run() {
        CarrierToast.toastView.setText(CarrierToast.lastText);
        CarrierToast.toast.show();
    }
}
