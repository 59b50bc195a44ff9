/*
 * An ImageView that adds a showAvatar flag, initially false, and passes both layout-inflation
 * constructors straight through to ImageView without further setup.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MultiAvatarImageView extends ImageView {
    private boolean showAvatar = false;

    public MultiAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiAvatarImageView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }
}
