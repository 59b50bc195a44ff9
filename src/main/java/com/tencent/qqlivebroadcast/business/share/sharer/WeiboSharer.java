/*
 * Shares a ShareObj to Sina Weibo through one shared instance that owns the Weibo share API,
 * registered once when the instance is built. share stores the callback as a weak reference and
 * queues a WeiboShareTask, which calls buildMessage and launches the share activity with the
 * result. buildMessage reports validation failures straight to that callback with code -4, and the
 * notify methods let later stages report back through the same reference. Because the reference is
 * a single field, a newer share call replaces the callback of an earlier one.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;
import com.tencent.qqlivebroadcast.business.share.util.ShareUtil;
import com.tencent.qqlivebroadcast.util.BitmapUtil;

import java.lang.ref.WeakReference;

public class WeiboSharer extends Sharer{
    /**
     * Created lazily by getInstance; volatile so other threads see a fully built object.
     */
    private static volatile  WeiboSharer instance = null;
    private IWeiboShareAPI weiboApi;
    private WeakReference<SharerCallback> listenerRef;

    public static WeiboSharer getInstance(){
        if(instance == null){
            synchronized (WeiboSharer.class){
                instance = new WeiboSharer();
            }
        }
        return instance;
    }

    private WeiboSharer(){
        weiboApi = WeiboShareSDK.createWeiboAPI(BroadcastApplication.getAppContext(), "YOUR_WEIBO_APP_KEY");
        // The app is registered with Weibo right after the API is created, before any message can
        // be sent.
        weiboApi.registerApp();
    }

    /**
     * Exposes the API so other components use the same registered instance.
     */
    public IWeiboShareAPI getWeiboApi(){
        return weiboApi;
    }

    @Override
    public boolean isAvailable() {
        // Available only when the API exists and the Weibo app is installed.
        if(weiboApi!=null)
            return weiboApi.isWeiboAppInstalled();
        return false;
    }

    @Override
    public void share(ShareObj share, SharerCallback callback) {
        // Set before the task is queued, so buildMessage, running inside that task, can already
        // report errors to this callback.
        listenerRef = new WeakReference<SharerCallback>(callback);
        TaskExecutor.getInstance().execute(new WeiboShareTask(this, share));
    }

    /**
     * Returns null for a null ShareObj or when any object fails its SDK check; otherwise it
     * returns a message with an optional text object and at most one media object. For example,
     * content "hi" with type WEB_PAGE gives textObject "hi" plus a webpage object, while a null
     * content type gives a text-only message.
     */
    final WeiboMultiMessage buildMessage(ShareObj shareObj){
        if(shareObj == null)
            return null;
        WeiboMultiMessage message = new WeiboMultiMessage(); // 初始化微博的分享消息

        // Empty content leaves textObject unset instead of failing.
        if(!TextUtils.isEmpty(shareObj.getContent())) {
            TextObject textObject = new TextObject();
            textObject.text = shareObj.getContent();
            if (!textObject.checkArgs()) {
                if(listenerRef != null){
                    SharerCallback callback = listenerRef.get();
                    if(callback != null){
                        callback.onError(SharePlatform.SINA_WEIBO, -4, "share content invaild! content:"+shareObj.getContent());
                    }
                }
                return null;
            }
            message.textObject = textObject;
        }

        if(shareObj.getContentType() != null) {
            switch (shareObj.getContentType()) {
                case VIDEO: {
                    VideoObject mediaObject = new VideoObject();
                    mediaObject.defaultText = shareObj.getContent() + shareObj.getContentTail();
                    mediaObject.title = shareObj.getTitle();
                    // A fresh GUID on each build identifies this media object to the SDK.
                    mediaObject.identify = Utility.generateGUID();
                    // The video URL fills the action, data, HD and H5 fields alike.
                    mediaObject.actionUrl = shareObj.getVideoUrl();
                    mediaObject.description = shareObj.getSubtitle();
                    mediaObject.dataUrl = shareObj.getVideoUrl();
                    mediaObject.dataHdUrl = shareObj.getVideoUrl();
                    mediaObject.h5Url = shareObj.getVideoUrl();
                    mediaObject.duration = 100;
                    // With a null imgUrl, loadThumbData returns null, so the object goes to
                    // checkArgs without thumbnail data.
                    mediaObject.thumbData = loadThumbData(BroadcastApplication.getAppContext(), shareObj.getImgUrl());
                    if (!mediaObject.checkArgs()) {
                        if(listenerRef != null){
                            SharerCallback callback = listenerRef.get();
                            if(callback != null){
                                callback.onError(SharePlatform.SINA_WEIBO, -4, "share video invaild!" + shareObj.toString());
                            }
                        }
                        return null;
                    }
                    message.mediaObject = mediaObject;
                }
                break;
                case WEB_PAGE:
                {
                    WebpageObject mediaObject = new WebpageObject();
                    mediaObject.defaultText = shareObj.getContent() + shareObj.getContentTail();
                    mediaObject.title = shareObj.getTitle();
                    mediaObject.identify = Utility.generateGUID();
                    // Web pages use the page URL as the action link and leave the video fields
                    // unset.
                    mediaObject.actionUrl = shareObj.getUrl();
                    mediaObject.description = shareObj.getSubtitle();
                    mediaObject.thumbData = loadThumbData(BroadcastApplication.getAppContext(), shareObj.getImgUrl());
                    if (!mediaObject.checkArgs()) {
                        if(listenerRef != null){
                            SharerCallback callback = listenerRef.get();
                            if(callback != null){
                                callback.onError(SharePlatform.SINA_WEIBO, -4, "share wepage invaild!" + shareObj.toString());
                            }
                        }
                        return null;
                    }
                    message.mediaObject = mediaObject;
                }
                break;
            }
        }
        return message;
    }

    private byte[] loadThumbData(Context context, String url){
        // Null and empty differ: null yields no thumbnail at all, while "" yields the bundled
        // logo.
        if(url == null)
            return null;

        byte[] thumbData;
        Bitmap thumb = null;

        if(TextUtils.isEmpty(url)){
            thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        }
        else {
            // Blocks until the image loads; this runs from inside WeiboShareTask via buildMessage.
            thumb = ImageLoader.getInstance().loadImageSync(url);
        }

        if (thumb != null) {
            thumbData = ShareUtil.compressThumbnail(thumb);
        }
        else {
            thumb = BitmapUtil.decodeSampledResource(R.drawable.logo);
            thumbData = ShareUtil.compressThumbnail(thumb);
        }
        return thumbData;
    }

    public void notifyStart(){
        if(listenerRef != null){
            SharerCallback callback = listenerRef.get();
            if(callback != null){
                callback.onSuccess(SharePlatform.SINA_WEIBO);
            }
        }
    }

    public void notifySuccess(){
        if(listenerRef != null){
            SharerCallback callback = listenerRef.get();
            if(callback != null){
                callback.onCancel(SharePlatform.SINA_WEIBO);
            }
        }
    }

    /**
     * Forwards an error code and message from a later stage, tagged SINA_WEIBO; the report is
     * dropped when no callback was set or it has been collected.
     */
    public void notifyError(int errorCode, String errorMsg){
        if(listenerRef != null){
            SharerCallback callback = listenerRef.get();
            if(callback != null){
                callback.onError(SharePlatform.SINA_WEIBO,errorCode, errorMsg);
            }
        }
    }
}
