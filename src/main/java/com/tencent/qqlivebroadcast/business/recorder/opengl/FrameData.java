/*
 * Holds the most recent frame's Y, U and V planes, along with its size, rotation and flip flags.
 * LiveRenderer fills it through setFrame and reads the fields when drawing.
 */
package com.tencent.qqlivebroadcast.business.recorder.opengl;

class FrameData {
	public byte[] yPlane = null;
	public byte[] uPlane = null;
	public byte[] vPlane = null;
	public int width = 0;
	public int height = 0;
	public int rotation = 0;
	boolean flipX = false;
	boolean flipY = true;
	final LiveRenderer renderer;
	
	public FrameData(LiveRenderer renderer){
		this.renderer = renderer;
	}
	
    public void setFrame(byte[] yData, byte[] uData, byte[] vData, int width, int height, boolean flipH, boolean flipV, int rotate){
    	// A frame with any null plane is ignored entirely, so the previous frame's planes and
    	// settings stay in place.
    	if(yData == null || uData == null || vData == null){
    		return;
    	}

   		// The arrays are kept by reference, so the drawer reads whatever the caller's buffers hold
   		// at draw time.
   		this.yPlane = yData;
   		this.uPlane = uData;
   		this.vPlane = vData;
   		this.width = width;
   		this.height = height;
   		this.rotation = rotate;
   		this.flipX = flipH;
   		this.flipY = flipV;
    }
    
    public boolean isReady(){
    	if(yPlane != null && uPlane != null && vPlane != null){
    		return true;
    	}
    	return false;
    }
}
