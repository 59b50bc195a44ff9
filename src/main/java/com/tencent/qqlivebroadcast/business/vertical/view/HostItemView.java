package com.tencent.qqlivebroadcast.business.vertical.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

/**
 * One row of the host's comment list: the host's avatar and name, the text, and an interact button
 * for votes (rich types 4 and 8) and H5 activities (64). Avatar, text and button clicks all hand
 * the row's comment to the selection listener given to bind.
 */
public class HostItemView extends LinearLayout {
    CommentActionHandler actionListener;
    private LiveTXImageView avatarView;
    private TextView nameView;
    private TextView contentView;
    private View interactButton;

    public HostItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_vertical_host_item, this);
        avatarView = (LiveTXImageView) findViewById(R.id.host_item_avatar);
        nameView = (TextView) findViewById(R.id.host_item_name);
        contentView = (TextView) findViewById(R.id.host_item_content);
        interactButton = findViewById(R.id.host_item_interact);
    }

    public void bind(CommentItem comment, CommentSelectionListener listener) {
        actionListener = listener::onCommentSelected;
        if (comment.actorInfo != null && comment.actorInfo.userinfo != null) {
            avatarView.loadImageOption(comment.actorInfo.userinfo.faceImageUrl, R.drawable.person_default_head, true);
            nameView.setText(comment.actorInfo.userinfo.actorName);
        } else {
            nameView.setText("");
        }
        contentView.setText(TextUtils.isEmpty(comment.content) ? "" : comment.content);
        boolean interactive = comment.richType == 4 || comment.richType == 8 || comment.richType == 64;
        interactButton.setVisibility(interactive ? View.VISIBLE : View.GONE);
        avatarView.setOnClickListener(new HostAvatarClickListener(this, comment));
        contentView.setOnClickListener(new HostContentClickListener(this, comment));
        interactButton.setOnClickListener(new HostInteractClickListener(this, comment));
    }
}
