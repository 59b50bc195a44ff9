/*
 * Text row that adds one picture: its recycle, bindViews and fillData each call the text-row
 * version first so the shared views stay handled, then clear, find or fill the picture view.
 */
package com.tencent.qqlivebroadcast.business.messages.adapter2;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.messages.model.Message2;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

public class PicMessageViewHolder extends TextMessageViewHolder {
    private LiveTXImageView picView;

    public PicMessageViewHolder(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_msg_list_common_with_pic;
    }

    @Override
    public void recycle() {
        super.recycle();
        picView.setImageURI((android.net.Uri) null);
    }

    @Override
    public void bindViews(View rootView, ListView listView) {
        super.bindViews(rootView, listView);
        // The picture view is looked up after super so the text views are bound first; the layout
        // must contain iv_content_pic.
        picView = (LiveTXImageView) rootView.findViewById(R.id.iv_content_pic);
    }

    @Override
    public void fillData(Message2 message) {
        super.fillData(message);
        // The picture loads only when pic is non-empty, and clearing is left to recycle, which
        // bindMessage runs when the message changes.
        if(message!=null && !TextUtils.isEmpty(message.pic)){
            Uri uri = Uri.parse(message.pic);
            picView.setImageURI(uri);
        }
    }
}
