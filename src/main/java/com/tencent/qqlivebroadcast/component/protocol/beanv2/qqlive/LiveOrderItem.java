/*
 * Groups a PidInfo with an optional Action, VideoAttentItem and ShareItem, a category and a list
 * of image URL strings. It serializes them with JCE tags 0 to 6, in the same order as the
 * constructor arguments. writeTo always writes uiType, pidInfo and category and skips the other
 * references when null. readFrom requires tags 0 and 1 and treats the rest as optional. The static
 * cache_ objects are shared prototypes that tell the decoder each nested type.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveOrderItem extends JceStruct {
    static Action cache_action = new Action();
    static ArrayList<String> cache_imageUrls = new ArrayList<>();
    static PidInfo cache_pidInfo = new PidInfo();
    static VideoAttentItem cache_attentItem = new VideoAttentItem();
    static ShareItem cache_shareItem = new ShareItem();
    public Action action = null;
    public VideoAttentItem attentItem = null;
    public int category = 0;
    public ArrayList<String> imageUrls = null;
    public PidInfo pidInfo = null;
    public ShareItem shareItem = null;
    public int uiType = 0;

    static {
        // The one empty-string element tells the decoder that tag 6 is a list of strings.
        cache_imageUrls.add("");
    }

    public LiveOrderItem() {
    }

    public LiveOrderItem(int uiType, PidInfo pidInfo, Action action, VideoAttentItem attentItem, ShareItem shareItem, int category, ArrayList<String> imageUrls) {
        this.uiType = uiType;
        this.pidInfo = pidInfo;
        this.action = action;
        this.attentItem = attentItem;
        this.shareItem = shareItem;
        this.category = category;
        this.imageUrls = imageUrls;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.uiType, 0);
        jceOutputStream.write(this.pidInfo, 1);
        if (this.action != null) {
            jceOutputStream.write(this.action, 2);
        }
        if (this.attentItem != null) {
            jceOutputStream.write(this.attentItem, 3);
        }
        if (this.shareItem != null) {
            jceOutputStream.write(this.shareItem, 4);
        }
        jceOutputStream.write(this.category, 5);
        if (this.imageUrls != null) {
            jceOutputStream.write(this.imageUrls, 6);
        }
    }

    /**
     * Decoding fails when tag 0 or 1 is missing. category falls back to its current value when tag
     * 5 is absent, for example 0 on a new instance.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.uiType = jceInputStream.read(this.uiType, 0, true);
        this.pidInfo = (PidInfo) jceInputStream.read(cache_pidInfo, 1, true);
        this.action = (Action) jceInputStream.read(cache_action, 2, false);
        this.attentItem = (VideoAttentItem) jceInputStream.read(cache_attentItem, 3, false);
        this.shareItem = (ShareItem) jceInputStream.read(cache_shareItem, 4, false);
        this.category = jceInputStream.read(this.category, 5, false);
        this.imageUrls = (ArrayList) jceInputStream.read(cache_imageUrls, 6, false);
    }
}
