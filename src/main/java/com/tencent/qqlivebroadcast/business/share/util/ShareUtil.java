/*
 * Static helpers for sharing: opening the anchor-space share dialog and reporting the click,
 * checking sharer availability through SharerFactory, and compressing a bitmap into JPEG thumbnail
 * bytes. Each availability check creates a sharer through the factory and asks isAvailable.
 */
package com.tencent.qqlivebroadcast.business.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.qqlivebroadcast.business.share.api.ShareFacade.ShareScene;
import com.tencent.qqlivebroadcast.business.share.bean.SharePageType;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer.SharePlatform;
import com.tencent.qqlivebroadcast.business.share.sharer.SharerFactory;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ClickShareReportObj;
import com.tencent.qqlivebroadcast.component.webPage.share.ShareDialogBuilder;
import com.tencent.qqlivebroadcast.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * ClassName: ShareUtil.java <br>
 * Description: 分享工具类 <br>
 */
public class ShareUtil {

    /**
     * Upper bound in pixels for the longer edge of a thumbnail.
     */
    private static final int THUMBNAIL_MAX_SIZE = 100;

    public static void showShareDialog(Context mContext, boolean isActivity, 
            @Nullable CharSequence title, @Nullable CharSequence cancelText, @NonNull String actorId, int shareUserId) {
        // isActivity picks the page type; its ordinal is also the value reported after the dialog
        // is shown.
        SharePageType type = SharePageType.NORMAL_ACTOR_SPACE;
        if (isActivity) {
            type = SharePageType.SPECIAL_ACTIVITY_ACTOR_SPACE;
        }
        ShareReqInfo info = new ShareReqInfo(ShareScene.ANCHOR_SPACE,
                actorId, type, 0);
        new ShareDialogBuilder(mContext)
                .setCancelText(cancelText)
                .setTitle(title)
                .setShareReqInfo(info)
                .setClickListener(new ShareClickListener(shareUserId))
                .build()
                .show();

        ClickShareReportObj clickShareReportObj = new ClickShareReportObj(type.ordinal());
        clickShareReportObj.report();
    }

    
    /**
     * 是否可用
     * 
     * @param platform
     * @return true or false
     */
    public static boolean isSharerReady(SharePlatform platform) {
        Sharer sharer = SharerFactory.create(platform);
        // A null sharer from the factory counts as not available.
        return sharer != null ? sharer.isAvailable() : false;
    }
    
    /**
     * 是否所有分享方式都不可用
     * 
     * @return true or false
     */
    public static boolean noSharerReady() {
        boolean noWeixinOrWeibo = true;
        // Stops at the first available platform; returns true only if every platform's sharer is
        // null or unavailable.
        for (SharePlatform platform : SharePlatform.values()) {
            Sharer sharer = SharerFactory.create(platform);
            if (sharer != null && sharer.isAvailable()) {
                noWeixinOrWeibo = false;
                break;
            }
        }
        return noWeixinOrWeibo;
    }

    /**
     * 压缩图片
     * 
     * @param srcBitmap 原图 return 压缩后的图片
     */
    public static byte[] compressThumbnail(Bitmap srcBitmap) {
        if (srcBitmap == null) {
            return null;
        }

        // The longer side is clamped to 100 and the other is scaled with integer division. For
        // 400x300, width becomes 100 and height 100*300/400 = 75; for 300x400 it is 75x100. Square
        // images use the else branch, so 200x200 becomes 100x100.
        int dstBitmapWidth = srcBitmap.getWidth();
        int dstBitmapHeight = srcBitmap.getHeight();
        if (dstBitmapHeight > THUMBNAIL_MAX_SIZE || dstBitmapWidth > THUMBNAIL_MAX_SIZE) {
            if (dstBitmapWidth > dstBitmapHeight) {
                dstBitmapWidth = THUMBNAIL_MAX_SIZE;
                dstBitmapHeight = THUMBNAIL_MAX_SIZE * srcBitmap.getHeight() / srcBitmap.getWidth();
            } else {
                dstBitmapHeight = THUMBNAIL_MAX_SIZE;
                dstBitmapWidth = THUMBNAIL_MAX_SIZE * srcBitmap.getWidth() / srcBitmap.getHeight();
            }

            Bitmap dstBitmap = Bitmap.createScaledBitmap(srcBitmap, dstBitmapWidth, dstBitmapHeight, true);
            srcBitmap = dstBitmap;
        }

        // Quality starts at 85 and drops by 10 per pass. Because the loop runs while quality is
        // above 50, passes at 85, 75, 65 and 55 always run, and the last result wins. Encoding
        // keeps going at lower quality only while the result is over 32 MiB.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] result = null;
        int quality = 85;
        do {
            try {
                // Reset drops the previous pass's bytes. Closing a ByteArrayOutputStream has no
                // effect, so the same stream can be reused on the next pass.
                output.reset();
                srcBitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
                result = output.toByteArray();
                output.flush();
                output.close();
            } catch (Exception e) {
                Logger.logError(e);
            } finally {
                try {
                    output.close();
                } catch (IOException e1) {
                    Logger.logError(e1);
                }
            }
            quality -= 10;
        } while ((result != null && result.length > 32 * 1024 * 1024) || quality > 50);
        // A result still over 32 MiB is dropped. The method also returns null for a null bitmap,
        // or when every encode failed.
        if (result != null && result.length > 32 * 1024 * 1024) {
            result = null;
        }
        return result;
    }
}
