/*
 * Holds one comment row's text view and gift icon, found once when the holder is built so later
 * binds reuse them instead of searching the row again.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;

/**
 * Row of the comment list: the comment text and its icon.
 */
class CommentViewHolder extends RecyclerView.ViewHolder {
    final TextView textView;
    final ImageView imageView;

    CommentViewHolder(View itemView) {
        super(itemView);
        // The casts assume the row layout gives these ids those view types; a view of another type
        // throws here.
        textView = (TextView) itemView.findViewById(R.id.comment_item_text);
        imageView = (ImageView) itemView.findViewById(R.id.imageGift);
    }
}
