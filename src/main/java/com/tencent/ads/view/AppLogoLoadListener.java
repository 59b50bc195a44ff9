/*
 * Stores a downloaded app logo on its DownloadItem when the image load completes. If the load was
 * canceled or produced a null bitmap, logoBitmap keeps its previous value.
 */
package com.tencent.ads.view;

import android.graphics.Bitmap;

import com.tencent.ads.data.DownloadItem;
import com.tencent.ads.service.ImageLoad;
import com.tencent.ads.service.ImageLoad.LoadListener;
import com.tencent.ads.utility.SLog;

class AppLogoLoadListener implements LoadListener {

    final AdView adView;
    private final ImageLoad load;
    private final DownloadItem item;

    AppLogoLoadListener(AdView adView, ImageLoad load, DownloadItem item) {
        this.adView = adView;
        this.load = load;
        this.item = item;
    }
    
    @Override
    public void onReceived(Bitmap bitmap) {
        if (!load.isCanceled() && bitmap != null) {
            SLog.d("AdView", "downloadAppLogo done");
            item.logoBitmap = bitmap;
        }
    }

}
