/*
 * Consumes every long press on the effect WebView by returning true, so no default long-press
 * handling follows.
 */
package com.tencent.qqlivebroadcast.business.livegift.effect;

import android.view.View;

class GiftWebLongClickListener implements View.OnLongClickListener {

    final GiftAnimatorPresenter presenter;

    GiftWebLongClickListener(GiftAnimatorPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
