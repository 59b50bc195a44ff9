/*
 * Plain holder for a record's title, subtitle, image and action URLs.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

public class RecordText {
    public String title;
    public String subtitle;
    public String imageUrl;
    public String actionUrl;
}
