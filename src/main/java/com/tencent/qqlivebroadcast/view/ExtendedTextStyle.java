/*
 * TextStyle subtype adding one extra spacing value that starts at zero.
 */
package com.tencent.qqlivebroadcast.view;

public final class ExtendedTextStyle extends TextStyle {

    public int extraSpacing = 0;
}
