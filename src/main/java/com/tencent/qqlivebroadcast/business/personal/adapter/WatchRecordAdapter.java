/*
 * Adapter showing watch history posters from the singleton WatchRecordModel. The constructor
 * registers it as the model's ResultCallback and asks the model to refresh. Each onResult posts a
 * RefreshTask to the handler, which runs updateRecords. updateRecords copies the model's records
 * into a local list, tells the DataChangeListener, then redraws the rows. Because the singleton
 * keeps a reference to the adapter, the owner should call unregisterListener when finished with
 * it.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.modelv2.ResultCallback;
import com.tencent.qqlivebroadcast.component.modelv2.WatchRecordModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecord;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WatchRecordAdapter extends BaseAdapter implements ResultCallback {

    private final LayoutInflater inflater;
    /**
     * Local snapshot of the model's records, replaced as a whole in updateRecords, so rows are
     * always drawn from this copy.
     */
    private final List<WatchRecord> records;
    private final int pageSize;
    private DataChangeListener listener;
    /**
     * Created in the constructor, so it belongs to the constructing thread's looper, and every
     * RefreshTask runs on that thread.
     */
    private final Handler handler;
    /**
     * Max title width in pixels. For example, a shorter screen side of 1080 with dip2px(15) at 45
     * gives (1080 - 180) / 4.5 = 200.
     */
    private final int itemWidth;
    Context context;

    public WatchRecordAdapter(Context context) {
        pageSize = 15;
        records = new ArrayList<WatchRecord>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.handler = new Handler();
        // Registers before triggering the refresh so that refresh's result reaches onResult.
        WatchRecordModel.getInstance().addListener(this);
        WatchRecordModel.getInstance().refreshOnResume();
        // width for 4.5 visible items across the shorter screen side
        itemWidth = (int) ((Math.min(AppUtils.getScreenWidth(context), AppUtils.getScreenHeight(context)) - AppUtils
                .dip2px(15.0F) * 4) / 4.5);
    }

    /**
     * Shows the cached records at once, then requests a fresh list; when that request reports
     * back, onResult repaints with the new data.
     */
    public void refresh() {
        updateRecords();
        WatchRecordModel.getInstance().requestRecordList();
    }

    /**
     * Clears, then fills the list and notifies on the calling thread. It is called directly and
     * from RefreshTask on the handler thread, so the list view should never see a half-filled list
     * between the two calls.
     */
    final void updateRecords() {
        records.clear();
        records.addAll(WatchRecordModel.getInstance().getRecords());
        if (listener != null) {
            listener.onDataChanged();
        }
        notifyDataSetChanged();
    }

    /**
     * Only detaches from the model's callbacks; it does not clear the records shown.
     */
    public void unregisterListener() {
        WatchRecordModel.getInstance().removeListener(this);
    }

    @Override
    public void onResult(int error) {
        Logger.logInfo("WatchRecordAdapter", "onloadFinish->error:" + error);
        handler.post(new RefreshTask(this));
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setListener(DataChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return CommonUtils.isCollectionEmpty(records) ? 0 : records.size() ;
    }

    @Override
    public Object getItem(int i) {
        // Only guards against an empty list; a non-empty list still needs i within range.
        return CommonUtils.isCollectionEmpty(records) ? null : records.get(i); 
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Null here only when the list is empty; the branches below handle that case.
        WatchRecord record = (WatchRecord) getItem(i);
        WatchRecordViewHolder holder;
        if (view == null) {
            holder = new WatchRecordViewHolder(this);
            view = inflater.inflate(R.layout.item_watch_record, null);
            holder.container = (LinearLayout) view.findViewById(R.id.linearlayout_item);
            holder.checkBox = (CheckBox) view.findViewById(R.id.choice);
            holder.rightLayout = (LinearLayout) view
                    .findViewById(R.id.ll_item_right);
            holder.timeView = (TextView) view.findViewById(R.id.textview_date);
            holder.paddingDivider = (ImageView) view
                    .findViewById(R.id.iv_padding_left_div);
            holder.leftDivider = (ImageView) view.findViewById(R.id.iv_left_div);
            holder.rightDivider = (ImageView) view
                    .findViewById(R.id.iv_right_div);
            holder.horizontalDivider = (ImageView) view
                    .findViewById(R.id.iv_right_for_horizontalview_div);
            holder.horizontalTitle = (TextView) view
                    .findViewById(R.id.tv_horizoltal_title);
            holder.poster = (LiveTXImageView) view.findViewById(R.id.image);
            // Uses the same id as horizontalTitle, so both fields refer to one TextView: it is
            // made visible below and filled through titleView.
            holder.titleView = (TextView) view
                    .findViewById(R.id.tv_horizoltal_title);
            // Unused parts of the shared layout are hidden once, at creation. Recycled views keep
            // that state, so binds need not repeat it.
            holder.checkBox.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.GONE);
            holder.paddingDivider.setVisibility(View.GONE);
            holder.leftDivider.setVisibility(View.GONE);
            holder.rightDivider.setVisibility(View.GONE);
            holder.horizontalDivider.setVisibility(View.GONE);
            holder.horizontalTitle.setVisibility(View.VISIBLE);
            view.setTag(holder);
        } else {
            holder = (WatchRecordViewHolder) view.getTag();
        }
        // Every row gets the same left padding; only the last row also gets right padding, so the
        // strip ends with a margin.
        if (i != getCount() - 1) {
            view.setPadding(DisplayUtils.getAttrDimension(new int[] { R.attr.spacedp_10 }, 20), 0, 0, 0);
        } else {
            view.setPadding(DisplayUtils.getAttrDimension(new int[] { R.attr.spacedp_10 }, 20), 0, DisplayUtils.getAttrDimension(new int[] { R.attr.spacedp_10 }, 20), 0);
        }
        if (record != null && record.poster != null) {
            if (holder.titleView != null) {
                holder.titleView.setMaxWidth(itemWidth);
                // Shows firstLine, falling back to secondLine when firstLine is empty.
                holder.titleView.setText(TextUtils.isEmpty(record.poster.firstLine) ? record.poster.secondLine : record.poster.firstLine);
            }
            if (holder.poster != null) {
                holder.poster.loadImageWithScales(record.poster.imageUrl, ScalingUtils.ScaleType.CENTER_CROP, R.drawable.common_default_img_74, ScalingUtils.ScaleType.CENTER);
            }
            if (holder.timeView != null) {
                // uiDate is in seconds. Multiplying by 1000L gives milliseconds in long
                // arithmetic, and 0 or less shows a blank date.
                if(record.uiDate > 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    holder.timeView.setText(sdf.format(new Date(record.uiDate * 1000L)));
                } else {
                    holder.timeView.setText("");
                }
            }
        } else {
            // A null record or poster resets title, image and date, so a recycled row shows
            // nothing from an earlier record.
            if (holder.titleView != null) {
                holder.titleView.setMaxWidth(itemWidth);
                holder.titleView.setText("");
            }
            if (holder.poster != null) {
                holder.poster.loadImageWithScales("", ScalingUtils.ScaleType.CENTER_CROP, R.drawable.common_default_img_74, ScalingUtils.ScaleType.CENTER);
            }
            if (holder.timeView != null) {
                holder.timeView.setText("");
            }
        }
        if (holder.container != null) {
            // A new listener is set on every bind, so a recycled row's click goes to the record it
            // now shows.
            holder.container.setOnClickListener(new RecordClickListener(this, record));
        }
        return view;
    }

}
