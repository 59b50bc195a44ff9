/*
 * A small tagged record that Poster carries at tag 21: an int operationType at tag 0 and two
 * strings at tags 1 and 2. writeTo skips null strings, and readFrom treats all three tags as
 * optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PosterExpansion extends JceStruct {
    public PosterExpansion() {
    }
    public PosterExpansion(int operationType, String tagType, String tagId) {
        this.operationType = operationType;
        this.tagType = tagType;
        this.tagId = tagId;
    }
    public void writeTo(JceOutputStream _os) {
        _os.write(this.operationType, 0);
        if (this.tagType != null) {
            _os.write(this.tagType, 1);
        }
        if (this.tagId != null) {
            _os.write(this.tagId, 2);
        }
    }
    public void readFrom(JceInputStream _is) {
        // The current operationType is the fallback when tag 0 is absent.
        this.operationType = _is.read(this.operationType, 0, false);
        this.tagType = _is.readString(1, false);
        this.tagId = _is.readString(2, false);
    }
    public int operationType = 0;
    public String tagType = "";
    public String tagId = "";
}
