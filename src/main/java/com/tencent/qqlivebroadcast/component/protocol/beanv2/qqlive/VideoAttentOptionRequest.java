/*
 * Sends a list of followed items together with an option byte and an optional token string,
 * encoded under tags 0 to 2. The list and option are required on read; the token is optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class VideoAttentOptionRequest extends JceStruct {
    /**
     * Holds one prototype item so the reader knows the list's element type.
     */
    static ArrayList<VideoAttentItem> cache_attentKeyList = new ArrayList<>();
    public ArrayList<VideoAttentItem> attentKeyList = null;
    public byte option = 0;
    public String iosTokenId = "";

    public VideoAttentOptionRequest() {
    }

    public VideoAttentOptionRequest(ArrayList<VideoAttentItem> attentKeyList, byte option, String iosTokenId) {
        this.attentKeyList = attentKeyList;
        this.option = option;
        this.iosTokenId = iosTokenId;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // The list is written with no null check, so attentKeyList should be set before encoding.
        jceOutputStream.write(this.attentKeyList, 0);
        jceOutputStream.write(this.option, 1);
        if (this.iosTokenId != null) {
            jceOutputStream.write(this.iosTokenId, 2);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is required, so a message without the list fails to decode; the result is cast
        // back from the untyped list the stream returns.
        this.attentKeyList = (ArrayList) jceInputStream.read(cache_attentKeyList, 0, true);
        this.option = jceInputStream.read(this.option, 1, true);
        this.iosTokenId = jceInputStream.readString(2, false);
    }

    static {
        VideoAttentItem videoAttentItem = new VideoAttentItem();
        cache_attentKeyList.add(videoAttentItem);
    }
}
