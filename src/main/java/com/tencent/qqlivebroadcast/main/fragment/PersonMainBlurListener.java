/*
 * When the header image has loaded, sends its bitmap to be blurred. The result goes to the
 * fragment's blur callback.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.imagecache.CachedImage;
import com.tencent.qqlivebroadcast.imagecache.ImageCacheCallbackAdapter;

/**
 * 图片加载完成后将其转换成高斯模糊图片
 */
class PersonMainBlurListener extends ImageCacheCallbackAdapter {
    final PersonMainFragment fragment;

    PersonMainBlurListener(final PersonMainFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onImageLoaded(CachedImage cachedImage) {
        // The fragment's getBlurBitmapCallBack field receives the blurred bitmap, which then goes
        // on to PersonMainBitmapCallback.
        DisplayUtils.blurBitmap(cachedImage.getBitmap(), fragment.getBlurBitmapCallBack);
    }
}
