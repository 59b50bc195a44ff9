/*
 * Holds the fields of a share payload and moves them to and from the JCE binary format: writeTo
 * puts each field under a fixed tag from 0 to 9, and readFrom reads the same tags back in the same
 * order. The tag numbers are the contract with the other side, so a field's tag must match in both
 * methods. Every tag is read as optional, which is why writeTo may leave out null fields.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * bean responsible for share information
 */
public final class ShareItem extends JceStruct {
    /**
     * Prototype list for decoding tag 9: its single PicData entry tells the reader what type each
     * list element is. It is built once in the static block and shared by all instances.
     */
    static ArrayList<PicData> cache_sharePicList;
    public String shareUrl = "";//share url
    public String shareTitle = "";//share title
    public String shareSubtitle = "";//share subtitle
    public String shareImgUrl = "";//share image url
    public String circleShareKey = "";//share key
    public String shareSingleTitle = "";//share single title
    public String shareContent = "";
    public String shareContentTail = "";
    public byte shareStyle = 0;
    public ArrayList<PicData> sharePicList = null;

    public ShareItem() {
    }

    public ShareItem(String shareUrl, String shareTitle, String shareSubtitle, String shareImgUrl, String circleShareKey, String shareSingleTitle, String shareContent, String shareContentTail, byte shareStyle, ArrayList<PicData> sharePicList) {
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareSubtitle = shareSubtitle;
        this.shareImgUrl = shareImgUrl;
        this.circleShareKey = circleShareKey;
        this.shareSingleTitle = shareSingleTitle;
        this.shareContent = shareContent;
        this.shareContentTail = shareContentTail;
        this.shareStyle = shareStyle;
        this.sharePicList = sharePicList;
    }

    /**
     * Null strings and a null list are skipped, so their tag is simply absent from the stream.
     * shareStyle is a primitive and is always written.
     */
    public void writeTo(JceOutputStream stream) {
        if (shareUrl != null) {
            stream.write(shareUrl, 0);
        }
        if (shareTitle != null) {
            stream.write(shareTitle, 1);
        }
        if (shareSubtitle != null) {
            stream.write(shareSubtitle, 2);
        }
        if (shareImgUrl != null) {
            stream.write(shareImgUrl, 3);
        }
        if (circleShareKey != null) {
            stream.write(circleShareKey, 4);
        }
        if (shareSingleTitle != null) {
            stream.write(shareSingleTitle, 5);
        }
        if (shareContent != null) {
            stream.write(shareContent, 6);
        }
        if (shareContentTail != null) {
            stream.write(shareContentTail, 7);
        }
        stream.write(shareStyle, 8);
        if (sharePicList != null) {
            stream.write(sharePicList, 9);
        }
    }

    static {
        cache_sharePicList = new ArrayList<PicData>();
        PicData data = new PicData();
        cache_sharePicList.add(data);
    }

    public void readFrom(JceInputStream stream) {
        shareUrl = stream.readString(0, false);
        shareTitle = stream.readString(1, false);
        shareSubtitle = stream.readString(2, false);
        shareImgUrl = stream.readString(3, false);
        circleShareKey = stream.readString(4, false);
        shareSingleTitle = stream.readString(5, false);
        shareContent = stream.readString(6, false);
        shareContentTail = stream.readString(7, false);
        // The current shareStyle is passed as the default, so a missing tag 8 keeps the 0 of a
        // fresh object.
        shareStyle = stream.read(shareStyle, 8, false);
        // cache_sharePicList serves only as a type template here, and the result is cast back to
        // the list type.
        sharePicList = (ArrayList<PicData>) stream.read(cache_sharePicList, 9, false);
    }
}
