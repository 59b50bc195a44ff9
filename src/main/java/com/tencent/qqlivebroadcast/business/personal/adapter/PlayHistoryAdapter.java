/*
 * Feeds a list of play-history entries to an Android list, building one row per entry from its
 * watch record. getView reuses rows through a view holder kept in the row tag. It shows a date
 * header only on the first row carrying each date label, and lays out the title, subtitle, corner
 * text and watch-progress text from the record's poster. setEditMode turns on the per-row
 * checkboxes, and getGroupTitle exposes the same header text the rows use.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.personal.activity.PlayHistoryItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MarkLabel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecord;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.WatchProgressUtil;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;
import com.tencent.qqlivebroadcast.view.MarkLabelView;

import java.util.ArrayList;
import java.util.Map;

public class PlayHistoryAdapter extends BaseAdapter {
    /**
     * When true, each row shows a non-clickable checkbox whose state mirrors the item's selection
     * flag.
     */
    private boolean editMode = false;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty so getCount works before setItems; a list passed to setItems is kept by
     * reference, not copied.
     */
    private ArrayList<PlayHistoryItem> items;

    public PlayHistoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = new ArrayList<>();
    }

    /**
     * A null argument is ignored and the previous list is kept; neither setter refreshes rows, so
     * changes show on the next getView pass.
     */
    public void setItems(ArrayList<PlayHistoryItem> items2) {
        if (items2 != null) {
            this.items = items2;
        }
    }

    public void setEditMode(boolean edit) {
        this.editMode = edit;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertView2;
        SubscribeViewHolder holder;
        String poster = null;
        PlayHistoryItem item = this.items.get(position);
        WatchRecord watchRecordItem = item.getRecord();
        Logger.logInfo("PlayHistoryAdapter", "watchRecordItem" + watchRecordItem);
        // Holder fields are looked up once per inflated row; a recycled row brings its holder in
        // the tag, which is why every visibility below is set in both branches of each choice.
        if (convertView == null) {
            holder = new SubscribeViewHolder(this);
            convertView2 = this.inflater.inflate(R.layout.list_item_play_history, null);
            holder.rootView = convertView2.findViewById(R.id.titleLayout);
            holder.titleView = (TextView) convertView2.findViewById(R.id.timeline_group_title);
            holder.countView = (TextView) convertView2.findViewById(R.id.video_tag);
            holder.contentLayout = (RelativeLayout) convertView2.findViewById(R.id.history_item);
            holder.dividerView = (ImageView) convertView2.findViewById(R.id.watch_from);
            holder.posterView = (LiveTXImageView) convertView2.findViewById(R.id.pic);
            holder.checkBox = (CheckBox) convertView2.findViewById(R.id.history_choice);
            holder.timeView = (TextView) convertView2.findViewById(R.id.item_video_name);
            holder.subtitleView = (TextView) convertView2.findViewById(R.id.item_subtitle);
            holder.durationView = (TextView) convertView2.findViewById(R.id.item_watched_time);
            holder.arrowView = (ImageView) convertView2.findViewById(R.id.split_line);
            convertView2.setTag(holder);
        } else {
            holder = (SubscribeViewHolder) convertView.getTag();
            convertView2 = convertView;
        }
        // Stores the position on the content layout and, below, the record id on the checkbox, so
        // code holding those views can map them back to the item.
        holder.contentLayout.setTag(Integer.valueOf(position));
        if (watchRecordItem.poster != null) {
            poster = watchRecordItem.poster.imageUrl;
        }
        // A null poster url is passed through as is; the drawable argument is the default image
        // with its own scale type.
        holder.posterView.loadImageWithScales(poster, ScalingUtils.ScaleType.CENTER_CROP, R.drawable.common_default_img_74, ScalingUtils.ScaleType.CENTER);
        // indexOfDate finds the first item with this label, so for labels today, today, week the
        // header shows at positions 0 and 2; a null label yields -1 and never shows a header.
        String itemDate = getItemDate(position);
        // The group header is shown only on the first item of each date group.
        if (position == indexOfDate(itemDate)) {
            holder.rootView.setVisibility(View.VISIBLE);
            holder.titleView.setText(formatGroupTitle(itemDate));
            holder.arrowView.setVisibility(View.GONE);
        } else {
            holder.rootView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.VISIBLE);
        }
        String recordId = watchRecordItem.recordId;
        holder.checkBox.setTag(recordId);
        if (this.editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The checkbox is display only; its checked state comes from item.isSelected().
            holder.checkBox.setClickable(false);
            holder.checkBox.setChecked(item.isSelected());
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        if (watchRecordItem.poster != null) {
            // In RecordText, actionUrl carries the corner-label text and imageUrl the
            // remaining-time text, not urls.
            RecordText texts = new RecordText();
            if (!CommonUtils.isCollectionEmpty(watchRecordItem.poster.markLabelList)) {
                Map<Integer, MarkLabel> cornerLabels = MarkLabelView.filterCornerLabels(watchRecordItem.poster.markLabelList);
                if (cornerLabels != null && cornerLabels.size() > 0) {
                    // Only the corner label stored under key 6 is used; other corner labels are
                    // ignored.
                    MarkLabel cornerLabel = cornerLabels.get(6);
                    if (cornerLabel != null) {
                        texts.actionUrl = cornerLabel.primeText;
                    }
                }
            }
            texts.title = watchRecordItem.poster.firstLine;
            texts.subtitle = watchRecordItem.poster.secondLine;
            // A subtitle equal to a non-empty title is dropped, e.g. firstLine "Ep 3" and
            // secondLine "Ep 3" give a title with no subtitle row.
            if (!TextUtils.isEmpty(texts.title) && TextUtils.equals(texts.title, texts.subtitle)) {
                texts.subtitle = null;
            }
            if (!TextUtils.isEmpty(watchRecordItem.pid)) {
                // Inside this branch allowToPlay is always true, since it repeats the outer check.
                boolean allowToPlay = !TextUtils.isEmpty(watchRecordItem.pid);
                texts.imageUrl = WatchProgressUtil.buildRemainingText(watchRecordItem.strTime, watchRecordItem.totalTime, null, allowToPlay);
            } else {
                texts.imageUrl = null;
            }
            // A null title falls back to a fixed placeholder string; an empty title is kept.
            if (texts.title == null) {
                texts.title = "\u793a\u4f8b\u64ad\u653e\u5668";
            }
            // Without corner text the title ends with an ellipsis and may take two lines when
            // there is no subtitle; with a subtitle it is one line.
            if (TextUtils.isEmpty(texts.actionUrl)) {
                holder.timeView.setText(texts.title);
                holder.countView.setVisibility(View.GONE);
                holder.timeView.setEllipsize(TextUtils.TruncateAt.END);
                if (TextUtils.isEmpty(texts.subtitle)) {
                    holder.subtitleView.setVisibility(View.GONE);
                    holder.timeView.setSingleLine(false);
                    holder.timeView.setMaxLines(2);
                } else {
                    holder.timeView.setSingleLine(true);
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.subtitleView.setText(texts.subtitle);
                }
            } else {
                // With corner text shown, the title is held to one line and ellipsized in the
                // middle so both ends stay visible.
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(texts.actionUrl);
                holder.timeView.setSingleLine(true);
                holder.timeView.setMaxLines(1);
                holder.timeView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                holder.timeView.setText(texts.title);
                if (TextUtils.isEmpty(texts.subtitle)) {
                    holder.subtitleView.setVisibility(View.GONE);
                } else {
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.subtitleView.setText(texts.subtitle);
                }
            }
            // The progress text and its divider are always shown or hidden together.
            if (TextUtils.isEmpty(texts.imageUrl)) {
                holder.durationView.setVisibility(View.GONE);
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.durationView.setText(texts.imageUrl);
                holder.durationView.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a poster, the title is cleared and the subtitle, corner label, duration row
            // and divider are hidden.
            holder.timeView.setText("");
            holder.subtitleView.setVisibility(View.GONE);
            holder.countView.setVisibility(View.GONE);
            holder.durationView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
        }
        return convertView2;
    }

    private String formatGroupTitle(String date) {
        // Null or empty labels map to the earlier header; the keys today, yestoday and week map to
        // string resources, and any other label is shown as it is.
        if (TextUtils.isEmpty(date)) {
            return BroadcastApplication.getAppContext().getResources().getString(R.string.earlier);
        }
        if ("today".equals(date)) {
            return BroadcastApplication.getAppContext().getResources().getString(R.string.today);
        }
        if ("yestoday".equals(date)) {
            return BroadcastApplication.getAppContext().getResources().getString(R.string.yesterday);
        }
        if ("week".equals(date)) {
            return BroadcastApplication.getAppContext().getResources().getString(R.string.previous_week);
        }
        return date;
    }

    /**
     * Gives the same header text a row at this position shows; out-of-range positions give the
     * earlier header.
     */
    public String getGroupTitle(int position) {
        return formatGroupTitle(getItemDate(position));
    }

    private String getItemDate(int position) {
        // Out-of-range positions give an empty label rather than throwing.
        if (position < 0 || this.items == null || position >= this.items.size()) {
            return "";
        }
        return this.items.get(position).getDateLabel();
    }

    /**
     * Returns the first index with an equal non-null label, or -1 when none matches; each call
     * walks the list from the start, so binding every row costs a scan of the list.
     */
    private int indexOfDate(String date) {
        int index = -1;
        int i = 0;
        int itemsSize = this.items.size();
        while (i < itemsSize) {
            String dateLabel = this.items.get(i).getDateLabel();
            if (dateLabel != null && dateLabel.equals(date)) {
                return i;
            }
            i++;
        }
        return index;
    }
}
