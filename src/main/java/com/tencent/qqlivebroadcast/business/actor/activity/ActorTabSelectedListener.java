/*
 * Moves ActorMainActivity's pager to the page of the selected tab and sends a click report for two
 * of the tabs. Which positions send which report depends on the activity's isMatch flag.
 */
package com.tencent.qqlivebroadcast.business.actor.activity;

import android.support.design.widget.TabLayout;

import com.tencent.qqlivebroadcast.component.reporter.reportbean.ActorSpaceTabRanklistClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ActorSpaceTabRemindClickReportObj;

class ActorTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final ActorMainActivity activity;

    ActorTabSelectedListener(ActorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The pager index is the tab position, so tabs and pages must be in the same order.
        activity.mViewPager.setCurrentItem(tab.getPosition());
        activity.mViewPager.scrollTo(0,0);
        int position = tab.getPosition();
        // With isMatch set, every tab position shifts by one: the remind report fires at 1 and the
        // rank-list report at 2. Otherwise they fire at 0 and 1. Any other position only changes
        // the page.
        if (activity.isMatch) {
            if (position == 1) {
                //提醒点击上报
                ActorSpaceTabRemindClickReportObj remind = new ActorSpaceTabRemindClickReportObj();
                remind.report();
            } else if (position == 2) {
                //榜单点击上报
                ActorSpaceTabRanklistClickReportObj rankList = new ActorSpaceTabRanklistClickReportObj();
                rankList.report();
            }
        } else {
            if (position == 0) {
                //提醒点击上报
                ActorSpaceTabRemindClickReportObj remind = new ActorSpaceTabRemindClickReportObj();
                remind.report();
            } else if (position == 1) {
                //榜单点击上报
                ActorSpaceTabRanklistClickReportObj rankList = new ActorSpaceTabRanklistClickReportObj();
                rankList.report();
            }
        }
    }

    /**
     * Unselecting and reselecting a tab do nothing; a reselect sends no report.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
