/*
 * Pairs a GenericRequest with a type string as a JCE struct; writeTo emits each field only when
 * non-null (tags 0 and 1), and readFrom accepts either tag being absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OperationPageRequest extends JceStruct {

    /**
     * Prototype passed to the stream in readFrom so it can build a GenericRequest for tag 0.
     */
    static GenericRequest cache_req;

    public GenericRequest req = null;

    public String type = "";

    static {
        cache_req = new GenericRequest();
    }
 
    public OperationPageRequest() {}
  
    public OperationPageRequest(GenericRequest req, String type) {
        this.req = req;
        this.type = type;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (null != this.req)
            jceOutputStream.write(this.req, 0);

        if (null != this.type)
            jceOutputStream.write(this.type, 1);
    }
    
    public void readFrom(JceInputStream jceInputStream) {
        // Both reads are optional, so a stream with neither tag decodes to a null req and a null
        // type.
        this.req = (GenericRequest) jceInputStream.read(cache_req, 0, false);
        this.type = jceInputStream.readString(1, false);
    }
  
    public String toString() {
        return "OperationPageRequest{" +
                "req=" + req +
                ", type='" + type + '\'' +
                '}';
    }
}
