/*
 * A single constant whose ordinal, 0, serves as the only row view type.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.adapter;

public enum ITEM_TYPE {
   ITEM_TYPE_TEXT
}
