/*
 * Presents a window shrunk to a single pixel at the screen origin and publishes itself through the
 * application singleton while it exists. Every lifecycle step is logged under the
 * CoreService-prefixed tag.
 */
package com.tencent.qqlivebroadcast.push.services;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * Pins its window to the top-left corner at 1×1 pixel and stores itself in
 * BroadcastApplication.mKeepAliveActivity. onDestroy clears that field; the other
 * lifecycle overrides only log.
 */
public class KeepAliveActivity extends Activity{
	private  static final String TAG = "[CoreService]KeepAliveActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		Logger.logWarn(TAG, "onCreate");
		
		Window window = getWindow();  
		  
        // With LEFT|TOP gravity, the x and y offsets are measured from the top-left corner, so 0
        // and 0 pin the window there.
        window.setGravity(Gravity.LEFT | Gravity.TOP);  
  
        WindowManager.LayoutParams params = window.getAttributes();  
  
        params.x = 0;  
  
        params.y = 0;  
  
        // 设置悬浮窗的长得宽  
  
        params.width = 1;  
  
        // Layout width and height are raw pixels, so the window is 1x1 at any screen density.
        params.height = 1;

        // The changed parameters take effect only once they are set back on the window.
        window.setAttributes(params);		
		// A newer instance overwrites any earlier one held in this field.
		BroadcastApplication.getInstance().mKeepAliveActivity = this;
		
		Logger.logWarn(TAG, "onCreate finished");		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		Logger.logWarn(TAG, "onResume");

	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		Logger.logWarn(TAG, "onPause");
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Logger.logWarn(TAG, "onDestroy");
		// The identity check keeps the destruction of an older instance from clearing a newer
		// instance that has already registered itself.
		if (BroadcastApplication.getInstance().mKeepAliveActivity == this) {
			BroadcastApplication.getInstance().mKeepAliveActivity = null;
		}
	}	
	
}
