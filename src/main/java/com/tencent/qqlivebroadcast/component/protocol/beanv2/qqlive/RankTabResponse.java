/*
 * Response struct returning an error code, a list of LiveTabModuleInfo modules, and an optional
 * share item, option flags, unit and description. readFrom marks errCode and moduleList as
 * required tags 0 and 1, so the stream treats a payload without them as an error. The other four
 * tags may be absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RankTabResponse extends JceStruct {
    /**
     * Each static template holds one sample element or a blank struct, and tells readFrom which
     * element types to build for tags 1, 2 and 3.
     */
    static ArrayList<LiveTabModuleInfo> cache_moduleList = new ArrayList();
    static ArrayList<String> cache_optFlags;
    static ShareItem cache_shareItem = new ShareItem();
    public String desc = "";
    public int errCode = 0;
    public ArrayList<LiveTabModuleInfo> moduleList = null;
    public ArrayList<String> optFlags = null;
    public ShareItem shareItem = null;
    public String unit = "";

    public RankTabResponse() {
    }

    public RankTabResponse(int errCode, ArrayList<LiveTabModuleInfo> moduleList, ShareItem shareItem, ArrayList<String> optFlags, String unit, String desc) {
        this.errCode = errCode;
        this.moduleList = moduleList;
        this.shareItem = shareItem;
        this.optFlags = optFlags;
        this.unit = unit;
        this.desc = desc;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        // moduleList is written without a null check, unlike the optional fields after it, so
        // callers set it before calling writeTo.
        _os.write(this.moduleList, 1);
        if (this.shareItem != null) {
            _os.write(this.shareItem, 2);
        }
        if (this.optFlags != null) {
            _os.write(this.optFlags, 3);
        }
        if (this.unit != null) {
            _os.write(this.unit, 4);
        }
        if (this.desc != null) {
            _os.write(this.desc, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.moduleList = (ArrayList) _is.read(cache_moduleList, 1, true);
        this.shareItem = (ShareItem) _is.read(cache_shareItem, 2, false);
        this.optFlags = (ArrayList) _is.read(cache_optFlags, 3, false);
        this.unit = _is.readString(4, false);
        this.desc = _is.readString(5, false);
    }

    static {
        cache_moduleList.add(new LiveTabModuleInfo());
        cache_optFlags = new ArrayList();
        cache_optFlags.add("");
    }
}
