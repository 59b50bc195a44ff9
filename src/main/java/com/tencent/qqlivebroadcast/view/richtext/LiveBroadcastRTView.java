/*
 * A text view that adds no behavior of its own and passes its constructor arguments straight to
 * AppCompatTextView.
 */
package com.tencent.qqlivebroadcast.view.richtext;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LiveBroadcastRTView extends AppCompatTextView {
    /**
     * This context-and-attributes constructor is the one layout inflation calls, so the view can
     * be declared in XML.
     */
    public LiveBroadcastRTView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
