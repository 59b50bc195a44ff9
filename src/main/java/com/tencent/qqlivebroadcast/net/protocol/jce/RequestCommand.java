/*
 * Encodes a request as a JCE struct: a RequestHead at tag 0, always written and read as required,
 * and a raw byte-array body at tag 1 that writeTo skips when null.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RequestCommand extends JceStruct
{
    public void writeTo(JceOutputStream _os)
    {
        _os.write(head, 0);
        if (null != body)
        {
            _os.write(body, 1);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // cacheHead and cacheBody are static type templates passed to _is.read; they are built on
        // the first readFrom and shared by every instance.
        if (null == cacheHead)
        {
            cacheHead = new RequestHead();
        }                
        head = (RequestHead) _is.read(cacheHead, 0, true);
        
        if (null == cacheBody) 
        {
            cacheBody = new byte[1];
        	cacheBody[0] = (byte) 0;
        }
        body = (byte[]) _is.read(cacheBody, 1, false);
        
    }

    static RequestHead cacheHead;
    static byte[] cacheBody;
    
    public RequestHead head = null;

	public byte[] body = null;
	
    public RequestCommand()
    {
    }

    public RequestCommand(RequestHead head, byte[] body)
    {
        this.head = head;
        this.body = body;
    }
}
