/*
 * Holds a module type, a title, a data key, several display strings, a timeout, a nested ShareItem
 * and two byte flags, encoded in JCE tags 0 to 12. Tags 0 to 2 are required when reading, and the
 * rest may be absent. writeTo always writes modType, title, dataKey, timeOut and both byte flags.
 * It skips the other strings and shareItem when null, so a field that decoded as null is encoded
 * again as absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TabModuleInfoLive extends JceStruct {

    public int modType = 0;
    public String title = "";
    public String dataKey = "";
    public String subtitle = "";
    public String desc = "";
    public int timeOut = 0;
    public String tabId = "";
    public String dataType = "";
    public ShareItem shareItem = null;
    /**
     * showOnNav and isSelected use the byte overloads of write and read. Changing either to
     * boolean or int would change the wire type of tags 9 and 11.
     */
    public byte showOnNav = 0;
    public String iconUrl = "";
    public byte isSelected = 0;
    public String reportParams = "";

    public TabModuleInfoLive() {
    }

    public TabModuleInfoLive(int modType, String title, String dataKey, String subtitle,
            String desc, int timeOut, String tabId, String dataType, ShareItem shareItem,
            byte showOnNav, String iconUrl, byte isSelected, String reportParams) {
        super();
        this.modType = modType;
        this.title = title;
        this.dataKey = dataKey;
        this.subtitle = subtitle;
        this.desc = desc;
        this.timeOut = timeOut;
        this.tabId = tabId;
        this.dataType = dataType;
        this.shareItem = shareItem;
        this.showOnNav = showOnNav;
        this.iconUrl = iconUrl;
        this.isSelected = isSelected;
        this.reportParams = reportParams;
    }

    /**
     * title and dataKey have no null guard and are written at tags 1 and 2 every time.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(modType, 0);
        _os.write(title, 1);
        _os.write(dataKey, 2);
        if (subtitle != null) {
            _os.write(subtitle, 3);
        }
        if (desc != null) {
            _os.write(desc, 4);
        }
        _os.write(timeOut, 5);
        if (tabId != null) {
            _os.write(tabId, 6);
        }
        if (dataType != null) {
            _os.write(dataType, 7);
        }
        if (shareItem != null) {
            _os.write(shareItem, 8);
        }
        _os.write(showOnNav, 9);
        if (iconUrl != null) {
            _os.write(iconUrl, 10);
        }
        _os.write(isSelected, 11);
        if (reportParams != null) {
            _os.write(reportParams, 12);
        }
    }

    /**
     * Type template for the nested struct at tag 8.
     */
    static ShareItem cache_shareItem = new ShareItem();

    /**
     * Data without modType, title or dataKey fails to decode. Absent optional strings and
     * shareItem come back as null. timeOut, showOnNav and isSelected keep their current values
     * when absent.
     */
    public void readFrom(JceInputStream _is) {
        this.modType = _is.read(this.modType, 0, true);
        this.title = _is.readString(1, true);
        this.dataKey = _is.readString(2, true);
        this.subtitle = _is.readString(3, false);
        this.desc = _is.readString(4, false);
        this.timeOut = _is.read(this.timeOut, 5, false);
        this.tabId = _is.readString(6, false);
        this.dataType = _is.readString(7, false);
        this.shareItem = (ShareItem) _is.read(cache_shareItem, 8, false);
        this.showOnNav = _is.read(this.showOnNav, 9, false);
        this.iconUrl = _is.readString(10, false);
        this.isSelected = _is.read(this.isSelected, 11, false);
        this.reportParams = _is.readString(12, false);
    }
}
