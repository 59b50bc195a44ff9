/*
 * Updates the view after an attention request finishes. On result code 0 it shows the subscribed
 * button, adds one to the count in orderNumberText and toasts success. Any other code restores the
 * subscribe button and toasts failure.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.ToastUtils;

class AttentResultTask implements Runnable
{
    final int resultCode;
    final AttentListener listener;

    AttentResultTask(AttentListener listener, int resultCode)
    {
        this.listener = listener;
        this.resultCode = resultCode;
        return;
    }

    public void run()
    {
        if (this.resultCode == 0) {
            this.listener.view.showSubscribedButton();
            // The label must hold a plain decimal integer or parseLong throws; e.g. "41" becomes
            // "42".
            long orderCount = Long.parseLong(this.listener.view.orderNumberText.getText().toString());
            this.listener.view.orderNumberText.setText(String.valueOf((orderCount + 1)));
            ToastUtils.showLongResource(this.listener.view.context, R.string.live_before_tips_attent_scuess);
        } else {
            this.listener.view.showSubscribeButton();
            ToastUtils.showLongResource(this.listener.view.context, R.string.live_before_tips_attent_failed);
        }
        return;
    }
}
