/*
 * Fills a message row with the avatar, title, description, relative receive time and read
 * colouring, and attaches a click listener that reads the bound message at tap time. recycle
 * empties these views and drops the bound message, fillData sets them again, and the listener
 * reuses applyReadStyle after a mark-read.
 */
package com.tencent.qqlivebroadcast.business.messages.adapter2;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.messages.model.Message2;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

public class TextMessageViewHolder extends MessageViewHolder {
    /**
     * Holds the rl_content child, not the inflated root, and clicks are attached to this child.
     */
    private View rootView;
    private LiveTXImageView avatarView;
    private TextView headerText;
    private TextView contentText;
    private TextView timeText;

    public TextMessageViewHolder(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_msg_list_common;
    }

    @Override
    public void recycle() {
        headerText.setText("");
        contentText.setText("");
        timeText.setText("");
        avatarView.setImageURI((android.net.Uri) null);
        rootView.setOnClickListener(null);
        // Cleared so that isSameMessage sees no bound message until fillData sets one.
        boundMessage = null;
    }

    @Override
    public void bindViews(View rootView, ListView listView) {
        this.rootView = rootView.findViewById(R.id.rl_content);
        this.avatarView = (LiveTXImageView) rootView.findViewById(R.id.iv_avatar);
        this.headerText = (TextView) rootView.findViewById(R.id.tv_header_text);
        this.contentText = (TextView) rootView.findViewById(R.id.tv_content_text);
        this.timeText = (TextView) rootView.findViewById(R.id.tv_receive_time);
    }

    @Override
    public void fillData(Message2 message) {
        // A null message fills nothing, so through bindMessage the row ends up empty with no
        // message bound.
        if(message!=null){
            boundMessage = message;

            if(!TextUtils.isEmpty(message.head)){
                avatarView.loadImage(message.head, R.drawable.icon_sys_message);
            } else {
                avatarView.setPlaceholderResource(R.drawable.icon_sys_message);
            }
            headerText.setText(message.title);
            contentText.setText(message.desc);
            // recvTime is in milliseconds, and integer division by 1000 gives seconds, so 90,500
            // ms becomes 90 s.
            timeText.setText(TimeFormatUtil.formatRelativeDate(message.recvTime / 1000));
            applyReadStyle(message.isRead());
            // A new listener is made on each fill, and it holds this holder, not the message.
            rootView.setOnClickListener(new ItemClickListener(this));
        }

    }

    // 已读显示灰色，未读显示黑色
    void applyReadStyle(boolean read){
        if(read) {
            headerText.setTextColor(Color.argb(255, 102, 102, 102));
            contentText.setTextColor(Color.argb(255, 102, 102, 102));
            timeText.setTextColor(Color.argb(255, 102, 102, 102));
        } else {
            headerText.setTextColor(Color.argb(255, 0, 0, 0));
            contentText.setTextColor(Color.argb(255, 0, 0, 0));
            timeText.setTextColor(Color.argb(255, 0, 0, 0));
        }
    }

}
