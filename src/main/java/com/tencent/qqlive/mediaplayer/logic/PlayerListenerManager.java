/*
 * Keeps one lazily created list per player callback type and fans each event out to every listener
 * registered for that type. Callers register through the add methods, which ignore null and
 * duplicates. The player logic then calls the matching notify method, which walks the list in
 * registration order on the caller's own thread, or does nothing if no list exists yet. The has
 * methods report whether a type has live listeners, and clearAllListeners empties every list but
 * keeps the list objects. Nothing here locks, so adding to a list while a notify loop over that
 * same list runs makes the ArrayList iterator throw ConcurrentModificationException.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.util2.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器事件监听器类
 */
public class PlayerListenerManager {
    /**
     * Each list stays null until the first non-null listener of its type is added, so null means
     * nothing was ever registered. After clearAllListeners a list is non-null but empty, which is
     * why the has methods test both.
     */
    private List<TVK_IMediaPlayer.OnPreAdListener> preAdListeners;
    private List<TVK_IMediaPlayer.OnMidAdListener> midAdListeners;
    private List<TVK_IMediaPlayer.OnPostrollAdListener> postrollAdListeners;
    private List<TVK_IMediaPlayer.OnVideoPreparingListener> videoPreparingListeners;
    private List<TVK_IMediaPlayer.OnVideoPreparedListener> videoPreparedListeners;
    private List<TVK_IMediaPlayer.OnNetVideoInfoListener> netVideoInfoListeners;
    private List<TVK_IMediaPlayer.OnCompletionListener> completionListeners;
    private List<TVK_IMediaPlayer.OnPermissionTimeoutListener> permissionTimeoutListeners;
    private List<TVK_IMediaPlayer.OnSeekCompleteListener> seekCompleteListeners;
    private List<TVK_IMediaPlayer.OnGetVideoPlayUrlListener> getVideoPlayUrlListeners;
    private List<TVK_IMediaPlayer.OnCaptureImageListener> captureImageListeners;
    private List<TVK_IMediaPlayer.OnErrorListener> errorListeners;
    private List<TVK_IMediaPlayer.OnInfoListener> infoListeners;
    private List<TVK_IMediaPlayer.OnAdClickedListener> adClickedListeners;
    private List<TVK_IMediaPlayer.OnLogoPositonlistener> logoPositionListeners;
    private List<TVK_IMediaPlayer.OnVideoSizeChangedListener> videoSizeChangedListeners;
    private List<TVK_IMediaPlayer.OnExternalSubtitleInfoListener> externalSubtitleInfoListeners;

    /**
     * 添加前贴广告监听
     */
    public void addPreAdListener(TVK_IMediaPlayer.OnPreAdListener listener) {
        // A null listener is dropped silently, and the list is only created once there is
        // something to put in it.
        if (listener != null) {
            if (this.preAdListeners == null) {
                this.preAdListeners = new ArrayList<TVK_IMediaPlayer.OnPreAdListener>();
            }
            // contains relies on the listener's equals, so registering the same instance twice
            // keeps one entry and it is called once per event.
            if (! this.preAdListeners.contains(listener)) {
                this.preAdListeners.add(listener);
            }
        }
    }
    
    /**
     * 通知前贴广告准备中回调
     */
    public void notifyPreAdPreparing(TVK_IMediaPlayer player) {
        // With no list yet the call is a no-op. An exception thrown by a listener leaves this
        // method at once, and the listeners after it are skipped.
        if (this.preAdListeners != null) {
            for (TVK_IMediaPlayer.OnPreAdListener onPreAdListener : this.preAdListeners) {
                onPreAdListener.onPreAdPreparing(player);
            }
        }
    }

    /**
     * 添加中插广告监听
     */
    public void addMidAdListener(TVK_IMediaPlayer.OnMidAdListener listener) {
        // Follows the same rules as addPreAdListener: null is skipped, the list is created on
        // first use, and equal listeners are not added twice.
        if (listener != null) {
            if (this.midAdListeners == null) {
                this.midAdListeners = new ArrayList<TVK_IMediaPlayer.OnMidAdListener>();
            }
            if (! this.midAdListeners.contains(listener)) {
                this.midAdListeners.add(listener);
            }
        }
    }
    
