/*
 * Maps the two tabs of the subscription list to the activity's replay flag: tab 0 turns replay
 * mode off and tab 1 turns it on. setReplayMode is called only when the flag actually changes, so
 * selecting the mode that is already active does nothing. Tabs past index 1, unselect and reselect
 * events are ignored.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.support.design.widget.TabLayout;

class MySubscribeTabListener implements TabLayout.OnTabSelectedListener {
    final MySubscribeListActivity mySubscribeActivity;

    MySubscribeTabListener(MySubscribeListActivity mySubscribeListActivity) {
        this.mySubscribeActivity = mySubscribeListActivity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                if (this.mySubscribeActivity.isReplayMode) {
                    // The field is updated first, so setReplayMode receives the new value.
                    this.mySubscribeActivity.isReplayMode = false;
                    this.mySubscribeActivity.setReplayMode(this.mySubscribeActivity.isReplayMode);
                    return;
                }
                return;
            case 1:
                if (!this.mySubscribeActivity.isReplayMode) {
                    this.mySubscribeActivity.isReplayMode = true;
                    this.mySubscribeActivity.setReplayMode(this.mySubscribeActivity.isReplayMode);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
