/*
 * Sorts comment opType codes into the three display areas of CommentLayout. The declaration order
 * also sets the iteration order of the TreeMaps that use it.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.view;

enum CommentShowType {
    SHOW_TYPE_STICK_TOP, SHOW_TYPE_BOTTOM, SHOW_TYPE_MIDDLE;

    /**
     * Codes 1 and 8 go to the top area and 4 to the middle; every other code, listed or not, goes
     * to the bottom list.
     */
    public static CommentShowType fromType(int type) {
        CommentShowType showType;
        switch (type) {
            case 1:
            case 8:
                showType = SHOW_TYPE_STICK_TOP;
                break;
            case 4:
                showType = SHOW_TYPE_MIDDLE;
                break;
            case 0:
            case -1:
            case -2:
            case -3:
            case 7:
            case 9:
            case 10:
                showType = SHOW_TYPE_BOTTOM;
                break;
            default:
                showType = SHOW_TYPE_BOTTOM;
                break;
        }
        return showType;
    }
}
