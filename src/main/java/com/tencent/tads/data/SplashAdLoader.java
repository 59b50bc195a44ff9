/*
 * Holds the single splash ad chosen for display. setOrder copies display fields from a TadOrder
 * and picks image, video or H5 by checking that the needed file is cached, falling back to image
 * and then to invalid. All durations are kept in milliseconds. loadRTAdvert starts a real-time
 * request and schedules a post action on the UI thread, which onLviewFinished can run early;
 * onPageShown sends exposure pings and drops that action.
 */
package com.tencent.tads.data;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.tads.fodder.TadH5Manager;
import com.tencent.tads.fodder.TadImageManager;
import com.tencent.tads.fodder.TadVideoManager;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.report.TadPing;
import com.tencent.tads.utils.TadUtil;

/**
 * 
 * 
 * 开屏广告
 */
public class SplashAdLoader extends TadLoader {
	public static final int SPLASH_TIME_SKIP = 5000;

	private TadOrder order;
	private String url;
	private String title;
	private String desc;
	private String icon;
	private String linkToVid;
	private int openSchemeType;
	/**
	 * Starts at 5000 ms; setOrder replaces it with the order's timelife in seconds times 1000 when
	 * that is positive, e.g. 3 gives 3000 ms.
	 */
	private int timelife = SPLASH_TIME_SKIP;
	private int height;
	private int width;
	private String videoPath;
	private String h5Path;
	private int videoTimelife;
	private int h5TimeLife;
	private int volume; 
	private int splashMargin = 200;
	public TadEmptyItem emptyItem;
	public int type = -1;
	public boolean isWaiting = true;
	public boolean isLviewFinished;
	private Runnable mPostRunnable;
	
	public void loadRTAdvert(Runnable postAction,long delay) {
		TadManager.getRealTimeSplashAd(this);
		if (null != postAction) {
			mPostRunnable = postAction;
			TadUtil.runOnUiThread(postAction, delay);
		}
	}
	
	public void onLviewFinished() {
		if (null != mPostRunnable) {
			TadUtil.runOnUiThread(mPostRunnable, 0);
		}
	}

	public void setOrder(TadOrder order, int type) {
		if (order == null)return;
		
		if (order.timelife > 0 ) {
			timelife = order.timelife * 1000;
		}
				
		// type: 0 图片, 1 视频, 2 H5
		switch(type) {
		case 0: 
			this.type = 0;
			break;
		case 1: 
			videoTimelife = order.videoTimeLife * 1000;
			// A zero or negative video duration falls back to 5000 ms.
			if (videoTimelife <= 0) {
				videoTimelife = SPLASH_TIME_SKIP;
			}
			// A volume outside 0..100 is ignored, keeping the previous value, which is 0 by
			// default.
			if (order.volume >= 0 && order.volume <= 100) {
				volume = order.volume;
			}
			videoPath = TadVideoManager.get().getFileName(order.playVid);
			
			if (!TextUtils.isEmpty(videoPath)) {
				this.type = 1;
			} else {
				this.type = 0;
			}
			break;
		case 2: 
			h5TimeLife = order.h5TimeLife * 1000;
			if (h5TimeLife <= 0) {
				h5TimeLife = SPLASH_TIME_SKIP;
			}
			h5Path = TadH5Manager.get().getFileName(TadUtil.toMd5(order.resourceUrl1));
			
			if (!TextUtils.isEmpty(h5Path)) {
				this.type = 2;
			} else {
				this.type = 0;
			}
			break;
		// An unknown type returns before anything is stored, leaving order null, so isValidSpalsh
		// stays false.
		default:
			return;
		}
		
		this.order = order;
		this.title = order.title;
		this.desc = order.abstractStr;
		this.url = order.url;
		this.icon = order.icon;
		if (this.order.splashMargin > 0) {
			this.splashMargin = this.order.splashMargin;
		}
		openSchemeType = order.openSchemeType;
		linkToVid = order.nativeJumpVid;
		
		BitmapFactory.Options options = TadImageManager.get().decodeBitmapBounds(order.resourceUrl0);
		height = options.outHeight;
		width = options.outWidth;

		// An image needs decoded bounds from resourceUrl0; if either side is not positive, type
		// becomes -1 and the splash is invalid. Video and H5 keep their type even when the bounds
		// are missing.
		if (this.type == 0 && (height <= 0 || width <= 0)) {
			this.type = -1;
		}
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public int getHeight() {
		return height;
	}
	
	public int getWidth() {
		return width;
	}
	
	@Override
	public void onPageShown() {
		if (order != null && !order.isExposured) {
			TadPing.pingExposure(order, true);
			TadPing.pingExposure(order, false);
		}
		if (emptyItem != null && !emptyItem.isExposured) {
			TadPing.pingEmpty(emptyItem, true);
			TadPing.pingEmpty(emptyItem, false);
		}
		reportDp3();
		// After this, onLviewFinished has no action to run.
		mPostRunnable = null;
	}

	public String getUrl() {
		return url;
	}
	
	public String getIcon() {
		return icon;
	}

	public int getTimelife() {
		return timelife;
	}

	public TadOrder getOrder() {
		return order;
	}
	
	public int getOpenSchemeType() {
		return openSchemeType;
	}
	
	public String getLinkToVid() {
		return linkToVid;
	}
	
	public String getVideoPath() {
		return videoPath;
	}
	
	public String getH5Path() {
		return h5Path;
	}
	
	public int getVideoTimelife() {
		return videoTimelife;
	}
	
	public int getH5Timelife() {
		return h5TimeLife;
	}
	
	public int getSplashMargin() {
		return splashMargin;
	}
	
	public int getVolume() {
		return volume;
	}
	
	public boolean isValidSpalsh() {
		return order != null && (this.type == 0
				|| this.type == 1
				|| this.type == 2);
	}
	
	@Override
	public String toString() {
		return new StringBuilder(String.valueOf(channel)).append("@SPLASH:").append(type).append(order).toString();
	}
}
