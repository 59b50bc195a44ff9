/*
 * Holds a list of Poster items with three display numbers and serializes them with JCE tags 0 to
 * 3. writeTo writes all four fields unconditionally. readFrom requires the list at tag 0 and
 * treats showNum, style and uiType as optional, keeping their current values when absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveMultPoster extends JceStruct {
    static ArrayList<Poster> cache_posterList = new ArrayList<>();
    public ArrayList<Poster> posterList = null;
    public int showNum = 0;
    public int style = 0;
    /**
     * Declared as byte, so writeTo and readFrom use the byte overloads for tag 3.
     */
    public byte uiType = 0;

    static {
        // The one Poster element gives the decoder the element type of the list at tag 0.
        cache_posterList.add(new Poster());
    }

    public LiveMultPoster() {
    }

    public LiveMultPoster(ArrayList<Poster> posterList, int showNum, int style, byte uiType) {
        this.posterList = posterList;
        this.showNum = showNum;
        this.style = style;
        this.uiType = uiType;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.posterList, 0);
        jceOutputStream.write(this.showNum, 1);
        jceOutputStream.write(this.style, 2);
        jceOutputStream.write(this.uiType, 3);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.posterList = (ArrayList) jceInputStream.read(cache_posterList, 0, true);
        this.showNum = jceInputStream.read(this.showNum, 1, false);
        this.style = jceInputStream.read(this.style, 2, false);
        this.uiType = jceInputStream.read(this.uiType, 3, false);
    }
}
