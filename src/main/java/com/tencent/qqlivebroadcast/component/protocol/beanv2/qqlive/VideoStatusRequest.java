/*
 * Wraps a list of video id strings for JCE encoding, written to and read back from tag 0, which
 * readFrom treats as required.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class VideoStatusRequest extends JceStruct {
    /**
     * Shared by all instances; its single empty string only shows the decoder that tag 0 holds
     * strings.
     */
    static ArrayList<String> cache_vidList = new ArrayList<>();
    public ArrayList<String> vidList = null;

    static {

        cache_vidList.add("");
    }

    public VideoStatusRequest() {

    }

    public VideoStatusRequest(ArrayList<String> vidList) {
        this.vidList = vidList;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(vidList, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        vidList = (ArrayList<String>) jceInputStream.read(cache_vidList, 0, true);
    }


}
