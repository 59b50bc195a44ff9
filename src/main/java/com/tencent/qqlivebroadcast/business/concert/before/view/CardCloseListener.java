/*
 * Click listener that hides its ConcertAttentCard by setting it GONE, so the card also gives up
 * its layout space.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.view.View;

class CardCloseListener implements View.OnClickListener {
    final ConcertAttentCard card;

    CardCloseListener(ConcertAttentCard card) {
        this.card = card;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.card.setVisibility(View.GONE);
    }
}
