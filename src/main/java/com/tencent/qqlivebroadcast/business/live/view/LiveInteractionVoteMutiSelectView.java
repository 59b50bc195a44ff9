/*
 * Vertical list of vote option rows for the first subject of a VoteInfoLive. bindVote copies that
 * subject and sets the selection limit, the visible row count and a click mode from it and the
 * display mode. loadOptions then fills the option, selected-id and result-id lists, and
 * renderOptions reuses or creates VoteOptionItemView rows. submitVote posts the chosen ids through
 * LiveVoteModel. Its reply arrives in onLoadFinish, which redraws the subject as voted, adds the
 * new votes to the counts and passes the result or error code to the VoteCallback.
 */
package com.tencent.qqlivebroadcast.business.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.player.model.VoteSubjectCopier;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.LiveVoteModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteInfoLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteOptionInfoLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteSubjectLive;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.ToastUtils;

import java.util.ArrayList;

public class LiveInteractionVoteMutiSelectView extends LinearLayout implements LoadFinishListener {
    private static final int DISPLAY_MODE_INSTANT = 0;
    private static final int DISPLAY_MODE_FINAL = 3;
    /**
     * Used as the click mode once the vote is finished.
     */
    private static final int POLL_LOCK_TYPE_RESULT = 3;
    /**
     * Serves both as the subject optionType for single choice and as the click mode in which rows
     * get click listeners.
     */
    private static final int TYPE_SINGLE_SELECT = 1;
    int dataType;
    /**
     * Maximum number of selections; 1 makes isSingleSelect true. setSelectLimit sets it, and
     * setSelectedIds overwrites it with the number of ids passed in.
     */
    int selectCount = 1;
    Context context;
    /**
     * 3 when the vote is finished, 2 when already voted, 1 in final display mode before voting,
     * else 0. Only mode 1 attaches row click listeners.
     */
    int clickMode = 0;
    private int displayMode = DISPLAY_MODE_INSTANT;
    //options
    private ArrayList<VoteOptionInfoLive> options = new ArrayList<VoteOptionInfoLive>();
    //用户选择的标识
    ArrayList<String> selectedIds = new ArrayList<String>();
    //投票结果选项id
    private ArrayList<String> resultIds = new ArrayList<String>();
    /**
     * Set to true when the vote is finished or the subject already has voted ids.
     */
    boolean portrait = false;
    private VoteCallback listener;
    private VoteInfoLive voteInfo;
    VoteSubjectLive subject;
    /**
     * Row cap for renderOptions: 4 in instant mode, unlimited in final mode.
     */
    private int maxVisible = 3; //最多显示选项
    private Button submitButton = null;
    ScrollView scrollView = null;
    protected boolean vertical = true;//横竖屏支持
    private LiveVoteModel presenter;
    private static final int SPACING_DP = DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_10}, 20);

    public LiveInteractionVoteMutiSelectView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        presenter = new LiveVoteModel();
        presenter.addListener(this);
    }

    public LiveInteractionVoteMutiSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        presenter = new LiveVoteModel();
        presenter.addListener(this);
    }

    /**
     * Binding must happen before submitVote or onLoadFinish, because both read subject and
     * voteInfo, and onLoadFinish also uses submitButton.
     */
    public void bindVote(ScrollView aScrollView,Button submitbtn,int aDisplayMode, VoteInfoLive aVoteInfo, VoteCallback aListener,boolean isVertical) {
        // Returns without changing the view when there is no vote, no subject or an empty voteId.
        if (aVoteInfo == null || CommonUtils.isCollectionEmpty(aVoteInfo.subjectList) || TextUtils.isEmpty(aVoteInfo.voteId))
            return;

        // Only the first subject is used. Later edits go to this copier result, and onLoadFinish
        // writes it back into index 0 of the subject list.
        subject = VoteSubjectCopier.copy(aVoteInfo.subjectList.get(0));
        if (subject!=null && !CommonUtils.isCollectionEmpty(subject.options)){
            listener = aListener;
            voteInfo = aVoteInfo;
            vertical = isVertical;
            submitButton = submitbtn;
            scrollView = aScrollView;
            // The button is hidden first, so it is only visible in the single case re-enabled
            // below.
            submitbtn.setVisibility(GONE);
            if (this.getVisibility() == GONE) {
                this.setVisibility(VISIBLE);
            }
            setDisplayMode(aDisplayMode);
            // Example: optionType 1 gives a limit of 1. Another type with selectMax 0 is
            // unlimited, and with selectMax 3 the limit is 3.
            if (subject.optionType == TYPE_SINGLE_SELECT) {
                setSelectLimit(1);
            } else if (subject.selectMax <= 0) {
                setSelectLimit(Integer.MAX_VALUE);
            } else {
                setSelectLimit(subject.selectMax);
            }
            if (displayMode == DISPLAY_MODE_FINAL) {
                setMaxVisible(Integer.MAX_VALUE);
            } else {
                setMaxVisible(4);
                int optionNumber = subject.options.size();

            }
            setDataType(subject.dataType);

            // Runs after displayMode and the limits are set, because it reads displayMode and
            // draws the rows.
            refreshSubjectState(subject);

            // The same condition under which refreshSubjectState picks click mode 1: not finished,
            // no vote yet, final display.
            if (aVoteInfo.isFinish == 0 && CommonUtils.isCollectionEmpty(subject.voteOptionIds)&& displayMode == DISPLAY_MODE_FINAL) {
                submitButton.setVisibility(VISIBLE);
                submitButton.setOnClickListener(new ConfirmClickListener(this));
            }
        }
    }


    /**
     * Checks run in priority order: a finished vote wins over an existing vote, which wins over
     * final mode. Every branch then loads the same three lists.
     */
    private void refreshSubjectState(VoteSubjectLive aSubject) {
        //根据数据状态确定样式
        setPortrait(voteInfo.isFinish!=0 ||!CommonUtils.isCollectionEmpty(aSubject.voteOptionIds));
        if (voteInfo.isFinish!=0) {
            setClickMode(POLL_LOCK_TYPE_RESULT);
            loadOptions(aSubject.options, aSubject.voteOptionIds, aSubject.voteResultOptionIds);
        } else if (!CommonUtils.isCollectionEmpty(aSubject.voteOptionIds)) {//存在投票id 则 已经投票
            setClickMode(2);
            loadOptions(aSubject.options, aSubject.voteOptionIds, aSubject.voteResultOptionIds);
        } else if (displayMode == DISPLAY_MODE_FINAL) {
            setClickMode(TYPE_SINGLE_SELECT);
            loadOptions(aSubject.options, aSubject.voteOptionIds, aSubject.voteResultOptionIds);
        } else {
            setClickMode(0);
            loadOptions(aSubject.options, aSubject.voteOptionIds, aSubject.voteResultOptionIds);
        }
    }

    /**
     * Reached from the submit path. The call is asynchronous, and its result arrives in
     * onLoadFinish.
     */
    void submitVote(VoteSubjectLive subject) {
        ArrayList<String> selectedOptions = getSelectedIds();
        // An empty selection only shows a toast, and nothing is posted.
        if (CommonUtils.isCollectionEmpty(selectedOptions)) {
            ToastUtils.showShort(context,BroadcastApplication.getAppContext().getResources().getString(R.string.interaction_vote_select_null));
        } else {
            // The subject's voted ids are replaced with the current selection, creating the list
            // if it is null.
            if (subject.voteOptionIds == null)
                subject.voteOptionIds = new ArrayList<String>();
            subject.voteOptionIds.clear();
            subject.voteOptionIds.addAll(selectedOptions);
            if (presenter == null) {
                presenter = new LiveVoteModel();
                presenter.addListener(this);
            }

            presenter.postVote(subject,voteInfo);
        }
    }

    /**
     * Adds the number of chosen ids to the subject total and 1 to each matching option, and only
     * ever raises an option's percent. Example: a total of 9 and an option at 4 become 10 and 5,
     * giving 50; a stored percent of 60 stays 60.
     */
    private void accumulateVoteCounts(VoteSubjectLive subject, ArrayList<String> voteOptionIdList) {
        if (subject == null || CommonUtils.isCollectionEmpty(subject.options) || CommonUtils.isCollectionEmpty(voteOptionIdList))
            return;

        subject.voteCount += voteOptionIdList.size();//总票数增加
        for (VoteOptionInfoLive optionInfo : subject.options) {//遍历投的票 增加新的投票
            if (optionInfo == null || TextUtils.isEmpty(optionInfo.optionId))
                continue;

            if (voteOptionIdList.contains(optionInfo.optionId)) {
                optionInfo.voteCount++;
                // Skips the percent when the option count exceeds the total, which would give more
                // than 100.
                if (optionInfo.voteCount <= subject.voteCount) {
                    // The int cast truncates, so 1 of 3 votes gives 33.
                    int optionPercent = (int) (Double.valueOf(optionInfo.voteCount * 1.0 / subject.voteCount) * 100);
                    if (optionPercent > optionInfo.percent) {
                        optionInfo.percent = optionPercent;
                    }
                }
            }
        }
    }

    private void setDisplayMode(int aDisplayMode) {
        displayMode = aDisplayMode;
    }

    private void setClickMode(int aDisplayMode) {
        clickMode = aDisplayMode;
    }

    public void setPortrait(boolean isPortrait) {
        portrait = isPortrait;
    }

    private void setDataType(int aDataType) {
        dataType = aDataType;
    }

    /**
     * Limits of 1 or less, including 0 and negative values, all become 1.
     */
    private void setSelectLimit(int limit) {
        selectCount = 1;
        selectCount = limit <= 1 ? selectCount : limit;
    }

    final boolean isSingleSelect() {
        return selectCount == 1;
    }

    /**
     * Values of 1 or less are ignored and the previous cap is kept.
     */
    private void setMaxVisible(int number) {
        maxVisible = number <= 1 ? maxVisible : number;
    }

    private void loadOptions(ArrayList<VoteOptionInfoLive> allOptions, ArrayList<String> selectedIdList, ArrayList<String> resultIdList) {
        options.clear();
        if (!CommonUtils.isCollectionEmpty(allOptions))
            options.addAll(allOptions);

        selectedIds.clear();
        if (!CommonUtils.isCollectionEmpty(selectedIdList))
            selectedIds.addAll(selectedIdList);

        resultIds.clear();
        if (!CommonUtils.isCollectionEmpty(resultIdList))
            resultIds.addAll(resultIdList);

        renderOptions();
    }

    private ArrayList<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * An empty or null list clears the selection but leaves selectCount unchanged. Rows are always
     * redrawn.
     */
    public void setSelectedIds(ArrayList<String> aSelectedIds) {
        selectedIds.clear();
        if (!CommonUtils.isCollectionEmpty(aSelectedIds)) {
            selectedIds.addAll(aSelectedIds);
            selectCount = aSelectedIds.size();
        }
        renderOptions();
    }

    /**
     * Rows are matched to options by position. Existing children are rebound in order, and new
     * rows are appended only once all existing children are used.
     */
    private void renderOptions() {
        // With no options, every row is removed.
        if (CommonUtils.isCollectionEmpty(options)) {
            removeAllViews();
            return;
        }

        int optionNumber = options.size();
        int existViewCount = getChildCount();
        // Example: 6 options with maxVisible 4 draw only the first 4.
        if (optionNumber >= maxVisible)
            optionNumber = maxVisible;
        int refreshViews = 0;
        for (int i = 0; i < optionNumber; i++) {
            VoteOptionInfoLive optionInfo = options.get(i);
            VoteOptionItemView aView;
            if (refreshViews < existViewCount) {
                aView = (VoteOptionItemView) getChildAt(refreshViews);
                if (!vertical)
                    aView.setBackgroundResource(R.drawable.btn_interator_vote_backgroud);
                else
                    aView.setBackgroundResource(R.drawable.btn_interator_vote_backgroud_vertical);
                aView.bindOption(i, isSelected(optionInfo.optionId), optionInfo, aView);
                refreshViews++;
            } else {
                aView = new VoteOptionItemView(this,getContext());
                if (!vertical)
                    aView.setBackgroundResource(R.drawable.btn_interator_vote_backgroud);
                else
                    aView.setBackgroundResource(R.drawable.btn_interator_vote_backgroud_vertical);
                aView.bindOption(i, isSelected(optionInfo.optionId), optionInfo, aView);
                addView(aView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            //item之间的间隔
            LinearLayout.LayoutParams params = (LayoutParams) aView.getLayoutParams();
            // Every row, including the first, gets a top margin: 7dp for vertical and 10dp for
            // landscape.
            if (vertical) {
                params.setMargins(0, DisplayUtils.dpToPx(getContext(), 7.0F), 0, 0);
            }else {
                params.setMargins(0, DisplayUtils.dpToPx(getContext(), 10.0F), 0, 0);
            }
            aView.setLayoutParams(params);
            if (i == optionNumber - 1)
                aView.clearState();

            // Listeners are attached only in click mode 1.
            if (clickMode == TYPE_SINGLE_SELECT)
                aView.setOnClickListener(new OptionClickListener(this));
        }
        // The index stays at refreshViews because each removal shifts the next child down.
        // Example: 5 children and 3 drawn rows remove index 3 twice.
        for (int i = refreshViews; i < existViewCount; i++)
            removeViewAt(refreshViews);
    }

    /**
     * Linear search; an empty optionId or empty id never matches.
     */
    private boolean isSelected(String optionId) {
        if (TextUtils.isEmpty(optionId))
            return false;
        if (CommonUtils.isCollectionEmpty(selectedIds))
            return false;

        for (String id : selectedIds) {
            if (!TextUtils.isEmpty(id) && id.equals(optionId))
                return true;
        }
        return false;
    }

    /**
     * Same search as isSelected, but against resultIds loaded from voteResultOptionIds.
     */
    boolean isInResult(String optionId) {
        if (TextUtils.isEmpty(optionId))
            return false;
        if (CommonUtils.isCollectionEmpty(resultIds))
            return false;

        for (String id : resultIds) {
            if (!TextUtils.isEmpty(id) && id.equals(optionId))
                return true;
        }
        return false;
    }

    /**
     * Receives the reply to postVote, because the constructors and submitVote register this view
     * with the presenter.
     */
    @Override
    public void onLoadFinish(BaseDataModel model, int error, boolean isEmpty, boolean hasMore) {
        // On success the subject now has voted ids, so it is redrawn in mode 2 (or 3 if finished).
        // setSelectedIds then redraws again with the counts just added.
        if (error == 0) {
            refreshSubjectState(subject);
            accumulateVoteCounts(subject, subject.voteOptionIds);
            voteInfo.subjectList.set(0,subject);
            setSelectedIds(subject.voteOptionIds);
            submitButton.setVisibility(GONE);
            VoteInfoLive resultInfo = null;
            if (presenter != null)
                resultInfo = presenter.getVoteInfo();
            if (listener != null)
                listener.onVoteInfoReceived(resultInfo);
        } else if (listener != null) {
            // On failure the view is left as it was, and only the callback gets the error code.
            listener.onOptionSelected(error);
            Logger.logInfo("LiveInteractionVoteMutiSelectView", "投票失败：errorCode " + error);
        }
    }

}
