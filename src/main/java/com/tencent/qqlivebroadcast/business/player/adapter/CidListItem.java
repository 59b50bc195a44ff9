/*
 * Wraps one VideoItemData as a list entry whose identity is its vid, so CidListAdapter.addItems
 * collapses entries for the same video.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoItemData;

/**
 * Cid实体
 */
public class CidListItem {
    public VideoItemData videoItem;

    public VideoItemData getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(VideoItemData videoItem) {
        this.videoItem = videoItem;
    }

    /**
     * equals and hashCode both key on vid, so equal items hash alike. Two items with a null
     * videoItem are equal and both hash to 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CidListItem tmp = (CidListItem) o;
        if (videoItem != null) {
            return videoItem.vid.equals(tmp.videoItem.vid);
        } else
            return tmp.videoItem == null;
    }

    @Override
    public int hashCode() {
        return videoItem != null ? videoItem.vid.hashCode() : 0;
    }
}
