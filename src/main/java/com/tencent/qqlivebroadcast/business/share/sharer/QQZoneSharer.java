/*
 * Shares a ShareObj to QQ Zone. doShare packs the title, summary, link and one image URL or local
 * path into a Bundle, then launches QQShareActivity with that Bundle and the QQ_ZONE platform.
 * shareToQQ takes such a Bundle and a listener and passes them to the tauth client's shareToQzone.
 * onComplete, onCancel and onError pass the outcome to the callback held in callbackRef, each
 * tagged QQ_ZONE. One instance is shared through getInstance, and its tauth client is created
 * once, in the constructor.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.util.CacheWriter;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.share.activity.QQShareActivity;
import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class QQZoneSharer extends QQSharerBase{
    /**
     * Single shared instance, created lazily by getInstance; volatile so a thread that reads it
     * non-null also sees its constructed fields.
     */
    private static volatile QQZoneSharer instance = null;

    public static QQZoneSharer getInstance(){
        if(instance == null){
            synchronized (QQZoneSharer.class){
                instance = new QQZoneSharer();
            }
        }
        return instance;
    }

    private QQZoneSharer(){
        // The tauth client is bound to the application context rather than to an Activity.
        tauthClient = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", BroadcastApplication.getAppContext());
    }

    @Override
    protected void doShare(ShareObj shareObj) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareObj.getTitle());
        // The summary is the subtitle with the content tail appended, e.g. "Live now" + " - watch"
        // gives "Live now - watch".
        params.putString("summary", shareObj.getSubtitle()+shareObj.getContentTail());
        params.putString("targetUrl", shareObj.getUrl());
        ArrayList<String> urlList = new ArrayList<String>();

        if(!TextUtils.isEmpty(shareObj.getImgUrl()))
        {
            if(shareObj.getImgUrl().startsWith("http")) {
                urlList.add(shareObj.getImgUrl());
                params.putStringArrayList("imageUrl", urlList);
            }
            else if(shareObj.getImgUrl().startsWith("file://"))
            {
                urlList.add(shareObj.getImgUrl().replace("file://",""));
                params.putStringArrayList("imageUrl", urlList);
            }
        }
        else
        {
            // No image given: write the app logo to a local file and share that
            File thumbDir = new File(CacheWriter.getAppCacheDir());
            File thumbFile = new File(thumbDir, "logo.jpg");
            try{
                // An old logo.jpg is deleted first so that createNewFile can succeed and the JPEG
                // is written fresh on each share.
                if (thumbFile.exists()) {
                    thumbFile.delete();
                }
                if (thumbFile.createNewFile()) {
                    Bitmap bitmap = BitmapUtil.decodeSampledResource(R.drawable.logo);
                    if (bitmap != null) {
                        FileOutputStream fout = new FileOutputStream(thumbFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout);
                        fout.flush();
                        fout.close();
                    }
                }
                urlList.add(thumbFile.getAbsolutePath());
                params.putStringArrayList("imageUrl", urlList);
            }catch (Exception e)
            {
                // Any I/O failure is only logged; imageUrl then stays unset and the share still
                // goes ahead without an image.
                Logger.logError(e);
            }
        }

        Intent intent = new Intent();
        intent.setClass(BroadcastApplication.getAppContext(), QQShareActivity.class);
        intent.putExtra("key_extra_qq_share_info", params);
        // The platform travels as the enum ordinal, so the receiver must map it back using the
        // same SharePlatform ordering.
        intent.putExtra("key_extra_share_platform", Sharer.SharePlatform.QQ_ZONE.ordinal());
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context,
        // not from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BroadcastApplication.getAppContext().startActivity(intent);
    }

    @Override
    public void onComplete() {
        if(callbackRef != null)
        {
            SharerCallback callback = callbackRef.get();
            if(callback != null)
            {
                callback.onSuccess(Sharer.SharePlatform.QQ_ZONE);
            }
        }
    }

    @Override
    public void onCancel() {
        if(callbackRef != null)
        {
            SharerCallback callback = callbackRef.get();
            if(callback != null)
            {
                callback.onCancel(Sharer.SharePlatform.QQ_ZONE);
            }
        }
    }

    @Override
    public void onError(int code, String errorInfo) {
        if(callbackRef != null)
        {
            SharerCallback callback = callbackRef.get();
            if(callback != null)
            {
                callback.onError(Sharer.SharePlatform.QQ_ZONE, code, errorInfo);
            }
        }
    }

    @Override
    public void shareToQQ(Activity activity, Bundle params, com.tencent.tauth.IUiListener listener) {
        // Without a tauth client the request is dropped and the listener is never called.
        if (tauthClient != null) {
            tauthClient.shareToQzone(activity, params, listener);
        }
    }
}
