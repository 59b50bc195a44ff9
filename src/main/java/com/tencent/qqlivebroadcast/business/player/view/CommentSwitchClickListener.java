/*
 * Toggles the comment list on each click. The switch button's selected state serves as the on/off
 * flag, and the new state is reported afterwards.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

import com.tencent.qqlivebroadcast.component.reporter.api.ReportHub;
import com.tencent.qqlivebroadcast.component.reporter.bean.SwitchReporterObj;

final class CommentSwitchClickListener implements View.OnClickListener {

    final BulletView bulletView;

    CommentSwitchClickListener(BulletView view) {
        this.bulletView = view;
    }

    @Override
    public final void onClick(View view) {
        if (bulletView.switchButton.isSelected()) {
            // 点击之前是打开状态，关闭评论列表
            bulletView.commentLayout.setVisible(false);
            bulletView.switchButton.setSelected(false);
            bulletView.commentLayout.stopScrolling();
        } else {
            // Opening mirrors closing: the layout is shown, the switch is marked selected, and
            // scrolling resumes.
            bulletView.commentLayout.setVisible(true);
            bulletView.switchButton.setSelected(true);
            bulletView.commentLayout.startScrolling();
        }
        // add report.
        boolean switchStatus = bulletView.switchButton.isSelected();
        // The state is read after the toggle, so the report carries the new state: a click that
        // closes the list sends false.
        ReportHub.reportEventJson("event_remind_onclick_comment_show_switch", new SwitchReporterObj(switchStatus).toJson());
    }
}
