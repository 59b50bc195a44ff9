/*
 * Response pairing a required error code (tag 0) with an optional ShareItem (tag 1). writeTo omits
 * a null item and readFrom reads tag 1 as not required, so callers should be ready for shareItem
 * to be null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ShareItemDetailResponse extends JceStruct {
    /**
     * Template instance that tells the reader which struct type to decode tag 1 as; it is built
     * once in the static block.
     */
    static ShareItem cache_shareItem;
    public int errCode;
    public ShareItem shareItem;

    public ShareItemDetailResponse() {
        this.errCode = 0;
        this.shareItem = null;
    }

    public ShareItemDetailResponse(int errCode, ShareItem shareItem) {
        this.errCode = errCode;
        this.shareItem = shareItem;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(errCode, 0);
        if ( shareItem != null )
        {
            stream.write(shareItem, 1);
        }
    }

    static {
        cache_shareItem = new ShareItem();
    }

    public void readFrom(JceInputStream stream) {
        errCode = stream.read(errCode, 0, true);
        shareItem = (ShareItem) stream.read(cache_shareItem, 1, false);
    }
}