    /**
     * 添加后贴广告监听
     */
    public void addPostrollAdListener(TVK_IMediaPlayer.OnPostrollAdListener listener) {
        // Once a listener is added here, hasPostrollAdListeners reports true until
        // clearAllListeners runs.
        if (listener != null) {
            if (this.postrollAdListeners == null) {
                this.postrollAdListeners = new ArrayList<TVK_IMediaPlayer.OnPostrollAdListener>();
            }
            if (! this.postrollAdListeners.contains(listener)) {
                this.postrollAdListeners.add(listener);
            }
        }
    }
    
    /**
     * 通知后贴广告准备中回调
     */
    public void notifyPostrollAdPreparing(TVK_IMediaPlayer player) {
        // Listeners are called in the order they were added, and the player argument is passed
        // through unchanged.
        if (postrollAdListeners != null) {
            for (TVK_IMediaPlayer.OnPostrollAdListener listener : postrollAdListeners) {
                listener.onPostrollAdPreparing(player);
            }
        }
    }
    
    /**
     * 通知后贴广告准备就绪回调
     * @param totalTime 广告视频总时长
     */
    public void notifyPostrollAdPrepared(TVK_IMediaPlayer player, long totalTime) {
        // totalTime is forwarded as is, with no unit conversion or range check in this class.
        if (postrollAdListeners != null) {
            for (TVK_IMediaPlayer.OnPostrollAdListener listener : postrollAdListeners) {
                listener.onPostrollAdPrepared(player, totalTime);
            }
        }
    }
    
    /**
     * 判断是否有添加后贴广告监听
     */
    public boolean hasPostrollAdListeners() {
        // Tests emptiness as well as null because clearAllListeners leaves an empty list behind.
        // For example, add one listener and then clear: the list is non-null with size 0, so this
        // returns false.
        return this.postrollAdListeners != null && !postrollAdListeners.isEmpty();
    }

    /**
     * 添加广告被点击监听
     */
    public void addAdClickedListener(TVK_IMediaPlayer.OnAdClickedListener listener) {
        // De-duplication uses equals, so two listener objects that compare equal count as one
        // registration.
        if (listener != null) {
            if (this.adClickedListeners == null) {
                this.adClickedListeners = new ArrayList<TVK_IMediaPlayer.OnAdClickedListener>();
            }
            if (!this.adClickedListeners.contains(listener)) {
                this.adClickedListeners.add(listener);
            }
        }
    }
    
    /**
     * 添加准备加载视频监听
     */
    public void addVideoPreparingListener(TVK_IMediaPlayer.OnVideoPreparingListener listener) {
        // The same null-skip and no-duplicate rule applies. Registration order here is the order
        // in which notifyVideoPreparing calls the listeners.
        if (listener != null) {
            if (this.videoPreparingListeners == null) {
                this.videoPreparingListeners = new ArrayList<TVK_IMediaPlayer.OnVideoPreparingListener>();
            }
            if (! this.videoPreparingListeners.contains(listener)) {
                this.videoPreparingListeners.add(listener);
            }
        }
    }
    
    /**
     * 通知准备加载视频回调
     */
    public void notifyVideoPreparing(TVK_IMediaPlayer player) {
        // An emptied list after clearAllListeners iterates zero times, so the result is the same
        // as the null case.
        if (videoPreparingListeners != null) {
            for (TVK_IMediaPlayer.OnVideoPreparingListener listener : videoPreparingListeners) {
                listener.onVideoPreparing(player);
            }
        }
    }
    
