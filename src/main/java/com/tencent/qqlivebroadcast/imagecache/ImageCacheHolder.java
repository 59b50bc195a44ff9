/*
 * Holder whose class initialization creates the single ImageCache2 lazily and thread-safely on
 * first getInstance.
 */
package com.tencent.qqlivebroadcast.imagecache;

class ImageCacheHolder
{
    static ImageCache2 instance = new ImageCache2();
}
