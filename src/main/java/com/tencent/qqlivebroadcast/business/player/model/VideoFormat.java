/*
 * Describes one video format: a fixed size, bitrate and codec, plus a label and hint that can be
 * set later.
 */
package com.tencent.qqlivebroadcast.business.player.model;

public class VideoFormat {
    private final int width;
    private final int height;
    private final int bitrate;
    private final String codec;
    private String label;
    private String hint;
    private String tag;
    /**
     * Gives zero size and bitrate with an empty codec and tag. The other constructor leaves tag,
     * label and hint null.
     */
    public VideoFormat() {
        this.width = 0;
        this.height = 0;
        this.codec = "";
        this.bitrate = 0;
        tag = "";
    }

    public VideoFormat(int width, int height, int bitrate, String codec) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.codec = codec;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