    /**
     * 添加视频准备就绪监听
     */
    public void addVideoPreparedListener(TVK_IMediaPlayer.OnVideoPreparedListener listener) {
        // Adding here is what makes hasVideoPreparedListeners turn true.
        if (listener != null) {
            if (this.videoPreparedListeners == null) {
                this.videoPreparedListeners = new ArrayList<TVK_IMediaPlayer.OnVideoPreparedListener>();
            }
            if (!this.videoPreparedListeners.contains(listener)) {
                this.videoPreparedListeners.add(listener);
            }
        }
    }
    
    /**
     * 判断是否有添加视频准备就绪监听
     */
    public boolean hasVideoPreparedListeners() {
        // Uses the same null-or-empty test as hasPostrollAdListeners, so it stays accurate after
        // clearAllListeners.
        return this.videoPreparedListeners != null && !videoPreparedListeners.isEmpty();
    }
    
    /**
     * 通知视频准备就绪回调
     */
    public void notifyVideoPrepared(TVK_IMediaPlayer player) {
        // The timestamp is logged on every call, even when no listener is registered, so the log
        // records each notify call on its own.
        Logger.log("ListenerManager.java", 0, 40, "MediaPlayerMgr","##### onVideoPrepared out::" + System.currentTimeMillis() + "#####");
        if (videoPreparedListeners != null) {
            for (TVK_IMediaPlayer.OnVideoPreparedListener listener : videoPreparedListeners) {
                listener.onVideoPrepared(player);
            }
        }
    }

    /**
     * 添加请求清晰度结果监听
     */
    public void addNetVideoInfoListener(TVK_IMediaPlayer.OnNetVideoInfoListener listener) {
        // The list is created on the first non-null listener. Later duplicates by equals are
        // ignored.
        if (listener != null) {
            if (this.netVideoInfoListeners == null) {
                this.netVideoInfoListeners = new ArrayList<TVK_IMediaPlayer.OnNetVideoInfoListener>();
            }
            if (! this.netVideoInfoListeners.contains(listener)) {
                this.netVideoInfoListeners.add(listener);
            }
        }
    }
    
    /**
     * 通知视频请求清晰度结果回调
     */
    public void notifyNetVideoInfo(TVK_IMediaPlayer player, TVK_NetVideoInfo netVideoInfo) {
        // netVideoInfo is passed by reference to every listener, so a change one listener makes to
        // it is visible to the listeners called after it.
        if (netVideoInfoListeners != null) {
            for (TVK_IMediaPlayer.OnNetVideoInfoListener listener : netVideoInfoListeners) {
                listener.onNetVideoInfo(player, netVideoInfo);
            }
        }
    }
    
    /**
     * 添加回放完毕监听
     */
    public void addCompletionListener(TVK_IMediaPlayer.OnCompletionListener listener) {
        // Completion listeners are kept in registration order, which is the order notifyCompletion
        // uses.
        if (listener != null) {
            if (this.completionListeners == null) {
                this.completionListeners = new ArrayList<TVK_IMediaPlayer.OnCompletionListener>();
            }
            if (! this.completionListeners.contains(listener)) {
                this.completionListeners.add(listener);
            }
        }
    }
    
    /**
     * 通知回放完毕回调
     */
    public void notifyCompletion(TVK_IMediaPlayer player) {
        // The size test only avoids creating an iterator. An empty list would iterate zero times
        // anyway, so the behaviour matches the other notify methods.
        if (completionListeners != null && completionListeners.size() > 0) {
            for (TVK_IMediaPlayer.OnCompletionListener listener : completionListeners) {
                listener.onCompletion(player);
            }
        }
    }
    
    /**
     * 添加播放权限超时监听
     */
    public void addPermissionTimeoutListener(TVK_IMediaPlayer.OnPermissionTimeoutListener listener) {
        // The count of listeners registered here decides what notifyPermissionTimeout returns.
        if (listener != null) {
            if (this.permissionTimeoutListeners == null) {
                this.permissionTimeoutListeners = new ArrayList<TVK_IMediaPlayer.OnPermissionTimeoutListener>();
            }
            if (! this.permissionTimeoutListeners.contains(listener)) {
                this.permissionTimeoutListeners.add(listener);
            }
        }
    }
    
