/*
 * Backs the message ListView. It holds the messages and picks one of two row types by whether a
 * message has a picture. MessageViewHolderFactory builds each row's holder, which is stored as the
 * row's tag and rebound whenever the row is reused.
 */
package com.tencent.qqlivebroadcast.business.messages.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.qqlivebroadcast.business.messages.model.Message2;
import com.tencent.qqlivebroadcast.business.messages.adapter2.MessageViewHolder;
import com.tencent.qqlivebroadcast.business.messages.adapter2.MessageViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表的 Adapter
 *
 */
public class MessageListAdapter extends BaseAdapter {

    private Activity activity;
    private ListView listView;
    private List<Message2> items = new ArrayList<>();

    public MessageListAdapter(Activity activity, ListView listView) {
        assert activity != null;
        this.activity = activity;
        this.listView = listView;
    }

    /**
     * Null or empty input is ignored and the previous items stay; otherwise the given list itself
     * is kept, not copied, so later prepends change the caller's list too.
     */
    public void setItems(List<Message2> items) {
        if (items != null && items.size() > 0) {
            this.items = items;
            this.notifyDataSetChanged();
        }
    }

    public void prependItems(List<Message2> prependItems) {
        if (prependItems != null && prependItems.size() > 0) {
            this.items.addAll(0, prependItems);
            this.notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so each existing item's id rises by the batch size when items are
        // prepended.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the values getItemViewType returns, 0 and 1, so that ListView only recycles
        // rows of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Message2 message = items.get(position);
        // 0: 普通消息, 1: 带图片的消息
        if (message != null) {
            // For example, a message with a non-empty pic gets type 1, while a null message or an
            // empty pic gets 0.
            if (TextUtils.isEmpty(message.pic)) {
                return 0;
            } else {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message2 message = items.get(position);
        View view;
        MessageViewHolder viewHolder;
        int type = getItemViewType(position);

        // Only new rows call createView; recycled rows reuse the holder from their tag and are
        // filled by bindMessage below.
        if (convertView == null) {
            viewHolder = MessageViewHolderFactory.create(activity, type);
            view = viewHolder.createView(message, listView);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (MessageViewHolder)view.getTag();
        }

        viewHolder.bindMessage(message);

        return view;
    }


}
