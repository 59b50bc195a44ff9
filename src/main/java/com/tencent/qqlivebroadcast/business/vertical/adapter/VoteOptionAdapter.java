/*
 * Shows the options of one vote subject, capped at four rows, each as a VoteItemView. Every row is
 * bound with its 1-based number, whether the user picked it, and whether its percentage is shown.
 * Percentages appear only while the adapter is enabled, and only after the user has voted or when
 * the vote allows more than one choice.
 */
package com.tencent.qqlivebroadcast.business.vertical.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqlivebroadcast.business.vertical.view.VoteItemView;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteSubjectLive;

public class VoteOptionAdapter extends BaseAdapter {

    private Context context;
    private VoteSubjectLive subject;
    private int count = 4;
    private boolean allowMultiple;
    
    private boolean enabled = true;

    public VoteOptionAdapter(Context ctx, VoteSubjectLive sbj, byte type) {
        context = ctx;
        subject = sbj;
        // Example: 6 options give 4 rows, and 2 options give 2 rows.
        if (sbj.options.size() < 4) {
            count = sbj.options.size();
        }
        // A type of 0 means single choice, and any other value allows multiple choices.
        allowMultiple = (type == 0) ? false : true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int arg0) {
        return subject.options.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        if (view == null) {
            view = new VoteItemView(context);
        }
        boolean isSelected = false;
        boolean isDisplayPercentage = false;

        // An option counts as selected when its id is in the subject's voteOptionIds.
        if (subject.voteOptionIds
                .contains(subject.options.get(index).optionId)) {
            isSelected = true;
        }

        // When enabled, the percentage appears for options listed in voteResultOptionIds, once
        // voteOptionIds is non-empty or multiple choice is allowed.
        if (enabled && (!subject.voteOptionIds.isEmpty() || (allowMultiple))) {
            isDisplayPercentage = subject.voteResultOptionIds
                    .contains(subject.options.get(index).optionId);
        }

        ((VoteItemView) view).bind(index + 1, isSelected,
                isDisplayPercentage, subject.options.get(index));

        return view;
    }

    /**
     * Affects only views bound after this call.
     */
    public void disable() {
        enabled = false;
    }
}
