/*
 * Carries one page of a video list as a JCE struct in which only errCode, tag 0, is required.
 * writeTo skips null strings and a null list but always writes errCode and the two boolean flags.
 * readFrom decodes the list through the single-element cache_videoList prototype and reads
 * everything past tag 0 as optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CommonVideoListResponse extends JceStruct {

    /**
     * The one VideoItemData added below is the sample element the decoder uses to type the list at
     * tag 2.
     */
    static ArrayList<VideoItemData> cache_videoList = new ArrayList();

    static {
        cache_videoList.add(new VideoItemData());
    }

    public int errCode = 0;
    public String pageContext = "";
    public ArrayList<VideoItemData> videoList = null;
    /**
     * Defaults to true, and readFrom passes the current value as the default. A fresh object
     * decoding input without tag 3 or 4 therefore still reports true for that flag.
     */
    public boolean hasNextPage = true;
    public boolean hasPreviousPage = true;
    public String previousPageContext = "";

    public CommonVideoListResponse() {
    }

    public CommonVideoListResponse(int errCode, String pageContext, ArrayList<VideoItemData> videoList, boolean hasNextPage,
        boolean hasPreviousPage, String previousPageContext) {
        this.errCode = errCode;
        this.pageContext = pageContext;
        this.videoList = videoList;
        this.hasNextPage = hasNextPage;
        this.hasPreviousPage = hasPreviousPage;
        this.previousPageContext = previousPageContext;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.errCode, 0);
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 1);
        }
        if (this.videoList != null) {
            jceOutputStream.write(this.videoList, 2);
        }
        jceOutputStream.write(this.hasNextPage, 3);
        jceOutputStream.write(this.hasPreviousPage, 4);
        if (this.previousPageContext != null) {
            jceOutputStream.write(this.previousPageContext, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // errCode is the only required tag, so input lacking tag 0 fails to decode.
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        this.pageContext = jceInputStream.readString(1, false);
        // The decoder returns a raw ArrayList, cast here, whose element type comes from the sample
        // in cache_videoList.
        this.videoList = (ArrayList) jceInputStream.read(cache_videoList, 2, false);
        this.hasNextPage = jceInputStream.read(this.hasNextPage, 3, false);
        this.hasPreviousPage = jceInputStream.read(this.hasPreviousPage, 4, false);
        // An absent tag 5 makes previousPageContext null, overriding its empty default.
        this.previousPageContext = jceInputStream.readString(5, false);
    }
}
