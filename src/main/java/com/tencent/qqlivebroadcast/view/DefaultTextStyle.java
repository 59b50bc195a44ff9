/*
 * TextStyle subtype that adds nothing, keeping every inherited default value.
 */
package com.tencent.qqlivebroadcast.view;

public final class DefaultTextStyle extends TextStyle {
}
