/*
 * Empty abstract base that ImageCache2 extends; it declares no members.
 */
package com.tencent.qqlivebroadcast.imagecache;

public abstract class ImageCacheBase
{
}
