/*
 * Lists interaction items from a paged interaction model in a ListView. Each model callback
 * replaces the shown items with those of rich type 4 or 8 that carry at least one vote subject. A
 * row shows an icon chosen by type, the first subject's title, and a relative time followed by a
 * status in parentheses. Binding also sends an exposure report and installs a click listener that
 * passes the vote info to the vote listener. Pull-scroll callbacks reapply the key at scroll start
 * and load the next page at scroll end.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.player.interact.VoteListener;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.InteractionListModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteSubjectLive;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.FullPlayerInteractionItemExporeReportObj;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;

import java.util.ArrayList;
import java.util.List;

public class InteractionAdapter extends BaseAdapter implements LoadFinishListener, PullScrollStateListener {

    /**
     * Holds only the filtered items from the latest load; getView reads it by position.
     */
    private List<CommentItem> comments;
    private InteractionListModel model;
    private String programId;
    VoteListener voteListener;

    public InteractionAdapter() {
        super();
        comments = new ArrayList<>();
        model = new InteractionListModel();
    }

    public void setVoteListener(VoteListener voteListener) {
        this.voteListener = voteListener;
    }

    /**
     * Stores the key and registers for callbacks without requesting a page here; onScrollEnd asks
     * the model for the next page.
     */
    public void loadComments(String programId) {
        this.programId = programId;
        model.setCommentKey(programId);
        model.addListener(this);
    }

    @Override
    public int getCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return comments != null && position >= 0 && position < comments.size() ? comments.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row inflates the layout and keeps its holder in the tag. A recycled row is rebound
        // only if its tag is an InteractionViewHolder; otherwise it is returned as it is.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_live_interaction_item, null);
            InteractionViewHolder holder = new InteractionViewHolder(convertView);
            bindItem(holder, comments.get(position));
            convertView.setTag(holder);
        } else if (convertView.getTag() instanceof InteractionViewHolder) {
            bindItem((InteractionViewHolder) convertView.getTag(), comments.get(position));
        }

        return convertView;
    }

    private void bindItem(InteractionViewHolder holder, CommentItem item) {
        // Items with no vote subject leave the row untouched.
        if (holder == null || item == null || item.voteInfo == null || item.voteInfo.subjectList == null || item.voteInfo.subjectList.size() <= 0) {
            return;
        }
        // Only the first subject decides the row's title and status.
        VoteSubjectLive voteSubject = item.voteInfo.subjectList.get(0);
        StringBuilder timeBuilder = new StringBuilder();
        timeBuilder.append(TimeFormatUtil.formatRelativeDate(item.time));
        // For type 4, the status is finished when isFinish is non-zero, otherwise participated if
        // any option was chosen, otherwise no status.
        if (item.richType == 4) {
            holder.icon.setImageResource(R.drawable.ic_live_interaction_vote);
            if (item.voteInfo.isFinish != 0) {
                timeBuilder.append("（").append(BroadcastApplication.getAppContext().getResources().getString(R.string.interaction_vote_finished)).append(")");
            } else {
                if (voteSubject.voteOptionIds != null && voteSubject.voteOptionIds.size() > 0) {
                    timeBuilder.append("（").append(BroadcastApplication.getAppContext().getResources().getString(R.string.interaction_vote_participated)).append(")");
                }
            }

        } else if (item.richType == 8) {
            holder.icon.setImageResource(R.drawable.ic_live_interaction_guess);
            // For type 8 with chosen options, the status is right when they equal the result list
            // and wrong when the result list differs and is non-empty. With no result, it is
            // finished or participated depending on isFinish. Example: chosen [2] with result [2]
            // gives right; chosen [2] with result [3] gives wrong.
            if (voteSubject.voteOptionIds != null && voteSubject.voteOptionIds.size() > 0) {
                if (item.voteInfo.isFinish != 0) {
                    if (voteSubject.voteOptionIds.equals(voteSubject.voteResultOptionIds)) {
                        timeBuilder.append("（").append(BroadcastApplication.getAppContext().getResources().getString(R.string.interaction_vote_right)).append("）");
                    } else if (voteSubject.voteResultOptionIds != null && voteSubject.voteResultOptionIds.size() > 0) {
                        timeBuilder.append("（").append(BroadcastApplication.getAppContext().getResources().getString(R.string.interaction_vote_wrong)).append("）");
                    } else {
                        timeBuilder.append("（").append(BroadcastApplication.getAppContext().getResources().getString(R.string.interaction_vote_finished)).append("）");
                    }
                } else {
                    if (voteSubject.voteOptionIds.equals(voteSubject.voteResultOptionIds)) {
                        timeBuilder.append("（").append(BroadcastApplication.getAppContext().getResources().getString(R.string.interaction_vote_right)).append("）");
                    } else if (voteSubject.voteResultOptionIds != null && voteSubject.voteResultOptionIds.size() > 0) {
                        timeBuilder.append("（").append(BroadcastApplication.getAppContext().getResources().getString(R.string.interaction_vote_wrong)).append("）");
                    } else {
                        timeBuilder.append("（").append(BroadcastApplication.getAppContext().getResources().getString(R.string.interaction_vote_participated)).append("）");
                    }
                }
            } else {
                // With no chosen options, only a finished round adds a status.
                if (item.voteInfo.isFinish != 0) {
                    timeBuilder.append("（").append(BroadcastApplication.getAppContext().getResources().getString(R.string.interaction_vote_finished)).append("）");
                }
            }
        }
        holder.desc.setText(timeBuilder);
        holder.title.setText(voteSubject.title);
        // A new listener on every bind, so a recycled row hands over the item it currently shows.
        holder.itemView.setOnClickListener(new VoteClickListener(this, item));
        //上报
        new FullPlayerInteractionItemExporeReportObj(item.richType, item.commentId).report();
    }

    @Override
    public void onLoadFinish(BaseDataModel dataModel, int errCode, boolean finish, boolean append) {
        if (dataModel instanceof InteractionListModel) {
            List<CommentItem> items = ((InteractionListModel) dataModel).getItems();
            comments.clear();
            for (CommentItem commentItem : items) {
                if ((commentItem.richType == 4 || commentItem.richType == 8) && commentItem.voteInfo != null && commentItem.voteInfo.subjectList != null && commentItem.voteInfo.subjectList.size() > 0) {
                    comments.add(commentItem);
                }
            }
            notifyDataSetChanged();

        }
    }

    @Override
    public void onScrollStart() {
        // Reapplies the saved program id when a pull starts.
        model.setCommentKey(programId);
    }

    @Override
    public void onScrollEnd() {
        // Requests the next page; its result comes back through onLoadFinish.
        model.loadNextPage();
    }
}
