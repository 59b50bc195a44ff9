/*
 * Wraps one GenericRequest at JCE tag 1, writing it only when non-null and reading it as optional,
 * so empty input decodes to a null req.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SubjectDataRequest extends JceStruct {

    public GenericRequest req;

    public SubjectDataRequest() {
        req = null;
    }

    public SubjectDataRequest(GenericRequest req) {
        this.req = req;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != req) {
            _os.write(req, 1);
        }

    }

    public void readFrom(JceInputStream _is) {
        req = (GenericRequest) _is.read(cache_req, 1, false);
    }

    /**
     * Type template telling the stream which struct type tag 1 holds.
     */
    static GenericRequest cache_req = new GenericRequest();
}
