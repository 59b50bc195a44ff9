/*
 * Backs a list of diamond purchase options loaded by a DiamondListModel. refresh asks the model to
 * load. On success, onLoadFinish copies the model's items, builds one highlighted description per
 * item in buildSpans and notifies the list; it then forwards the result to an optional outside
 * listener. getView reuses or inflates a row, keeps the row's views in a ViewHolder tag, and
 * bindItem fills the row from the item at that position. items and descriptions are index-aligned
 * lists rebuilt together, and getDescription and bindTitle rely on that alignment.
 */
package com.tencent.qqlivebroadcast.business.property.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.DiamondListModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DiamondConsumeItem;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DiamondListAdapter extends BaseAdapter implements LoadFinishListener {
    private final Activity activity;
    /**
     * Read once from resources and used for every highlighted span.
     */
    private final int highlightColor;
    private final DiamondListModel diamondLoader;

    /**
     * Replaced only on a successful load; a failed load leaves the previous rows in place.
     */
    private final ArrayList<DiamondConsumeItem> items;
    /**
     * Holds one entry per item in the same order, rebuilt by buildSpans after each successful
     * load.
     */
    private final ArrayList<SpannableString> descriptions;

    private LoadFinishListener listener;

    /**
     * The pattern "0" rounds the price to a whole number and prints no decimal point.
     */
    final private DecimalFormat priceFormat = new DecimalFormat("0");

    public DiamondListAdapter(Activity activity) {
        this.activity = activity;
        this.highlightColor = activity.getResources().getColor(R.color.property_purple);

        this.diamondLoader = new DiamondListModel(activity);

        this.items = new ArrayList<DiamondConsumeItem>();
        this.descriptions = new ArrayList<SpannableString>();

        // Registered once here; load results arrive in onLoadFinish.
        diamondLoader.addListener(this);
    }

    public void refresh() {
        diamondLoader.loadData();
    }

    public void setListener(LoadFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public DiamondConsumeItem getItemAt(int position) {
        // A position outside the list returns null instead of throwing.
        if(items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }

        return null;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list reloads.
        return position;
    }

    private String getImageUrl(DiamondConsumeItem item) {
        if(item != null && !TextUtils.isEmpty(item.imgUrl)) {
            return item.imgUrl;
        }

        return "";
    }

    private View getOrCreateHolder(View contentView) {
        // Only a new view is inflated and given a holder; a recycled view keeps the holder from
        // its first inflation.
        if(contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.layout_diamond_list_item, null);

            ViewHolder holder = new ViewHolder();
            holder.image = (LiveTXImageView)contentView.findViewById(R.id.diamond_img);
            holder.count = (TextView)contentView.findViewById(R.id.diamond_count);
            holder.title = (TextView)contentView.findViewById(R.id.diamond_title);
            holder.button = (TextView)contentView.findViewById(R.id.diamond_button);
            holder.divider = contentView.findViewById(R.id.diamond_item_split);

            contentView.setTag(holder);
        }

        return contentView;
    }

    private String getDescription(int position, DiamondConsumeItem item) {
        // The precomputed entry takes priority; the raw description is used only when buildSpans
        // has not covered this position.
        if(descriptions.size() > position) {
            return descriptions.get(position).toString();
        }

        if(!TextUtils.isEmpty(item.OBSOLETE_description)) {
            return item.OBSOLETE_description;
        }

        return null;
    }

    private void bindTitle(ViewHolder holder, int position, DiamondConsumeItem item) {
        String description = getDescription(position, item);
        if(holder != null && holder.title != null) {
            if(!TextUtils.isEmpty(description)) {
                // Sets the SpannableString itself when one exists so the highlight is kept; the
                // plain string otherwise serves only for the emptiness check above.
                holder.title.setText(descriptions.size() > position ? descriptions.get(position) : description);
                holder.title.setVisibility(View.VISIBLE);
            }
            else {
                holder.title.setVisibility(View.GONE);
            }
        }
    }

    private void bindItem(DiamondConsumeItem item, ViewHolder holder, int position) {
        String url = getImageUrl(item);

        // A positive count shows the title, count and formatted price button. A count of 0 hides
        // the price button and shows a resource text instead of a number.
        if(item.count > 0) {
            bindTitle(holder, position, item);
            holder.count.setText("" + item.count);
            holder.button.setText("￥ " + priceFormat.format(item.price));
            holder.button.setVisibility(View.VISIBLE);
            holder.count.setVisibility(View.VISIBLE);
        }
        else if(item.count == 0) {
            // 自定义金额
            holder.button.setVisibility(View.GONE);
            String text = BroadcastApplication.getAppContext().getResources().getString(R.string.diamond_count_any);
            holder.count.setText(text);
        }

        holder.image.loadImage(url, R.drawable.icon_diamond_list_small);

        // Only the last row hides its divider, for example position 4 of 5 items. INVISIBLE keeps
        // the divider's space, so every row keeps the same height.
        if(position == items.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        }
        else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建或复用列表项视图并绑定数据
     * @param position  数据列表的索引
     * @param contentView  当前缓存的视图
     */
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // The row is created and bound only when the item is non-null.
        DiamondConsumeItem item = items.get(position);

        if(item != null) {
            contentView = getOrCreateHolder(contentView);
            bindItem(item, (ViewHolder)contentView.getTag(), position);
        }

        return contentView;
    }

    // 将描述中第一个到最后一个数字之间的文字高亮
    private void buildSpans() {
        // Rebuilt from scratch so its indices keep matching items.
        descriptions.clear();

        for(DiamondConsumeItem item : items) {
            int digitStart = -1;
            int digitEnd = -1;
            int length = TextUtils.isEmpty(item.OBSOLETE_description) ? 0 : item.OBSOLETE_description.length();

            // For "Buy 100 get 20", digitStart is 4 and digitEnd is 13, then 14 after the increment, so "100 get
            // 20" is highlighted. With no digit, ds stays -1 and de becomes 0, so no span is set.
            for(int i = 0; i < length; i += 1) {
                char c = item.OBSOLETE_description.charAt(i);
                if(Character.isDigit(c)) {
                    if(digitStart == -1) {
                        digitStart = i;
                    }

                    digitEnd = i;
                }
            }
            // Turns the index of the last digit into the exclusive end of the span.
            digitEnd += 1;

            SpannableString spannable = new SpannableString(item.OBSOLETE_description);

            // The span runs from the first digit through the last, including any non-digit text
            // between them.
            if(!TextUtils.isEmpty(item.OBSOLETE_description) && digitStart > -1 && digitEnd <= item.OBSOLETE_description.length()) {
                spannable.setSpan(new ForegroundColorSpan(highlightColor), digitStart, digitEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            descriptions.add(spannable);
        }
    }

    @Override
    public void onLoadFinish(BaseDataModel model, int errCode, boolean isReLoadFirstPage, boolean isPageLoadFinish) {
        // Only a successful load replaces the rows; the outside listener is told in either case.
        if(errCode == 0) {
            items.clear();
            items.addAll(diamondLoader.getDiamondItems());
            buildSpans();
            notifyDataSetChanged();
        }

        if(listener != null) {
            // Forwards the model and error code, but always reports isReLoadFirstPage as true and
            // isPageLoadFinish as false, whatever the model passed in.
            listener.onLoadFinish(model, errCode, true, false);
        }
    }
}
