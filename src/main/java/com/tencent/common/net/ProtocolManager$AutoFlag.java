package com.tencent.common.net;

public enum ProtocolManager$AutoFlag {
    Unknown(0),
    Manual(1),
    Auto(2);

    /**
     * The wire value is 0, 1 or 2. ALL holds the values() array, built once when the class loads.
     */
    public final int code;
    private static final ProtocolManager$AutoFlag[] ALL;

    static {
        ALL = values();
    }

    private ProtocolManager$AutoFlag(int code) {
        this.code = code;
    }
}
