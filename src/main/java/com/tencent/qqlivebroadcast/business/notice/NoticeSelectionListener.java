/*
 * Receives selection events from the notice adapter and keeps the list activity's edit bar in
 * step.
 */
package com.tencent.qqlivebroadcast.business.notice;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.notice.adapter.NoticeActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;

class NoticeSelectionListener implements NoticeActionListener {
    final NoticeListActivity activity;

    NoticeSelectionListener(NoticeListActivity noticelistactivity) {
        activity = noticelistactivity;
    }

    @Override
    public void onCancel() {
        activity.exitEditMode();
        activity.showTitleEditButtons();
        // Set to false outright rather than toggled, so edit mode ends however it was entered.
        activity.isEditting = false;
        activity.mAdapter.onSelectModeChanged(true);
        activity.mAdapter.setSelectMode(activity.isEditting);
        activity.mAdapter.refreshIfAutoCancel();
        activity.mAdapter.resumeModel();
        activity.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish(PidInfo pidinfo, int i, boolean flag) {
        // Here 8 is GONE and 0 is VISIBLE. With 5 items, choosing all 5 shows cancel-all and
        // choosing 4 shows select-all.
        if (i == activity.mAdapter.getCount()) {
            activity.mChoiceAllLayout.setVisibility(8);
            activity.mCancelChoiceAllLayout.setVisibility(0);
        } else {
            activity.mChoiceAllLayout.setVisibility(0);
            activity.mCancelChoiceAllLayout.setVisibility(8);
        }
        // A positive count turns the label orange with the count filled in; 0 restores the black
        // plain label and the cancel text.
        if (i > 0) {
            activity.mChoiceRemoveCountView.setTextColor(activity.getResources().getColor(R.color.orange));
            activity.mChoiceRemoveCountView.setText(activity.getString(R.string.delete_count, new Object[]{i + ""}));
        } else {
            activity.mChoiceRemoveCountView.setTextColor(activity.getResources().getColor(R.color.black));
            activity.mChoiceRemoveCountView.setText(activity.getString(R.string.delete));
            activity.mTitleCancel.setText(R.string.button_cancel);
        }
    }
}
