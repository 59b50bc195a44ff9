package com.tencent.qqlivebroadcast.view;

/**
 * What a tab's ItemViewHolder keeps as its callback; HorizontalScrollNav hands every tab the same
 * NavListenerImpl.
 */
public interface ExtraMarkerC {
}
