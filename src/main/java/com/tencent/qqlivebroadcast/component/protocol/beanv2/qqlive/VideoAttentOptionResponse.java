/*
 * Carries the reply to a follow operation: a required error code under tag 0 and an optional item
 * list under tag 1.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class VideoAttentOptionResponse extends JceStruct {
    /**
     * Single-element prototype list giving the reader the element type for tag 1.
     */
    static ArrayList<VideoAttentItem> cache_attentItemList = new ArrayList<>();
    public ArrayList<VideoAttentItem> attentItemList = null;
    public int errCode = 0;

    public VideoAttentOptionResponse() {
    }

    public VideoAttentOptionResponse(int errCode, ArrayList<VideoAttentItem> attentItemList) {
        this.errCode = errCode;
        this.attentItemList = attentItemList;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.errCode, 0);
        // A null list is left out, which readFrom accepts because tag 1 is read as optional.
        if (this.attentItemList != null) {
            jceOutputStream.write(this.attentItemList, 1);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        // The decoded untyped list is cast back to the field's list type.
        this.attentItemList = (ArrayList) jceInputStream.read(cache_attentItemList, 1, false);
    }

    static {
        VideoAttentItem videoAttentItem = new VideoAttentItem();
        cache_attentItemList.add(videoAttentItem);
    }
}
