/*
 * Package-private enum naming three comment display positions: stuck at top, bottom and middle.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.model;

enum CommentShowType {
    SHOW_TYPE_STICK_TOP,
    SHOW_TYPE_BOTTOM,
    SHOW_TYPE_MIDDLE
}
