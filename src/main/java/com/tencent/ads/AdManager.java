/*
 * Stores the application context once at startup, then initialises utility parameters and asks the
 * patch manager to inject any stored patch.
 */
package com.tencent.ads;

import android.content.Context;

import com.tencent.ads.common.patch.AdPatchManager;
import com.tencent.tads.utils.TadUtil;

public class AdManager {

	private static Context mContext = null;
	public static void init(Context context){
		mContext = context.getApplicationContext();

		TadUtil.initParams(mContext);
		
		AdPatchManager.getInstance(mContext).injectPatch();
	}

	public static Context getAppContext(){
		return mContext;
	}
}
