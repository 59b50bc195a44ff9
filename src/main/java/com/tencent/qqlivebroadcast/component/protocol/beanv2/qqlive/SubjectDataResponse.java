/*
 * Wraps one GenericResponse at JCE tag 1, writing it only when non-null and reading it as
 * optional, so empty input decodes to a null resp.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SubjectDataResponse extends JceStruct {

    public GenericResponse resp;

    public SubjectDataResponse() {
        resp = null;
    }

    public SubjectDataResponse(GenericResponse resp) {
        this.resp = resp;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != resp) {
            _os.write(resp, 1);
        }

    }

    public void readFrom(JceInputStream _is) {
        resp = (GenericResponse) _is.read(cache_resp, 1, false);
    }

    /**
     * Type template telling the stream which struct type tag 1 holds.
     */
    static GenericResponse cache_resp = new GenericResponse();
}
