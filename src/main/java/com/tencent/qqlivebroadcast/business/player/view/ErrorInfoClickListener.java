/*
 * Forwards a click on the error info view to its retry listener through onRetry; when no listener
 * is set, the click does nothing.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

class ErrorInfoClickListener implements View.OnClickListener {
    final PlayerErrorInfoView errorInfoView;

    ErrorInfoClickListener(PlayerErrorInfoView errorInfoView) {
        this.errorInfoView = errorInfoView;
    }

    @Override
    public void onClick(View v) {
        if (errorInfoView.listener != null) {
            errorInfoView.listener.onRetry();
        }
    }
}
