/*
 * Carries a batch registration request: a registration type, a list of id strings, a source number
 * and an optional map of per-key extra data, encoded to and decoded from the JCE tagged binary
 * format. writeTo emits tags 0 to 3 in order and readFrom reads the same tags back, so a tag
 * number must change in both methods together or the peer will misread the field.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class DMRegistTargetIdMoreRequest extends JceStruct {

    /**
     * Type templates for readFrom: the single empty-string element and the empty-key entry tell
     * the JCE reader which element, key and value types to build for tags 1 and 3.
     */
    static ArrayList<String> cache_vecIdList;
    static Map<String, OBSOLETE_DMRegistExtData> cache_mapExtData;

    static {
        cache_vecIdList = new ArrayList<String>();
        cache_vecIdList.add("");
        cache_mapExtData = new HashMap<String, OBSOLETE_DMRegistExtData>();
        OBSOLETE_DMRegistExtData _tmp_v  = new OBSOLETE_DMRegistExtData();
        cache_mapExtData.put("", _tmp_v);
    }

    public int wRegistType  = 0;
    public ArrayList<String> vecIdList  = null;
    public int wSpeSource  = 0;
    public Map<String, OBSOLETE_DMRegistExtData> mapExtData  = null;

    public DMRegistTargetIdMoreRequest() {

    }

    public DMRegistTargetIdMoreRequest(
        int wRegistType,
        ArrayList<String> vecIdList,
        int wSpeSource,
        Map<String, OBSOLETE_DMRegistExtData> mapExtData
    ) {
        this.wRegistType = wRegistType;
        this.vecIdList = vecIdList;
        this.wSpeSource = wSpeSource;
        this.mapExtData = mapExtData;
    }

    @Override
    public void writeTo(JceOutputStream __os) {
        __os.write(this.wRegistType , 0);
        __os.write(this.vecIdList , 1);
        __os.write(this.wSpeSource , 2);
        // mapExtData is the only optional field on the wire, so a null map is left out instead of
        // written.
        if (null != this.mapExtData) {
            __os.write(this.mapExtData , 3);
        }
    }

    @Override
    public void readFrom(JceInputStream __is) {
        // Tags 0 and 1 are required, so input lacking either makes the read fail; tags 2 and 3 may
        // be absent.
        this.wRegistType = __is.read(this.wRegistType, 0, true);
        this.vecIdList = (ArrayList<String>) __is.read( cache_vecIdList, 1, true);
        this.wSpeSource = __is.read(this.wSpeSource, 2, false);
        this.mapExtData = (Map<String, OBSOLETE_DMRegistExtData>) __is.read( cache_mapExtData, 3, false);
    }
}
