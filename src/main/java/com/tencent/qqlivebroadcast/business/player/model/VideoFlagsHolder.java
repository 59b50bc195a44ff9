/*
 * Holds an enabled flag and a message, both fixed at construction and not read through any
 * accessor.
 */
package com.tencent.qqlivebroadcast.business.player.model;

public class VideoFlagsHolder {
    private final boolean enabled;
    private final String message;


    public VideoFlagsHolder(boolean enabled, String message) {
        this.enabled = enabled;
        this.message = message;
    }

}
