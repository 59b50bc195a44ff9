/*
 * Applies colours and backgrounds given as strings. A leading # means a colour literal, a string
 * accepted by TimeFormatUtil.isDecimal is parsed as a resource id, and anything else, empty
 * included, falls back to the given default.
 */
package com.tencent.qqlivebroadcast.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.IconTagText;

import java.util.Map;

public class ViewStyleUtils {
    public static void setViewBackground(View view, String color, int base) {
        if (TextUtils.isEmpty(color)) {
            view.setBackgroundResource(base);
        } else if (color.startsWith("#")) {
            // Color.parseColor throws IllegalArgumentException for a #-string it can't parse, and
            // nothing here catches it.
            view.setBackgroundColor(Color.parseColor(color));
        } else if (TimeFormatUtil.isDecimal(color)) {
            view.setBackgroundResource(Integer.parseInt(color));
        } else {
            view.setBackgroundResource(base);
        }
    }

    /**
     * Both the default and decimal strings go through CommonUtils.getColor2, while # literals are
     * used directly as the colour.
     */
    public static void setTextViewColor(TextView view, String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            view.setTextColor(CommonUtils.getColor2(defaultColor));
        } else if (color.startsWith("#")) {
            view.setTextColor(Color.parseColor(color));
        } else if (TimeFormatUtil.isDecimal(color)) {
            view.setTextColor(CommonUtils.getColor2(Integer.parseInt(color)));
        } else {
            view.setTextColor(CommonUtils.getColor2(defaultColor));
        }
    }

    public static IconTagText findIconTag(Map<String, IconTagText> iconTagMap, String key) {
        // Returns null when CommonUtils.isMapEmpty reports the map empty, when the key is empty,
        // or when the key has no entry.
        return (CommonUtils.isMapEmpty(iconTagMap) || TextUtils.isEmpty(key)) ? null : iconTagMap.get(key);
    }
}