    /**
     * 通知播放权限超时回调
     * @return 有监听并已通知时返回true
     */
    public boolean notifyPermissionTimeout(TVK_IMediaPlayer player) {
        // Unlike most notify methods, the result tells the caller whether anyone received the
        // timeout. It is true only when at least one listener was called, and false for a null or
        // empty list.
        if (this.permissionTimeoutListeners != null && this.permissionTimeoutListeners.size() > 0) {
            // Logged only when listeners exist, so the absence of this line in the log means no
            // listener was reached.
            Logger.log("ListenerManager.java", 0, 40, "MediaPlayerMgr", "onPermissionTimeout()");
            for (TVK_IMediaPlayer.OnPermissionTimeoutListener listener : this.permissionTimeoutListeners) {
                listener.onPermissionTimeout(player);
            }
            return true;
        }
        return false;
    }
    
    /**
     * 添加跳转完成监听
     */
    public void addSeekCompleteListener(TVK_IMediaPlayer.OnSeekCompleteListener listener) {
        // Same null-skip and no-duplicate rule. Each registered listener gets one onSeekComplete
        // call per notifySeekComplete.
        if (listener != null) {
            if (this.seekCompleteListeners == null) {
                this.seekCompleteListeners = new ArrayList<TVK_IMediaPlayer.OnSeekCompleteListener>();
            }
            if (! this.seekCompleteListeners.contains(listener)) {
                this.seekCompleteListeners.add(listener);
            }
        }
    }
    
    /**
     * 通知跳转完成回调
     */
    public void notifySeekComplete(TVK_IMediaPlayer player) {
        // A null list makes this a no-op. Otherwise each listener is called in registration order
        // with the same player.
        if (seekCompleteListeners != null) {
            for (TVK_IMediaPlayer.OnSeekCompleteListener listener : seekCompleteListeners) {
                listener.onSeekComplete(player);
            }
        }
    }

    /**
     * 通知获取播放地址回调
     */
    public void notifyGetVideoPlayUrl(TVK_IMediaPlayer player,String playUrl) {
        // The play URL string goes unchanged to each listener, and a null list makes this a no-op.
        if (getVideoPlayUrlListeners != null) {
            for (TVK_IMediaPlayer.OnGetVideoPlayUrlListener listener : getVideoPlayUrlListeners) {
                listener.onGetVideoPlayUrl(player,playUrl);
            }
        }
    }
    
    /**
     * 添加抓图监听
     */
    public void addCaptureImageListener(TVK_IMediaPlayer.OnCaptureImageListener listener) {
        // One registration here receives both the success and the failure capture callbacks.
        if (listener != null) {
            if (this.captureImageListeners == null) {
                this.captureImageListeners = new ArrayList<TVK_IMediaPlayer.OnCaptureImageListener>();
            }
            if (! this.captureImageListeners.contains(listener)) {
                this.captureImageListeners.add(listener);
            }
        }
    }
    
    /**
     * 判断是否添加了抓图监听
     */
    public boolean hasCaptureImageListeners() {
        // Returns true only when at least one capture listener is registered and not cleared
        // since.
        return this.captureImageListeners != null && !this.captureImageListeners.isEmpty();
    }
    
    /**
     * 通知抓图成功回调
     */
    public void notifyCaptureImageSucceed(TVK_IMediaPlayer player, int x, int y, int imageFormat, Bitmap image) {
        // The same Bitmap instance goes to every listener, so a listener that changes or recycles
        // it affects those called after it.
        if (captureImageListeners != null) {
            for (TVK_IMediaPlayer.OnCaptureImageListener listener : captureImageListeners) {
                listener.onCaptureImageSucceed(player, x, y, imageFormat, image);
            }
        }
    }
    
    /**
     * 通知抓图失败回调
     */
    public void notifyCaptureImageFailed(TVK_IMediaPlayer player, int errorPlatform, int errorCode) {
        // errorPlatform and errorCode are forwarded as received and are not read here.
        if (captureImageListeners != null) {
            for (TVK_IMediaPlayer.OnCaptureImageListener listener : captureImageListeners) {
                listener.onCaptureImageFailed(player, errorPlatform, errorCode);
            }
        }
    }

