/*
 * Shows the scrolling bullet-comment list with its own comment list, separate from the base class.
 * addComment appends a comment, trims the list and scrolls; clearComments empties it.
 * onBindViewHolder builds each row from the comment's opType: nickname spans, warning colours and
 * the icon. The nickname spans share the clickable, no-underline and colour setup, which
 * buildSpannable factors out. getItemCount reads the same list, so the insert and remove
 * notifications match what the RecyclerView sees.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.bulletscreen.view.BulletComment;
import com.tencent.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public final class TempRecylerCommentAdapter extends CommentAdapterBase<RecyclerView.ViewHolder> {
    Context context;
    CommentListener listener;
    /**
     * The list backing every row; getItemCount and every notify call are computed from it.
     */
    List<BulletComment> comments = new ArrayList<>();
    int selectedIndex;
    boolean autoScroll;

    public TempRecylerCommentAdapter(Context mContext) {
        context = mContext;
        selectedIndex = 0;
        // Auto-scroll starts on, so each added comment scrolls the list to the newest row.
        autoScroll = true;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int parentType) {
        // Every view type, including the 0 returned by getItemViewType, falls through to the same
        // comment row layout.
        switch (parentType) {
            case 0:
            default:
                return new CommentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comment_list_item, null));
        }
    }

    public final void setListener(CommentListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof CommentViewHolder) {
            CommentViewHolder mViewHolder = (CommentViewHolder) viewHolder;
            BulletComment bulletComment = comments.get(position);
            TextView textView = mViewHolder.textView;
            ImageView imageView = mViewHolder.imageView;
            // Caps text width at 68% of the screen width, for example 734 px on a 1080 px screen
            // after the int cast.
            textView.setMaxWidth(((int) (DisplayUtils.getScreenWidth(context)*0.68)));
            SpannableString spannableString;
            String session = bulletComment.nickName;
            if (!TextUtils.isEmpty(session)) {
                // Names longer than 8 characters keep 7 and gain "...": a 10-character name
                // becomes 7 characters plus "...", while an 8-character name is kept whole.
                session = session.length() > 8 ? (session.substring(0, 7) + "...") : session;
            } else {
                session = "";
            }
                // Resets the colour and hides the icon before the switch, so a reused holder does
                // not keep the red text or warning icon from an earlier bind.
                textView.setTextColor(context.getResources().getColor(R.color.black));
                imageView.setVisibility(View.GONE);
                switch (bulletComment.opType) {
                    case 0:
                        // Only the nickname range [0, session.length()) gets the click,
                        // no-underline and colour spans; the content after the full-width colon
                        // stays plain.
                        spannableString = new SpannableString(session + "：" + bulletComment.content);
                        spannableString.setSpan(new CommentClickableSpan(new CommentClickListener(this, bulletComment)), 0, session.length(), 33);
                        spannableString.setSpan(new NoUnderlineSpan(this), 0, session.length(), 33);
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.comment_nick_name)), 0, session.length(), 33);
                        textView.setText(spannableString);
                        // LinkMovementMethod is what makes the clickable span respond to taps.
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        textView.setMaxLines(2);
                        break;
                    case -2:
                        textView.setText(session + " " + bulletComment.content);
                        break;
                    case -1:
                        textView.setText(bulletComment.content);
                        // This case sets red text and shows the warning icon, which the reset
                        // above hides again on the next bind.
                        textView.setTextColor(context.getResources().getColor(R.color.comment_waring_red));
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.live_icon_warning);
                        break;
                    case -3:
                    case 7:
                        String warning = context.getResources().getString(R.string.comment_be_killed_waring);
                        // The localized warning text is prefixed and only that prefix is coloured
                        // red.
                        spannableString = new SpannableString(warning + bulletComment.content);
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.comment_waring_red)), 0, warning.length(), 33);
                        textView.setText(spannableString);
                        break;
                    case 9:
                    case 10:
                        // The nickname and the text share an orange colour: the span colours the
                        // nickname, and setTextColor below colours the rest.
                        spannableString = buildSpannable(session, session + " " + bulletComment.content, bulletComment, R.color.orange);
                        textView.setText(spannableString);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        textView.setTextColor(context.getResources().getColor(R.color.orange));
                        break;
                    default:
                        break;
                }
            // Queues a PostLayoutRunnable on the text view's message queue, so it runs after this
            // bind returns.
            textView.post(new PostLayoutRunnable(this, textView));
        }
    }

    public final void clearComments() {
        comments.clear();
        // A full refresh, because every row is removed at once.
        notifyDataSetChanged();
    }

    public final void addComment(RecyclerView recyclerView, BulletComment bulletComment) {
        // The size before adding is the new comment's index, which is the position passed to
        // notifyItemInserted.
        int length = comments.size();
        comments.add(bulletComment);
        notifyItemInserted(length);
        // Drop the oldest 100 comments once more than 1000 are held
        if (comments.size() > 1000) {
            // The check fires when the list reaches 1001 items; removing index 0 a hundred times
            // leaves 901, and one range notification reports the 100 removals.
            for (int i = 0; i < 100; i++) {
                comments.remove(0);
            }
            notifyItemRangeRemoved(0, 100);
        }
        if (recyclerView != null && autoScroll) {
            // Scrolls to the last index after any trimming, for example index 900 when the list
            // was just cut to 901.
            recyclerView.smoothScrollToPosition(comments.size() - 1);
        }
    }

    /**
     * Marks [0, nickName.length()) of fullText as the clickable, coloured nickname. nickName should be a prefix
     * of fullText.
     */
    private SpannableString buildSpannable(String nickName, String fullText, BulletComment comment, int color) {
        SpannableString spannableString = new SpannableString(fullText);
        spannableString.setSpan(new CommentClickableSpan(new CommentClickListener(this, comment)), 0, nickName.length(), 33);
        spannableString.setSpan(new NoUnderlineSpan(this), 0, nickName.length(), 33);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), 0, nickName.length(), 33);
        return spannableString;
    }

    @Override
    public final int getItemViewType(int i) {
        // Matches case 0 in onCreateViewHolder, so every row uses the same holder type.
        return 0;
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        viewHolder.itemView.clearAnimation();
    }

    @Override
    public final int getItemCount() {
        // Reads this adapter's own list rather than the base class count.
        return comments.size();
    }
}
