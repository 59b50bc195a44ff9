/*
 * Builds and sends WeChat share requests for the friends and timeline subclasses. sendToWeixin
 * first records the share type and a weak reference to the callback on the WeiXinShareUtil
 * singleton. It then picks the scene, builds a WXMediaMessage from the ShareObj, checks the
 * request and passes it to the WeChat API. Because the type and callback live on one shared
 * singleton, a second share started before the first one answers replaces them.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.account.WXApiManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;
import com.tencent.qqlivebroadcast.business.share.util.ShareUtil;
import com.tencent.qqlivebroadcast.util.BitmapUtil;

import java.lang.ref.WeakReference;

public abstract class WeiXinSharerBase extends Sharer{
    /**
     * Weak, so a pending share does not keep the caller's callback alive.
     */
    private WeakReference<SharerCallback> listenerRef;
    private IWXAPI wxApi;

    @Override
    public boolean isAvailable() {
        return WXApiManager.getInstance().isWxApiSupported();
    }
    public void sendToWeixin(WeiXinShareUtil.WeixinShareType type, ShareObj shareObj, SharerCallback callback)
    {
        WeiXinShareUtil.getInstance().setShareType(type);
        listenerRef = new WeakReference<SharerCallback>(callback);
        // WeChat's answer comes back through WXEntryActivity to WeiXinShareUtil, which tells this callback.
        WeiXinShareUtil.getInstance().setCallbackRef(listenerRef);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // WEI_XIN is the default, so a failed check reports WEI_XIN unless the type is CIRCLE.
        SharePlatform platform = SharePlatform.WEI_XIN;
        switch (type){
            case FRIENDS:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                platform = SharePlatform.WEI_XIN;
                break;
            case CIRCLE:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                platform = SharePlatform.WEI_XIN_CIRCLE;
                break;
        }

        WXMediaMessage wxMessage = buildMediaMessage(shareObj);
        // The current time in milliseconds gives each request its own transaction string, unless
        // two requests are built in the same millisecond.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMessage;
        // When the SDK rejects the request, the callback is told directly with code -4 and nothing
        // is sent.
        if(!req.checkArgs()){
            callback.onError(platform, -4, "param invaild!");
            return;
        }
        wxApi = WXApiManager.getInstance().getApi();
        wxApi.sendReq(req);
    }

    private WXMediaMessage buildMediaMessage(ShareObj shareObj){
        WXMediaMessage wxMessage = null;
        // A null ShareObj or a null content type returns a null message, which leaves req.message
        // unset.
        if(shareObj != null && shareObj.getContentType() != null){
            switch (shareObj.getContentType()){
                case WEB_PAGE:
                {
                    WXWebpageObject webpageObject = new WXWebpageObject();
                    webpageObject.webpageUrl = shareObj.getUrl();
                    wxMessage = new WXMediaMessage(webpageObject);
                }
                break;
                case VIDEO:
                {
                    WXVideoObject videoObject = new WXVideoObject();
                    videoObject.videoUrl = shareObj.getVideoUrl();
                    wxMessage = new WXMediaMessage(videoObject);
                }
                break;
            }
            wxMessage.title = shareObj.getTitle();
            wxMessage.description = shareObj.getSubtitle();
            // messageExt carries the content with the tail appended, while the subtitle goes to
            // description.
            wxMessage.messageExt = shareObj.getContent() + shareObj.getContentTail();

            Bitmap thumb = null;
            // The thumbnail is the bundled logo when imgUrl is empty; otherwise it is the image
            // loaded synchronously from imgUrl, with the logo again as the fallback if that load
            // returns null.
            if(TextUtils.isEmpty(shareObj.getImgUrl())){
                thumb = BitmapUtil.decodeSampledResource(R.drawable.logo);
            }
            else {
                thumb = ImageLoader.getInstance().loadImageSync(shareObj.getImgUrl());
            }

            if (thumb != null) {
                wxMessage.thumbData = ShareUtil.compressThumbnail(thumb);
            }
            else {
                thumb = BitmapUtil.decodeSampledResource(R.drawable.logo);
                wxMessage.thumbData = ShareUtil.compressThumbnail(thumb);
            }
        }
        return wxMessage;
    }
}
