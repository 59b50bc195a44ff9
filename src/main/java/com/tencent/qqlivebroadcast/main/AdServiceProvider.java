/*
 * Implements the ad SDK's AdServiceHandler callbacks for this app. Only showSharePanel opens any
 * UI: it copies the ad's share fields into a ShareObj and shows the app's own share dialog.
 * createUriFromVid builds a detail-page URI from a video id. The other hooks return null or false
 * or have empty bodies, so the SDK gets no login state, permission result, intent handling,
 * loading service or extra info from here.
 */
package com.tencent.qqlivebroadcast.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.tencent.ads.view.AdServiceHandler;
import com.tencent.ads.view.AdServiceListener;
import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;
import com.tencent.qqlivebroadcast.component.webPage.share.ShareDialogBuilder;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * Ad Service 相关
 */
class AdServiceProvider implements AdServiceHandler {
    @Override
    public String getLoginStatus() {
        return null;
    }

    @Override
    public boolean checkPermission(Context context, String permission) {
        return false;
    }

    /** The app's own detail page of that video, as the action urls elsewhere in the app write it. */
    @Override
    public String createUriFromVid(String vid) {
        return "txlive://views/LiveDetailView?vid=" + vid;
    }

    @Override
    public boolean handleIntentUri(Context context, String uri) {
        return false;
    }

    @Override
    public void showLoginPanel(Activity activity, String action, String data) {
    }

    @Override
    public void shareToWXFriend(Activity activity, String imgUrl,
                                String title, String description, String shareUrl,
                                AdServiceListener listener) {

    }

    @Override
    public void gotoGooglePlay(Activity activity, String url) {
    }

    @Override
    public void scanQRCode(Activity activity, AdServiceListener listener) {
    }

    @Override
    public void shareToWXTimeLine(Activity activity, String imgUrl,
                                  String title, String description, String shareUrl,
                                  AdServiceListener listener) {

    }

    @Override
    public void showSharePanel(Activity activity, String imgUrl,
                               String title,
                               String description, String shareUrl,
                               boolean isAds,
                               AdServiceListener listener) {
        Logger.logInfo("MyAdServiceProvider", "showSharePanel");
        // The ad's description becomes the share subtitle. The content type is fixed to WEB_PAGE,
        // so shareUrl is what gets shared as a link.
        ShareObj shareObj = new ShareObj();
        shareObj.setImgUrl(imgUrl);
        shareObj.setTitle(title);
        shareObj.setSubtitle(description);
        shareObj.setUrl(shareUrl);
        shareObj.setContentType(ShareObj.ShareContentType.WEB_PAGE);

        // The dialog is built on the caller's activity and shown at once. Nothing is passed back
        // to the ad SDK when the share completes.
        Dialog dialog = new ShareDialogBuilder(activity).setShareObj(shareObj).build();
        dialog.show();
    }

    @Override
    public void requestPermission(Activity activity, String permission, AdServiceListener listener) {
    }

    @Override
    public LoadingService generateAdLoadingService() {
        return null;
    }

    @Override
    public Object getExtendInfo(String requestQuest) {
        return null;
    }

    @Override
    public void registerLoginStatusListener(AdServiceListener listener) {
    }


    @Override
    public void unregisterLoginStatusListener(AdServiceListener listener) {
    }
}
