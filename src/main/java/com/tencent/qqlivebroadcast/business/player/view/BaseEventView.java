/*
 * Abstract RelativeLayout that joins the EventHandler and EventSource roles with no behaviour of
 * its own, leaving onGiftSent and attach to subclasses such as ConcernTitleInfoView.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;

public abstract class BaseEventView extends RelativeLayout implements EventHandler, EventSource {

    public BaseEventView(Context context) {
        super(context);
    }

    public BaseEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
