/*
 * Cleans up after a gift comment's fade-out animation by dropping its view from the layout's
 * middle-area list of shown items and detaching it from the gift container.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Takes a gift comment off the gift area once it has faded out.
 */
class GiftFadeOutListener extends AnimatorListenerAdapter {
    final CommentLayout layout;
    final ViewGroup itemView;

    GiftFadeOutListener(CommentLayout layout, ViewGroup itemView) {
        this.layout = layout;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ArrayList<ViewGroup> shown = layout.displayedItems.get(CommentShowType.SHOW_TYPE_MIDDLE);
        // The map may hold no middle-area list; the view is then still removed from the gift
        // layout.
        if (shown != null) {
            shown.remove(itemView);
        }
        layout.giftLayout.removeView(itemView);
    }
}
