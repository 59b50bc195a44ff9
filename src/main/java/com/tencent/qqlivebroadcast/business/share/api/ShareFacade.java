/*
 * Turns a share request into a ShareObj and passes it to the Sharer that SharerFactory creates for
 * the chosen platform. Three input shapes are accepted. A ready ShareObj goes straight through,
 * and a ShareItem is converted at once. A ShareReqInfo starts an asynchronous ShareModel request
 * unless a ShareObj is already cached. When that request finishes, onLoadFinish builds the object
 * from the returned item, or from the request info if the load failed. Platform, context, listener
 * and request are kept in fields for that callback, so when calls overlap the latest call's values
 * are used.
 */
package com.tencent.qqlivebroadcast.business.share.api;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.account.bean.InnerAccount;
import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;
import com.tencent.qqlivebroadcast.business.share.bean.ShareObj.ShareContentType;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer.SharePlatform;
import com.tencent.qqlivebroadcast.business.share.sharer.SharerCallback;
import com.tencent.qqlivebroadcast.business.share.sharer.SharerFactory;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.ShareModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;

public class ShareFacade implements LoadFinishListener {

    private SharePlatform platform;
    private SharerCallback listener;
    private Context context;

    /**
     * Null until the first build. Every doShare overload overwrites it, but only the request-info
     * path checks it, and a non-null value makes that path skip the model request.
     */
    private ShareObj shareObj = null;

    /**
     * One model per facade. This facade registers as its listener once per request and unregisters
     * in onLoadFinish.
     */
    private ShareModel shareModel = new ShareModel();
    /**
     * Set only by the request-info path, yet both builders read it for the scene and the pid. The
     * ShareItem path therefore sees whatever request an earlier call left here, or null.
     */
    private ShareReqInfo reqInfo;

    /**
     * Each of the platform-named methods fixes the platform and delegates to doShare. These five
     * take only request info, and the content is fetched or built later.
     */
    public void shareToWeibo(Context context, ShareReqInfo shareReqInfo, SharerCallback listener) {
        doShare(context, shareReqInfo, SharePlatform.SINA_WEIBO, listener);
    }

    public void shareToWeixin(Context context, ShareReqInfo shareReqInfo, SharerCallback listener) {
        doShare(context, shareReqInfo, SharePlatform.WEI_XIN, listener);
    }

    public void shareToWeixinCircle(Context context, ShareReqInfo shareReqInfo, SharerCallback listener) {
        doShare(context, shareReqInfo, SharePlatform.WEI_XIN_CIRCLE, listener);
    }

    public void shareToQzone(Context context, ShareReqInfo shareReqInfo, SharerCallback listener) {
        doShare(context, shareReqInfo, SharePlatform.QQ_ZONE, listener);
    }

    public void shareToQqFriend(Context context, ShareReqInfo shareReqInfo, SharerCallback listener) {
        doShare(context, shareReqInfo, SharePlatform.QQ_FRIEND, listener);
    }

    /**
     * These five take an already fetched item together with the pid. The item is converted right
     * away and never goes to the model.
     */
    public void shareToWeibo(Context context, ShareItem shareItem, String pid, SharerCallback listener) {
        doShare(context, shareItem, SharePlatform.SINA_WEIBO, pid, listener);
    }

    public void shareToWeixin(Context context, ShareItem shareItem, String pid, SharerCallback listener) {
        doShare(context, shareItem, SharePlatform.WEI_XIN, pid, listener);
    }

    public void shareToWeixinCircle(Context context, ShareItem shareItem, String pid, SharerCallback listener) {
        doShare(context, shareItem, SharePlatform.WEI_XIN_CIRCLE, pid, listener);
    }

    public void shareToQzone(Context context, ShareItem shareItem, String pid, SharerCallback listener) {

        doShare(context, shareItem, SharePlatform.QQ_ZONE, pid, listener);
    }

    public void shareToQqFriend(Context context, ShareItem shareItem, String pid, SharerCallback listener) {

        doShare(context, shareItem, SharePlatform.QQ_FRIEND, pid, listener);
    }

    /**
     * Same routing as the named methods, with the platform chosen by the caller.
     */
    public void share(Context context, ShareReqInfo shareReqInfo, SharePlatform platform, SharerCallback listener) {
        doShare(context, shareReqInfo, platform, listener);
    }

    public void share(Context context, ShareItem shareItem, SharePlatform platform, String pid, SharerCallback listener) {
        doShare(context, shareItem, platform, pid, listener);
    }

    public void share(Context context, ShareObj shareObj, SharePlatform platform, SharerCallback listener) {
        doShare(context, shareObj, platform, listener);
    }

