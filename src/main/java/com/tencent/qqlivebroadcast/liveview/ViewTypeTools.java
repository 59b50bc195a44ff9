/*
 * View type constants for rows created locally, numbered above the server types; 48 is one past
 * the highest local value, 47.
 */
package com.tencent.qqlivebroadcast.liveview;

public class ViewTypeTools {
    public static final int LocalRecyclerHeaderView = 44;
    public static final int LocalRecyclerFooterView = 45;

    public static final int LocalONALivePreviewRectangleNomal = 46;
    public static final int LocalONALivePreviewRectangelFantuan = 47;


    public static final int APP_GLOABLE_MAX_VIEW_TYPE = 48;
}
