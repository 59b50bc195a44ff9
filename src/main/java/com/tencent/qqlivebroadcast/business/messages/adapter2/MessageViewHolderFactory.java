/*
 * Picks a row holder by view type: 1 gives a picture row, while 0 and any other value, such as 5,
 * give a text row.
 */
package com.tencent.qqlivebroadcast.business.messages.adapter2;

import android.app.Activity;

public class MessageViewHolderFactory {
    public static MessageViewHolder create(Activity activity, int type){
        MessageViewHolder viewHolder = null;
        switch (type) {
            case 0:
                viewHolder = new TextMessageViewHolder(activity);
                break;
            case 1:
                viewHolder = new PicMessageViewHolder(activity);
                break;
            default:
                viewHolder = new TextMessageViewHolder(activity);
                break;
        }

        return viewHolder;
    }
}
