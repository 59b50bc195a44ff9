/*
 * Holds an error code, a message and two string-keyed maps for JCE transport, with writeTo and
 * readFrom paired on tags 0 to 3. Tags 0 to 2 are required on read while tag 3 is optional, and
 * writeTo omits tag 3 when vidInfo is null. The two static maps are type samples that every
 * instance shares during decoding.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class VideoStatusResponse extends JceStruct {
    /**
     * Each sample map holds one entry keyed by an empty string; the entry's types, not its values,
     * guide decoding of tags 2 and 3.
     */
    static Map<String, Integer> cache_vidStatus = new HashMap<>();
    static Map<String, VidInfo> cache_vidInfo;
    public int errCode = 0;
    public String errMsg = "";
    public Map<String, Integer> vidStatus = null;
    public Map<String, VidInfo> vidInfo = null;

    static {

        cache_vidStatus.put("", 0);

        cache_vidInfo = new HashMap<>();
        VidInfo info = new VidInfo();

        cache_vidInfo.put("", info);
    }

    public VideoStatusResponse() {

    }

    public VideoStatusResponse(int errCode, String errMsg, Map<String, Integer> vidStatus,
                               Map<String, VidInfo> vidInfo) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.vidStatus = vidStatus;
        this.vidInfo = vidInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(errCode, 0);
        jceOutputStream.write(errMsg, 1);
        jceOutputStream.write((Map) vidStatus, 2);
        if (null != vidInfo) {
            jceOutputStream.write((Map) vidInfo, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        errCode = jceInputStream.read(errCode, 0, true);
        errMsg = jceInputStream.readString(1, true);

        vidStatus =
                (Map<String, Integer>) jceInputStream.read(cache_vidStatus, 2, true);

        // Tag 3 may be absent here, matching the null check in writeTo.
        vidInfo = (Map<String, VidInfo>) jceInputStream.read(cache_vidInfo, 3, false);
    }


}
