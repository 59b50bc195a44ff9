/*
 * Span a change affects; -1 defaults fail validation unless type 7.
 */
package com.tencent.qqlivebroadcast.view.onarecyclerview;

public class ChangeRange{
    public int position = -1;
    public int count = -1;
}
