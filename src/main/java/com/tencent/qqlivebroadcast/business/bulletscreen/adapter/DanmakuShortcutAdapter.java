/*
 * Supplies a list of shortcut strings to an Android list widget. setItems swaps the backing list
 * and triggers a redraw, and getCount and getItem read that list. getView inflates a row or reuses
 * a recycled one, and tags each new row with a ViewHolder so later binds skip findViewById. The
 * list is held by reference, so changes the caller makes to it show up on the next redraw.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;

import java.util.List;

/**
 * 弹幕快捷输入adapter
 */
public class DanmakuShortcutAdapter extends BaseAdapter {

    private List<String> items;

    private Context context;

    public DanmakuShortcutAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据
     */
    public void setItems(List<String> list) {

        items = list;
        notifyDataSetChanged();

    }

    /**
     * 获取数据条数
     *
     */
    @Override
    public int getCount() {

        // A null list counts as empty, so the widget asks for no rows before setItems is called.
        return items != null ? items.size() : 0;
    }

    /**
     * 获取某项数据
     *
     */
    @Override
    public Object getItem(int position) {

        // There is no bounds check here, unlike getView: an out-of-range position throws from
        // List.get.
        return items != null ? items.get(position) : null;
    }

    /**
     * 获取某项数据id
     *
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes when items are inserted or removed
        // before it.
        return position;
    }

    /**
     * 获取某项视图
     *
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String text = null;
        if (items != null && position >= 0 && position < items.size()) {
            text = items.get(position);
        }
        // When there is no text (null list, out-of-range position or null entry), convertView is
        // returned untouched and may be null.
        if (text != null) {
            convertView = obtainItemView(convertView);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            bindItem(text, holder);
        }

        return convertView;
    }

    private void bindItem(String text, ViewHolder holder) {
        // A recycled row with no tag gives a null holder, and its text is then left as it was.
        if (holder != null) {
            holder.text.setText(text);
        }
    }

    private View obtainItemView(View convertView) {
        // Only a null convertView is inflated; a recycled row is reused as is.
        if (convertView == null) {

            // Inflating with a null parent means the layout params of the XML root are not applied
            // to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_shortcut_danmaku,
                    null);

            ViewHolder holder = new ViewHolder();
            holder.text = ((TextView) convertView.findViewById(R.id.text_danmaku));
            convertView.setTag(holder);
        }
        return convertView;
    }

}
