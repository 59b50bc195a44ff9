/*
 * Base holder for one message row: createView inflates the subclass layout, has the subclass find
 * its views, then binds a message. Rebinding through bindMessage clears the row first only when
 * the msgId changes, and subclasses supply each of these steps.
 */
package com.tencent.qqlivebroadcast.business.messages.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.tencent.qqlivebroadcast.business.messages.model.Message2;

public abstract class MessageViewHolder {
    protected Activity activity;
    protected Message2 boundMessage;

    public MessageViewHolder(Activity activity){
        this.activity = activity;
    }

    public abstract int getLayoutResId();

    public abstract void recycle();

    public abstract void bindViews(View rootView, ListView listView);

    public final View createView(Message2 message, ListView listView){
        View view = null;
        if(activity != null){
            LayoutInflater inflater = activity.getLayoutInflater();
            // The view is inflated without a parent, and bindViews must run before bindMessage
            // because recycle and fillData use the views it finds.
            view = inflater.inflate(getLayoutResId(), null);
            bindViews(view,listView);
            bindMessage(message);
        }
        return view;
    }

    public final void bindMessage(Message2 message){
        if(!isSameMessage(message)){
            // 先做回收操作
            recycle();
        }

        fillData(message);
    }

    /**
     * Two nulls count as the same message and a single null counts as different, so binding the
     * first message on a fresh holder runs recycle first.
     */
    public boolean isSameMessage(Message2 message){
        if(boundMessage == null && message == null){
            return true;
        }

        if(boundMessage != null && message != null){
            return boundMessage.msgId.equals(message.msgId);
        }

        return false;
    }

    public abstract void fillData(Message2 message);

}
