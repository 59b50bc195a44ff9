/*
 * Picks the IPlayManager used for on-demand video: the one registered in FactoryManager when
 * present, otherwise a new VodPlayManager. Play type 8 always goes through that lookup. Other
 * types use the lookup only when the proxy flag in MediaPlayerConfig is on, and otherwise always
 * get a fresh VodPlayManager.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.vodcgi.VodPlayManager;

/**
 * @file VodUrlFactory.java
 * @brief 点播下载管理器工厂
 */
public class VodUrlFactory {
	
	/**
	 * 优先使用FactoryManager中设置的下载管理器
	 * @return IPlayManager
	 */
	private static IPlayManager getFactoryPlayManager() {
		IPlayManager playManager = FactoryManager.getPlayManager();
		if (playManager == null)	{   //未设置时使用默认的下载管理器
			playManager = new VodPlayManager();
		}
		return playManager;
	}

	/**
	 * 根据播放类型和是否使用proxy选择下载管理器
	 */
	public static IPlayManager createPlayManager(TVK_PlayerVideoInfo info,String userDataPath) {
		Logger.log("GetVodUrlFactory", 0, 40, "MediaPlayermgr", "getDownloadManager, use proxy: "+  MediaPlayerConfig.PlayerConfig.use_proxy);
		// info must not be null, because getPlayType is called on it right after the log line.
		if(8 == info.getPlayType()){
			return getFactoryPlayManager();
		}else	{
			if (MediaPlayerConfig.PlayerConfig.use_proxy) {
		        return getFactoryPlayManager();    //设置成用proxy去下载
		    }else {
		    	return new VodPlayManager();
		    }
		}
	}
}
