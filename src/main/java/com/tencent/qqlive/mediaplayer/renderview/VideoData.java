/*
 * Holds the single most recent video frame and its display parameters, shared process-wide through
 * getInstance. GLRenderMgr.drawFrame writes it through one of the two setFrame overloads, and
 * RenderThread reads the public fields once isReady is true. destroyGL calls reset. The array
 * overload keeps the caller's arrays, while the ByteBuffer overload copies into direct buffers
 * that are kept and reused from frame to frame.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VideoData {
    private static VideoData instance = null; 
    
    public byte[] yBytes = null;
	public byte[] uBytes = null;
	public byte[] vBytes = null;
	
	public ByteBuffer yBuffer;
	public ByteBuffer uBuffer;
	public ByteBuffer vBuffer;
	
	/**
	 * Selects the storage that isReady and RenderThread use: 0 means the arrays and any other
	 * value the direct buffers. The ByteBuffer setFrame stores the caller's value unchanged.
	 */
	public int useBuffers = 0;
	
	public int width = 0;
	public int height = 0;
	
	public int strideY = 0;
	public int strideUV = 0;
	
	public float frameRotation = 0.f;
	public boolean mirror = false;
	
	public int cropX = 0;
	public int cropY = 0;
	
	/**
	 * GLRenderMgr fills these with its scale and minScale, and fills sizeParam with its rotation.
	 */
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	
	public int sizeParam = 0;
	
	/**
	 * False after each setFrame that stores a frame and true after reset; isReady requires it to
	 * be false.
	 */
	public boolean consumed = true;
	
	/**
	 * Synchronized, so the lazy creation happens once even when first calls arrive at the same
	 * time.
	 */
	public static synchronized VideoData getInstance()  
    {      
        if (instance == null)   
        {              
            instance = new VideoData(); 
        }
        return instance;  
    } 
    
	public void setFrame(final byte[] y, final byte[] u, final byte[] v,
			final int strideY_, final int strideUV_, final int w, final int h, final float rotation, final boolean mirror_,
			final int cropX_, final int cropY_,
			final float scaleX_, final float scaleY_,
			final int sizeParam_)
    {
		// A null plane rejects the frame and leaves the previous frame, including consumed,
		// untouched.
		if(y == null || u == null || v == null)
		{
			return;
		}

		this.yBytes = y;
		this.uBytes = u;
		this.vBytes = v;
		this.useBuffers = 0;

		this.width = w;
		this.height = h;

		this.strideY = strideY_;
		this.strideUV = strideUV_;

		this.frameRotation = rotation;
		this.mirror = mirror_;

		this.cropX = cropX_;
		this.cropY = cropY_;

		this.scaleX = scaleX_;
		this.scaleY = scaleY_;

		this.sizeParam = sizeParam_;
		
		this.consumed = false;
    }
	
	public void setFrame(final ByteBuffer y, final ByteBuffer u, final ByteBuffer v,
			final int useBuffers,
			final int strideY_, final int strideUV_,
			final int w, final int h, final float rotation, final boolean mirror_,
			final int cropX_, final int cropY_,
			final float scaleX_, final float scaleY_,
			final int sizeParam_)
	{
		// Only y and u are required; when v is null, vBuffer is neither grown nor written.
		if (null == y || null == u)
		{
			return;
		}
		
		// A buffer is reallocated only when its capacity is below the source limit, e.g. a
		// 1000-byte buffer is reused for a 900-byte plane but replaced for a 1200-byte one.
		if ((null == this.yBuffer) || (null != this.yBuffer && this.yBuffer.capacity() < y.limit()))
		{
			if (null != this.yBuffer)
			{
				this.yBuffer.clear();
			}
			this.yBuffer = ByteBuffer.allocateDirect(y.limit());
			this.yBuffer.order(ByteOrder.nativeOrder());
		}
		
		if ((null == this.uBuffer) || (null != this.uBuffer && this.uBuffer.capacity() < u.limit()))
		{
			if (null != this.uBuffer)
			{
				this.uBuffer.clear();
			}
			this.uBuffer = ByteBuffer.allocateDirect(u.limit());
			this.uBuffer.order(ByteOrder.nativeOrder());
		}
		
		if (null != v
				&&(null == this.vBuffer || (null != this.vBuffer && this.vBuffer.capacity() < v.limit())))
		{
			if (null != this.vBuffer)
			{
				this.vBuffer.clear();
			}
			this.vBuffer = ByteBuffer.allocateDirect(v.limit());
			this.vBuffer.order(ByteOrder.nativeOrder());
		}
		
		// put copies the source's remaining bytes and moves its position to its limit. Setting
		// this buffer's position back to 0 makes each frame start at the front, and the copy fits
		// because capacity is at least the source limit.
		this.yBuffer.put(y);
		this.yBuffer.position(0);
		
		this.uBuffer.put(u);
		this.uBuffer.position(0);
		if (null != v)
		{
			this.vBuffer.put(v);
			this.vBuffer.position(0);
		}
		
		this.useBuffers = useBuffers;
		
		this.width = w;
		this.height = h;

		this.strideY = strideY_;
		this.strideUV = strideUV_;

		this.frameRotation = rotation;
		this.mirror = mirror_;

		this.cropX = cropX_;
		this.cropY = cropY_;

		this.scaleX = scaleX_;
		this.scaleY = scaleY_;

		this.sizeParam = sizeParam_;
		
		this.consumed = false;
	}
    
	public boolean isReady()
	{
		// Example: after the ByteBuffer setFrame with useBuffers 1 and v null this is true; after
		// reset it is false because consumed is true.
		boolean ok = (this.useBuffers == 0 && null != this.yBytes
				&& null != this.uBytes && null != this.vBytes && false == this.consumed)||
				
				(0 != this.useBuffers && (null != this.yBuffer)
						&& (null != this.uBuffer) && false == this.consumed);
		return ok;
	}

	public void reset()
    {
		// Drops the array references and resets the parameters, but keeps the direct buffers for
		// reuse.
		this.yBytes = null;
		this.uBytes = null;
		this.vBytes = null;
		
		this.width = 0;
		this.height = 0;
		
		this.strideY = 0;
		this.strideUV = 0;
		
		this.frameRotation = 0.f;
		this.mirror = false;
		
		this.cropX = 0;
		this.cropY = 0;
		
		this.scaleX = 1.0f;
		this.scaleY = 1.0f;
		
		this.sizeParam = 0;
		
		this.consumed = true;
		
		this.useBuffers = 0;
    }
}
