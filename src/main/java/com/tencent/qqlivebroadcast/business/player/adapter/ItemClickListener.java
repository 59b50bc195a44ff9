/*
 * Click handler for an audience avatar row. It reports the clicked actor's account with the
 * adapter's room id, the mix id parsed as a long and the extra report data, using the position set
 * at bind time.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.view.View;

import com.tencent.qqlivebroadcast.business.player.throttle.AccountReporter;
import com.tencent.qqlivebroadcast.log.Logger;

class ItemClickListener implements View.OnClickListener {
    final AudienceAvatarAdapter adapter;
    private int position;

    ItemClickListener(AudienceAvatarAdapter adapter) {
        this.adapter = adapter;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A position left over from before the list shrank is ignored. Any exception, such as a
        // mix id that is not a number, is logged instead of thrown.
        if (adapter.actors != null
                && position >= 0 && position < adapter.actors.size()) {
            try {
                AccountReporter
                    .report(adapter.context, "audience list", adapter.roomId,
                            Long.parseLong(adapter.roomIdText),
                            adapter.actors.get(position).userinfo.account, adapter.reportExtra);
            } catch (Exception e) {
                Logger.logError("AudienceAvatarListRecyclerAdapter", e);
            }
        }
    }
}