    /**
     * 添加错误事件监听
     */
    public void addErrorListener(TVK_IMediaPlayer.OnErrorListener listener) {
        // Each listener added here receives every notifyError call with the same model, what,
        // extra, detailInfo and objExtra values.
        if (listener != null) {
            if (this.errorListeners == null) {
                this.errorListeners = new ArrayList<TVK_IMediaPlayer.OnErrorListener>();
            }
            if (! this.errorListeners.contains(listener)) {
                this.errorListeners.add(listener);
            }
        }
    }
    
    /**
     * 通知错误事件回调
     */
    public boolean notifyError(TVK_IMediaPlayer player, int model, int what, int extra, String detailInfo, Object objExtra) {
        // Returns true whether or not any listener was registered. Unlike notifyPermissionTimeout,
        // the result cannot tell the caller whether the error reached anyone.
        if (errorListeners != null) {
            for (TVK_IMediaPlayer.OnErrorListener listener : errorListeners) {
                listener.onError(player, model, what, extra, detailInfo,objExtra);
            }
        }
        return true;
    }

    /**
     * 添加信息回调监听
     */
    public void addInfoListener(TVK_IMediaPlayer.OnInfoListener listener) {
        // Same null-skip and no-duplicate rule as the other add methods.
        if (listener != null) {
            if (this.infoListeners == null) {
                this.infoListeners = new ArrayList<TVK_IMediaPlayer.OnInfoListener>();
            }
            if (! this.infoListeners.contains(listener)) {
                this.infoListeners.add(listener);
            }
        }
    }
    
    /**
     * 通知信息回调
     */
    public boolean notifyInfo(TVK_IMediaPlayer player, int model, Object obj) {
        // The return value is true even when infoListeners is null, and obj is passed unchanged to
        // each listener.
        if (infoListeners != null) {
            for (TVK_IMediaPlayer.OnInfoListener listener : infoListeners) {
                listener.onInfo(player, model, obj);
            }
        }
        return true;
    }
    
    /**
     * 添加logo位置监听
     */
    public void addLogoPositionListener(TVK_IMediaPlayer.OnLogoPositonlistener listener) {
        // One registration here receives both onLogoPosition and onOriginalLogoPosition.
        if (listener != null) {
            if (this.logoPositionListeners == null) {
                this.logoPositionListeners = new ArrayList<TVK_IMediaPlayer.OnLogoPositonlistener>();
            }
            if (!this.logoPositionListeners.contains(listener)) {
                this.logoPositionListeners.add(listener);
            }
        }
    }
    
    /**
     * 通知logo位置回调
     */
    public void notifyLogoPosition(TVK_IMediaPlayer player, int l, int t, int r, int b, boolean mIsAdShowed) {
        // l, t, r and b and the mIsAdShowed flag are passed straight through without checks.
        if (logoPositionListeners != null) {
            for (TVK_IMediaPlayer.OnLogoPositonlistener listener : logoPositionListeners) {
                listener.onLogoPosition(player, l, t, r, b, mIsAdShowed);
            }
        }
    }
    
    /**
     * 通知原图logo位置回调
     */
    public void notifyOriginalLogoPosition(TVK_IMediaPlayer player, int l, int t, int x, int y, boolean mIsAdShowed) {
        // Uses the same list as notifyLogoPosition but calls onOriginalLogoPosition, with x and y
        // in place of r and b.
        if (logoPositionListeners != null) {
            for (TVK_IMediaPlayer.OnLogoPositonlistener listener : logoPositionListeners) {
                listener.onOriginalLogoPosition(player, l, t, x, y, mIsAdShowed);
            }
        }
    }

