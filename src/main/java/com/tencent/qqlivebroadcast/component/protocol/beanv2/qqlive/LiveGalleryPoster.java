/*
 * Holds a list of Poster objects and a byte uiType, encoded as JCE tags 0 and 1. The list is
 * required when read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveGalleryPoster extends JceStruct {
    /**
     * Static template list for reading tag 0. The static block puts one Poster in it, so the
     * template carries an element of the expected type.
     */
    static ArrayList<Poster> cache_posterList = new ArrayList();
    public ArrayList<Poster> posterList = null;
    public byte uiType = (byte) 0;

    static {
        cache_posterList.add(new Poster());
    }

    public LiveGalleryPoster() {
    }

    public LiveGalleryPoster(ArrayList<Poster> posterList, byte uiType) {
        this.posterList = posterList;
        this.uiType = uiType;
    }

    public void writeTo(JceOutputStream jce_os) {
        // posterList is written without a null check, which matches the required flag readFrom
        // uses for tag 0.
        jce_os.write(this.posterList, 0);
        jce_os.write(this.uiType, 1);
    }

    public void readFrom(JceInputStream jce_is) {
        this.posterList = (ArrayList) jce_is.read(cache_posterList, 0, true);
        this.uiType = jce_is.read(this.uiType, 1, false);
    }

    public String toString() {
        return new StringBuilder().append("LiveGalleryPoster{posterList=").append(this.posterList).append(", uiType=").append(this.uiType).append('}').toString();
    }
}
