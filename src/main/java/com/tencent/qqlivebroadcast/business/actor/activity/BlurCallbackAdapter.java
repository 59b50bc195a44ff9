/*
 * First step of the background blur: when the image cache reports a loaded image, its bitmap goes
 * to DisplayUtils.blurBitmap with the activity's getBlurBitmapCallBack, which receives the blurred
 * result.
 */
package com.tencent.qqlivebroadcast.business.actor.activity;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.imagecache.CachedImage;
import com.tencent.qqlivebroadcast.imagecache.ImageCacheCallbackAdapter;

class BlurCallbackAdapter extends ImageCacheCallbackAdapter {

    final ActorMainActivity activity;

    BlurCallbackAdapter(ActorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(CachedImage image) {
        DisplayUtils.blurBitmap(image.getBitmap(), activity.getBlurBitmapCallBack);
    }
}
