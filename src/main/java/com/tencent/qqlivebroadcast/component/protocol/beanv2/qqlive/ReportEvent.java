/*
 * Event report carrying an eventID string at tag 0 and a string-to-string param map at tag 1, both
 * optional. Null fields are left out on write.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class ReportEvent extends JceStruct {
    /**
     * Seeded with one sample entry in the static block so readFrom can give the stream the map's
     * key and value types for tag 1.
     */
    static Map<String, String> cache_param = new HashMap();
    public String eventID = "";
    public Map<String, String> param = null;

    public ReportEvent() {
    }

    public ReportEvent(String eventID, Map<String, String> param) {
        this.eventID = eventID;
        this.param = param;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.eventID != null) {
            _os.write(this.eventID, 0);
        }
        if (this.param != null) {
            _os.write(this.param, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.eventID = _is.readString(0, false);
        this.param = (Map) _is.read(cache_param, 1, false);
    }

    static {
        cache_param.put("", "");
    }
}
