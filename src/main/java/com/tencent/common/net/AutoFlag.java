/*
 * Defines three constants, Unknown, Manual and Auto, with codes 0, 1 and 2, and caches values() in
 * ALL.
 */
package com.tencent.common.net;

public enum AutoFlag {
    Unknown(0),
    Manual(1),
    Auto(2);

    public final int code;
    private static final AutoFlag[] ALL;

    static {
        ALL = values();
    }

    private AutoFlag(int code) {
        this.code = code;
    }
}
