/*
 * Plain holder for a poster's image URL, title and uiType, with no logic.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

public class PosterData {
    public String imageUrl;
    public String title;
    public int uiType;
}
