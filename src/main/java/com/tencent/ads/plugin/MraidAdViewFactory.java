package com.tencent.ads.plugin;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.ads.mraid.MraidAdView;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.view.AdServiceHandler;

/**
 * Makes the rich media view of an H5 ad; null where H5 can't run or the web view can't be made.
 */
public class MraidAdViewFactory {

    public static BaseMraidAdView createMraidAdView(Context context, RichMediaAdView richMediaAdView,
            FrameLayout expandContainer, AdServiceHandler adServiceHandler, boolean isSafe, boolean isSplash) {
        if (!Utils.isH5Supported()) {
            return null;
        }
        try {
            return new MraidAdView(context, richMediaAdView, expandContainer, adServiceHandler, isSafe, isSplash);
        } catch (Throwable t) {
            SLog.e("MraidAdViewFactory", "create failed", t);
            return null;
        }
    }
}
