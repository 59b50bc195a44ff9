/*
 * Supplies ButtonStyle entries to a list view as buttons, reusing inflated rows through a
 * SelectorViewHolder stored as the row's tag. On each getView it reads the animation switch
 * preference, which defaults to true, and uses it for the button's selected state and to choose
 * its text. Taps go through SelectorClickListener to the SelectorCallback. onToggle calls
 * onDismiss2 when the controller is hidden.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.view.ButtonStyle;

import java.util.ArrayList;

/**
 * 选择器适配器
 */
public class SelectorAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    Context context;
    ArrayList<ButtonStyle> items;

    SelectorCallback callback;

    public SelectorAdapter(Context context, ArrayList<ButtonStyle> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so getView is not asked for any row.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (items != null) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectorViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.player_selector_btn_item, null);
            holder = new SelectorViewHolder(this);
            holder.button = (Button) convertView.findViewById(R.id.selector_button_item);
            // itemId is set only when a row is first inflated, so a reused row keeps the iconResId
            // of the position it was created for.
            holder.itemId = items.get(position).iconResId;
            convertView.setTag(holder);
        } else {
            holder = (SelectorViewHolder) convertView.getTag();
        }
        // 读取动画开关状态
        Boolean state = PreferenceUtil.getBoolean("player_anim_switch", true);
        holder.button.setSelected(state);
        // With the switch on the text comes from iconHeight, and with it off from iconWidth.
        holder.button.setText((state) ? items.get(position).iconHeight : items.get(position).iconWidth);
        holder.button.setTextColor(items.get(position).textColor);
        // setCompoundDrawables uses the drawable's existing bounds, so the background must already
        // have bounds set.
        holder.button.setCompoundDrawables(items.get(position).background, null, null, null);
        // A new listener per getView captures the current position, since a reused row can show a
        // different position.
        holder.button.setOnClickListener(new SelectorClickListener(this, position, holder));
        return convertView;
    }

    public void setCallback(SelectorCallback callback) {
        this.callback = callback;
    }

    public void onToggle(boolean controllerShow) {
        if (!controllerShow) {
            if (callback != null) {
                callback.onDismiss2();
            }
        }
    }
}
