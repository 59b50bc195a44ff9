/*
 * Mirrors the request wrapper for replies: a required ResponseHead at tag 0 and an opaque byte
 * body at tag 1, written only when non-null and read as optional.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResponseCommand extends JceStruct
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
        if (null == cacheHead)
        {
            cacheHead = new ResponseHead();
        }                
        head = (ResponseHead) _is.read(cacheHead, 0, true);
        
        if (null == cacheBody) 
        {
            cacheBody = new byte[1];
        	cacheBody[0] = (byte) 0;
        }
        body = (byte[]) _is.read(cacheBody, 1, false);
        
    }

    /**
     * Static, lazily built type templates for readFrom; the one-byte default array only tells the
     * stream to decode a byte array.
     */
    static ResponseHead cacheHead;
    static byte[] cacheBody;
    
    public ResponseHead head = null;

	public byte[] body = null;
	
	public ResponseCommand() 
	{
		
	};
	
	public ResponseCommand(ResponseHead head, byte[] body)
	{
		this.head = head;
		this.body = body;
	};
}