    /**
     * No building or fetching happens here. The given object also replaces the cache, so a later
     * request-info call shares it again.
     */
    private void doShare(Context context, ShareObj shareObj, SharePlatform platform, SharerCallback listener) {
        this.platform = platform;
        this.context = context;
        this.listener = listener;

        this.shareObj = shareObj;
        // If the factory returns null for the platform, nothing is shared and the listener is
        // never called.
        Sharer s = SharerFactory.create(this.platform);
        if (null != s && null != this.context) {
            s.share(this.shareObj, listener);
        }
    }

    private void doShare(Context context, ShareItem shareItem, SharePlatform platform, String pid, SharerCallback listener) {
        this.platform = platform;
        this.context = context;
        this.listener = listener;

        // This can return null, for example when buildShareObj excludes the stored scene. In that
        // case the share is skipped without a callback.
        shareObj = buildShareObjFromItem(shareItem);
        Sharer s = SharerFactory.create(this.platform);
        if (null != s && null != this.context && null != shareObj) {
            s.share(shareObj, listener);
        }
    }

    private void doShare(Context context, ShareReqInfo shareReqInfo, SharePlatform platform, SharerCallback listener) {
        this.platform = platform;
        this.context = context;
        this.listener = listener;

        reqInfo = shareReqInfo;

        // The first request-info call fetches. The listener is registered before requestShare so
        // that onLoadFinish is reached for this request, and the sharing then happens there.
        if (null == shareObj) {
            shareModel.addListener(this);
            shareModel.requestShare(shareReqInfo);
        } else {
            Sharer s = SharerFactory.create(this.platform);
            if (null != s && null != this.context) {
                s.share(shareObj, listener);
            }
        }
    }

    @Override
    public void onLoadFinish(BaseDataModel model, int result, boolean moreData, boolean fromCache) {
        // A result of 0 is the success case, in which the model's item is converted. Any other
        // code falls back to content built from the stored request.
        if (result == 0) {
            shareObj = buildShareObjFromItem(shareModel.getShareItem());
        } else {
            Logger.logWarn("ShareFacade", "jce require share item failed!error code:" + result);
            shareObj = buildShareObj(reqInfo);
        }

        // Uses the platform and listener fields, which hold the latest call's values if several
        // calls came in before the load finished.
        if (null != shareObj) {
            Sharer s = SharerFactory.create(platform);
            if (null != s && null != shareObj) {
                s.share(shareObj, listener);
            }
        }

        // Unregistering after every completion keeps one registration per request, because the
        // next fetch adds the listener again.
        shareModel.removeListener(this);
    }

    /**
     * Returns null for the ANCHOR_SPACE and SEND_GIFT_SHARE_DIALOG scenes. For any other scene, or
     * a null request, it fills a VIDEO object. For example, a WATCH_LIVE request with an empty
     * title and pid "p1" gets the nickname plus the default tail as its title, the default
     * subtitle, and a url ending in pid=p1.
     */
    private ShareObj buildShareObj(ShareReqInfo reqInfo) {
        ShareObj shareObj = null;
        if (reqInfo == null ||
                (reqInfo.shareScene != ShareScene.SEND_GIFT_SHARE_DIALOG && reqInfo.shareScene != ShareScene.ANCHOR_SPACE)) {
            InnerAccount userAccount = LoginManager.getInstance().getQqUserInfo();
            shareObj = new ShareObj();
            if (reqInfo == null || TextUtils.isEmpty(reqInfo.title)) {
                shareObj.setTitle(userAccount.getNickName() + context.getResources().getString(R.string.default_share_title_tail));
            } else {
                shareObj.setTitle(reqInfo.title);
            }

            shareObj.setSubtitle(context.getResources().getString(R.string.default_share_subtitle));
            if (reqInfo != null && !TextUtils.isEmpty(reqInfo.content)) {
                shareObj.setContent(reqInfo.content);
            }

            if (reqInfo != null && !TextUtils.isEmpty(reqInfo.coverImgPath)) {
                shareObj.setImgUrl(reqInfo.coverImgPath);
            }
            shareObj.setContentType(ShareContentType.VIDEO);
            //默认使用视频
            if (reqInfo != null) {
                // The video url and the plain url are the same string. With a null request, no url
                // is set at all.
                shareObj.setVideoUrl("http://m.share.example/whyme/index.html?ptag=and_qqlivebroadcast&videofrom=qqlivebroadcast&pid=" + reqInfo.pid);
                shareObj.setUrl(shareObj.getVideoUrl());
            }
        }
        return shareObj;
    }

