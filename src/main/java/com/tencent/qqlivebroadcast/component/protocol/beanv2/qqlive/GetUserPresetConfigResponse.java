/*
 * Carries a status struct, horizontal and vertical default cover picture strings, and two levels
 * of CategoryInfo under tags 0 to 4. Only status is written unconditionally and required on read.
 * Every other field is skipped when null on write and optional on read, so the two methods agree
 * on which tags may be absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfo;

public final class GetUserPresetConfigResponse extends JceStruct {
    /**
     * These three static instances are the type templates for decoding tags 3, 4 and 0. The two
     * CategoryInfo templates are separate objects of the same type.
     */
    static CategoryInfo cache_firstLevelCategory = new CategoryInfo();
    static CategoryInfo cache_secondLevelCategory = new CategoryInfo();
    static ResponseStatus cache_status = new ResponseStatus();
    public CategoryInfo firstLevelCategory = null;
    public CategoryInfo secondLevelCategory = null;
    public String sDefCoverPic = "";
    public String sDefCoverPicVertical = "";
    public ResponseStatus status = null;

    public GetUserPresetConfigResponse() {
    }

    public GetUserPresetConfigResponse(ResponseStatus status, String sDefCoverPic, String sDefCoverPicVertical, CategoryInfo firstLevelCategory, CategoryInfo secondLevelCategory) {
        this.status = status;
        this.sDefCoverPic = sDefCoverPic;
        this.sDefCoverPicVertical = sDefCoverPicVertical;
        this.firstLevelCategory = firstLevelCategory;
        this.secondLevelCategory = secondLevelCategory;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.status, 0);
        if (this.sDefCoverPic != null) {
            _os.write(this.sDefCoverPic, 1);
        }
        if (this.sDefCoverPicVertical != null) {
            _os.write(this.sDefCoverPicVertical, 2);
        }
        if (this.firstLevelCategory != null) {
            _os.write(this.firstLevelCategory, 3);
        }
        if (this.secondLevelCategory != null) {
            _os.write(this.secondLevelCategory, 4);
        }
    }

    /**
     * Tags are read in ascending order from 0 to 4, the same order writeTo emits them.
     */
    public void readFrom(JceInputStream _is) {
        this.status = (ResponseStatus) _is.read(cache_status, 0, true);
        this.sDefCoverPic = _is.readString(1, false);
        this.sDefCoverPicVertical = _is.readString(2, false);
        this.firstLevelCategory = (CategoryInfo) _is.read(cache_firstLevelCategory, 3, false);
        this.secondLevelCategory = (CategoryInfo) _is.read(cache_secondLevelCategory, 4, false);
    }
}
