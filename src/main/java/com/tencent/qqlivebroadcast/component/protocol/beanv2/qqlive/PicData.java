/*
 * Image URL plus thumbnail URL as a JCE struct: tag 0 (imgUrl) is required, tag 1 (thumbUrl)
 * optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PicData extends JceStruct {

    public String imgUrl = "";
    public String thumbUrl = "";

    public PicData() {
        super();
    }
    public PicData(String imgUrl, String thumbUrl) {
        super();
        this.imgUrl = imgUrl;
        this.thumbUrl = thumbUrl;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.imgUrl, 0);
        // Skipping a null thumbUrl matches the optional read of tag 1, which then leaves thumbUrl
        // null after decoding.
        if (null != this.thumbUrl) {
            _os.write(this.thumbUrl, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.imgUrl = _is.readString(0, true);
        this.thumbUrl = _is.readString(1, false);
    }

}