    /**
     * 添加视频尺寸变化监听
     */
    public void addVideoSizeChangedListener(TVK_IMediaPlayer.OnVideoSizeChangedListener listener) {
        // The list is created on first use. An equal listener added again is ignored.
        if (listener != null) {
            if (this.videoSizeChangedListeners == null) {
                this.videoSizeChangedListeners = new ArrayList<TVK_IMediaPlayer.OnVideoSizeChangedListener>();
            }
            if (!this.videoSizeChangedListeners.contains(listener)) {
                this.videoSizeChangedListeners.add(listener);
            }

        }
    }
    
    /**
     * 通知视频尺寸变化回调
     */
    public void notifyVideoSizeChanged(TVK_IMediaPlayer player, int width, int height) {
        // Nothing here rejects zero or negative width or height; the values go to listeners
        // exactly as given.
        if (videoSizeChangedListeners != null) {
            for (TVK_IMediaPlayer.OnVideoSizeChangedListener listener : videoSizeChangedListeners) {
                listener.onVideoSizeChanged(player, width, height);
            }
        }
    }

    /**
     * 添加请求外挂字幕信息监听
     */
    public void addExternalSubtitleInfoListener(TVK_IMediaPlayer.OnExternalSubtitleInfoListener listener) {
        // Same null-skip, lazy-create and no-duplicate rule as the other add methods.
        if (listener != null) {
            if (this.externalSubtitleInfoListeners == null) {
                this.externalSubtitleInfoListeners = new ArrayList<TVK_IMediaPlayer.OnExternalSubtitleInfoListener>();
            }
            if (!this.externalSubtitleInfoListeners.contains(listener)) {
                this.externalSubtitleInfoListeners.add(listener);
            }

        }
    }
    
    /**
     * 通知请求外挂字幕信息回调
     */
    public void notifyExternalSubtitleInfo(TVK_IMediaPlayer player, boolean result, int listIndex) {
        // result and listIndex are passed through to onExernalSubtilteInfo, spelled as the
        // listener interface declares it.
        if (this.externalSubtitleInfoListeners != null) {
            for (TVK_IMediaPlayer.OnExternalSubtitleInfoListener listener : externalSubtitleInfoListeners) {
                listener.onExernalSubtilteInfo(player, result, listIndex);
            }
        }
    }
    
    /**
     * 清除所有监听
     */
	public void clearAllListeners() {
		// Each list is cleared rather than set to null, so later add calls reuse it and the has
		// methods rely on their isEmpty test. Lists that were never created are skipped.
		if (this.preAdListeners != null) {
			this.preAdListeners.clear();
		}
		if (this.midAdListeners != null) {
			this.midAdListeners.clear();
		}
		if (this.postrollAdListeners != null) {
		    this.postrollAdListeners.clear();
		}
		if (this.videoPreparingListeners != null) {
			this.videoPreparingListeners.clear();
		}
		if (this.videoPreparedListeners != null) {
			this.videoPreparedListeners.clear();
		}
		if (this.netVideoInfoListeners != null) {
			this.netVideoInfoListeners.clear();
		}
		if (this.completionListeners != null) {
			this.completionListeners.clear();
		}
		if (this.permissionTimeoutListeners != null) {
			this.permissionTimeoutListeners.clear();
		}
		if (this.seekCompleteListeners != null) {
			this.seekCompleteListeners.clear();
		}
		if (this.getVideoPlayUrlListeners != null) {
            this.getVideoPlayUrlListeners.clear();
        }
		if (this.captureImageListeners != null) {
		    this.captureImageListeners.clear();
		}
		if (this.errorListeners != null) {
			this.errorListeners.clear();
		}
        if (this.infoListeners != null) {
        	this.infoListeners.clear();
        }
        if (this.adClickedListeners != null) {
        	this.adClickedListeners.clear();
        }
        if (this.logoPositionListeners != null) {
        	this.logoPositionListeners.clear();
        }
        if (this.videoSizeChangedListeners != null) {
            this.videoSizeChangedListeners.clear();
        }
        if (this.externalSubtitleInfoListeners != null) {
            this.externalSubtitleInfoListeners.clear();
        }
	}
}
