/*
 * Holds one int constant, prefsNameSuffix, assigned once in a static initializer.
 */
package com.tencent.common;

public final class ResourceIds {
    public static final int prefsNameSuffix;

    static {
        prefsNameSuffix = 2131165666;
    }
}
