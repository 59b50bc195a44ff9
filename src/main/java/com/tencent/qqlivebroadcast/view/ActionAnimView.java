/*
 * A TextView that starts out invisible and hides itself again whenever a view animation run on it
 * ends. Each constructor hides the view first and then loads the action_exit animation into
 * exitAnimation.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;

public class ActionAnimView extends TextView {

    private Animation exitAnimation;

    public ActionAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onAnimationEnd();
        exitAnimation = AnimationUtils.loadAnimation(context, R.anim.action_exit);
    }

    public ActionAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onAnimationEnd();
        exitAnimation = AnimationUtils.loadAnimation(context, R.anim.action_exit);
    }

    @Override
    protected void onAnimationEnd() {
        // Overrides the framework's animation-end callback; the constructors also call it directly
        // so the view begins hidden.
        setVisibility(View.INVISIBLE);
    }

}
