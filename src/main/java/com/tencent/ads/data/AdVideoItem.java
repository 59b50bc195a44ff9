/*
 * Describes the video file behind one ad: either a single downloaded file, named by vid and fmt
 * and saved at savePath, or a stream given by its URL list and duration. The setters fill size,
 * codec format, rate and duration, and they record whether the file came from the cache. The class
 * holds these values and does no I/O of its own.
 */
package com.tencent.ads.data;

import java.util.ArrayList;

/**
 * The video the player plays for one ad: where it can be fetched (or the cached file), where it
 * is saved, and its size, format, rate and duration. A streaming item carries one stream for all
 * ads.
 */
public class AdVideoItem {
    private String vid;
    private String fmt;
    private ArrayList<String> urlList;
    private String savePath;
    private long fileSize;
    private int codeFormat;
    private int codeRate;
    private int duration;
    private boolean isCache;
    private boolean isStreaming;

    /**
     * For a downloadable file; the URL list, save path and sizes are set afterwards, and
     * isStreaming stays false.
     */
    public AdVideoItem(String vid, String fmt) {
        this.vid = vid;
        this.fmt = fmt;
    }

    /**
     * For a stream; vid and fmt stay null here, so lookups by vid do not apply to such an item.
     */
    public AdVideoItem(boolean isStreaming, ArrayList<String> urlList, int duration) {
        this.isStreaming = isStreaming;
        this.urlList = urlList;
        this.duration = duration;
    }

    public String getVid() {
        return vid;
    }

    public String getFmt() {
        return fmt;
    }

    public ArrayList<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(ArrayList<String> urlList) {
        this.urlList = urlList;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getCodeFormat() {
        return codeFormat;
    }

    public void setCodeFormat(int codeFormat) {
        this.codeFormat = codeFormat;
    }

    public int getCodeRate() {
        return codeRate;
    }

    public void setCodeRate(int codeRate) {
        this.codeRate = codeRate;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Set when the file was found in the local cache rather than fetched.
     */
    public boolean isCache() {
        return isCache;
    }

    public void setIsCache(boolean isCache) {
        this.isCache = isCache;
    }

    public boolean isStreaming() {
        return isStreaming;
    }

    public void setIsStreaming(boolean isStreaming) {
        this.isStreaming = isStreaming;
    }
}
