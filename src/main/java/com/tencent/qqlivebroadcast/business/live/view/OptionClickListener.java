/*
 * Handles taps on a vote option row and keeps the owner's selectedIds list in step with each row's
 * selected look. The tapped view's tag holds the option id. Tapping a selected row clears it.
 * Tapping an unselected row either replaces the earlier choice in single-select mode or adds to
 * the choice, up to owner.selectCount, in multi-select mode.
 */
package com.tencent.qqlivebroadcast.business.live.view;

import android.text.TextUtils;
import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.util.ToastUtils;

class OptionClickListener implements View.OnClickListener {

    final LiveInteractionVoteMutiSelectView owner;

    OptionClickListener(LiveInteractionVoteMutiSelectView liveInteractionVoteMutiSelectView) {
        this.owner = liveInteractionVoteMutiSelectView;
    }

    @Override
    public void onClick(View v) {
        // Set when the tapped id is found among the earlier selections. When set, it keeps the
        // tapped row from being switched on below.
        VoteOptionItemView previewSelectedView = null;
        // A row without a tag carries no option id, so the tap is ignored.
        if (v.getTag() == null) {
            return;
        }
        String vid = (String) v.getTag();
        if (v.isSelected()) {
            ((VoteOptionItemView) v).setSelectedState(false);
            // Background level 1 is the unselected look and level 2 the selected look, the same
            // levels setSelectedState uses.
            v.getBackground().setLevel(1);
            if (owner.selectedIds.contains(vid)) {
                owner.selectedIds.remove(vid);
            }
        } else {
            if (owner.isSingleSelect()) {
                VoteOptionItemView relativeView;
                // The loop reads ids from selectedIds by index and removes each id it reads. size
                // is taken once, before the first removal.
                for (int i = 0, size = owner.selectedIds.size(); i < size; i++) {
                    String preVid = owner.selectedIds.get(i);
                    // 查找前一个选中项
                    if (!TextUtils.isEmpty(preVid) && owner.findViewWithTag(preVid) != null) {
                        relativeView = (VoteOptionItemView) owner.findViewWithTag(preVid);
                        if (!vid.equals(preVid)) {
                            if (relativeView.isSelected()) {
                                relativeView.setSelectedState(false);
                                relativeView.getBackground().setLevel(1);
                            }
                        } else {
                            previewSelectedView = relativeView;
                        }
                    }
                    owner.selectedIds.remove(preVid);
                }
                // After the loop the tapped id is stored, so in single-select mode it becomes the
                // choice.
                if (!owner.selectedIds.contains(vid)) {
                    owner.selectedIds.add(vid);
                }
                // 当前控件
                if (previewSelectedView == null) {
                    VoteOptionItemView optionView = (VoteOptionItemView) v;
                    if (!optionView.isSelected()) {
                        optionView.setSelectedState(true);
                        v.getBackground().setLevel(2);
                    }
                }
            } else {
                // Example: with selectCount 3 and three ids already stored, a fourth tap only
                // shows the toast with the count 3 and changes nothing.
                if (owner.selectedIds.size() >= owner.selectCount) {
                    ToastUtils.showShort(owner.context, BroadcastApplication.getAppContext().getResources().getString(R.string.interaction_vote_select_too_more, owner.selectCount));
                } else {
                    VoteOptionItemView optionView = (VoteOptionItemView) v;
                    if (!optionView.isSelected()) {
                        optionView.setSelectedState(true);
                        v.getBackground().setLevel(2);
                    }
                    owner.selectedIds.add(vid);
                }
            }
        }
    }
}
