/*
 * Formats byte counts as short human-readable strings and measures rendered text width with a
 * Paint.
 */
package com.tencent.common.util;

import android.graphics.Paint;

/**
 *@Description:文件体积格式化工具
 */
public class StorageSizeUtil {

    public static String formatSizeWithUnit(long size,String unit)
    {
        double GB = 1024 *1024 *1024;// 定义G
        double MB = 1024 * 1024;// 定义MB
        double KB = 1024;// 定义KB
        // Thresholds are 1000 units but divisors are 1024, and values are truncated to one
        // decimal: 1,500,000 bytes is under 1000 MB but at least 1000 KB, giving 14.3 truncated to
        // 14, then "1.4M" plus unit.
        if (size / (1000 * MB) >= 1) {
            // 如果当前Byte的值大于等于1000MB
            return (Double.toString((((long)(size * 10.0/GB)) / 10.0)))+ "G"+unit;
        } else if (size / (1000 * KB) >= 1) {
            // 如果当前Byte的值大于等于1000KB
            return  (Double.toString((((long)(size * 10.0/MB)) / 10.0)))+ "M"+unit;
        } else if (size / 1000.0 >= 1) {
            // 如果当前Byte的值大于等于1000B
            return (Double.toString((((long)(size * 10.0/KB)) / 10.0))) + "K"+unit;
        } else {
            // The byte branch omits unit.
            return size + "B";
        }
    }

    private static final double KB = 1024;            //定义KB
    private static final double MB = 1024 * 1024;     //定义MB
    private static final double GB = 1024 * 1024 * 1024;   // 定义GB

    /**
     * 格式化文件大小
     * 将字节数转化为 “文件大小的文本显示样式”
     *
     * @param size                 文件大小-byte
     * @param needCheckLongSingle 是否确保显示长度不超过6个字符
     * @return 格式化
     */
    @SuppressWarnings("SameParameterValue")
    public static String formatSize(long size, boolean needCheckLongSingle) {
        boolean isOverLimit = false;
        String result;
        if (size / (1000 * MB) >= 1) {
            // Same thresholds as above, truncated to two decimals instead of one.
            result = Double.toString((((long) (size * 100.0 / GB)) / 100.0)) + "GB";
        } else if (size / (1000 * KB) >= 1) {
            result = Double.toString((((long) (size * 100.0 / MB)) / 100.0)) + "MB";
        } else if (size / 1000.0 >= 1) {
            result = Double.toString((((long) (size * 100.0 / KB)) / 100.0)) + "KB";
        } else {
            result = size + "B";
            // Marks the byte case so it is never shortened below.
            isOverLimit = true;
        }

        if (needCheckLongSingle && !isOverLimit) {
            // Keeps the first four characters, dropping a trailing dot, plus the two-letter unit:
            // "123.45MB" becomes "123." then "123MB".
            if (result.length() >= 7) {
                String headStr = result.substring(0, 4);
                if (headStr.endsWith(".")) {
                    headStr = headStr.substring(0, 3);
                }
                result = headStr + result.substring(result.length() - 2, result.length());
            }
        }

        return result;
    }

    /**
     * 测量文本宽度
     *
     * @param paint 画笔
     * @param text  文本内容
     * @return 文本宽度
     */
    public static float measureTextWidth(Paint paint, String text) {
        float ret = 0.0f;
        if (text != null) {
            float[] width = new float[text.length()];
            // Sums per-character advances from the Paint; null text yields 0.
            paint.getTextWidths(text, width);
            for (float w : width) {
                ret += w;
            }
        }
        return ret;
    }

}
