/*
 * Relative layout that inflates the vertical view layout into itself from its only constructor,
 * the (Context, AttributeSet) one.
 */
package com.tencent.qqlivebroadcast.business.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.R;

public class VerticalView extends RelativeLayout {
    private Context context;

    public VerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated views become children of this layout.
        inflater.inflate(R.layout.layout_ving_view, this, true);
    }
}