    /**
     * The stored scene chooses the branch. Anchor and gift scenes copy the item into a WEB_PAGE
     * object, and a null item there gives an empty object rather than null. In every other case, a
     * missing item, an empty title or a title equal to the configured default title is handed to
     * buildShareObj. Otherwise a VIDEO object is filled with defaults, and those defaults are
     * written back into the item itself.
     */
    private ShareObj buildShareObjFromItem(ShareItem shareItem) {
        ShareObj shareObj = null;
        InnerAccount userAccount = LoginManager.getInstance().getQqUserInfo();

        if (reqInfo != null && (reqInfo.shareScene == ShareScene.ANCHOR_SPACE || reqInfo.shareScene == ShareScene.SEND_GIFT_SHARE_DIALOG)) {
            shareObj = new ShareObj();
            if (shareItem != null) {
                shareObj.setTitle(shareItem.shareTitle);
                shareObj.setSubtitle(shareItem.shareSubtitle);
                shareObj.setContent(shareItem.shareContent);
                shareObj.setVideoUrl(shareItem.shareUrl);
                shareObj.setUrl(shareItem.shareUrl);
                shareObj.setContentType(ShareContentType.WEB_PAGE);
                if (TextUtils.isEmpty(shareItem.shareImgUrl)) {
                    // The fallback head image is written back into the caller's item, so the item
                    // still carries it after this call.
                    shareItem.shareImgUrl = userAccount.getHeadImgUrl();
                }
                shareObj.setImgUrl(shareItem.shareImgUrl);
                shareObj.setContentTail(shareItem.shareContentTail);
            }
        } else {

            // The default title is read from AppConfig on each call, so a server title equal to it
            // is treated as no title.
            if (shareItem == null || TextUtils.isEmpty(shareItem.shareTitle) ||
                    shareItem.shareTitle.equals(AppConfig.getConfig("default_share_tilte", "粉丝直播"))) {
                shareObj = buildShareObj(reqInfo);
            } else {
                shareObj = new ShareObj();
                if (TextUtils.isEmpty(shareItem.shareTitle)) {
                    shareItem.shareTitle = userAccount.getNickName()
                            + context.getResources().getString(R.string.default_share_title_tail);
                }
                shareObj.setTitle(shareItem.shareTitle);

                // The subtitle falls back to the content first and to the default string second,
                // and the result is stored back into the item.
                if (TextUtils.isEmpty(shareItem.shareSubtitle)) {
                    if (!TextUtils.isEmpty(shareItem.shareContent)) {
                        shareItem.shareSubtitle = shareItem.shareContent;
                    } else {
                        shareItem.shareSubtitle = context.getResources().getString(R.string.default_share_subtitle);
                    }
                }
                shareObj.setSubtitle(shareItem.shareSubtitle);
                shareObj.setContent(shareItem.shareContent);

                // A missing url is built from the pid when there is one. A present url gets the
                // videofrom tag appended
                // with '&', which expects the url to already have a query part. For example,
                // "a?x=1" becomes "a?x=1&videofrom=qqlivebroadcast", and a url that already has
                // the tag is left alone.
                if (TextUtils.isEmpty(shareItem.shareUrl) && reqInfo != null && !TextUtils.isEmpty(reqInfo.pid)) {
                    shareItem.shareUrl = "http://m.share.example/whyme/index.html?ptag=and_qqlivebroadcast&videofrom=qqlivebroadcast&pid=" + reqInfo.pid;

                } else if (!TextUtils.isEmpty(shareItem.shareUrl)) {
                    //强制加上videofrom=qqlivebroadcast
                    if(!shareItem.shareUrl.contains("videofrom=qqlivebroadcast"))
                    {
                        shareItem.shareUrl += "&videofrom=qqlivebroadcast";
                    }
                }

                // Both url fields get the same value, and this branch always marks the content as
                // VIDEO.
                shareObj.setVideoUrl(shareItem.shareUrl);
                shareObj.setUrl(shareItem.shareUrl);
                shareObj.setContentType(ShareContentType.VIDEO);

                // As in the anchor branch, an empty image falls back to the account's head image,
                // which is also stored into the item.
                if (TextUtils.isEmpty(shareItem.shareImgUrl)) {
                    shareItem.shareImgUrl = userAccount.getHeadImgUrl();
                }
                shareObj.setImgUrl(shareItem.shareImgUrl);
                shareObj.setContentTail(shareItem.shareContentTail);
            }
        }

        return shareObj;
    }

    /**
     * 分享场景枚举。
     * 所有分享场景在此定义
     */
    public static enum ShareScene {
      ORDER_LIVE,
      START_RECORD_LIVE,
      WATCH_LIVE,
      RECORD_LIVE_FINISH,
      WATCH_LIVE_FINISH,
      WATCHING_REMIND,
      WATCHED_REMIND_FINISH,
      WATCHING_VING_REMIND,
      WATCHING_VING_REMIND_FINISH,
      LIVE_SUBSCIRBE,
      H5,
      ANCHOR_LIVE,
      /**
       * This value and the next are the only ones the builders test. They bypass buildShareObj and
       * produce WEB_PAGE objects, while every other value takes the VIDEO path.
       */
      ANCHOR_SPACE, // 主播空间
      SEND_GIFT_SHARE_DIALOG; // 送礼后分享
    }
}
