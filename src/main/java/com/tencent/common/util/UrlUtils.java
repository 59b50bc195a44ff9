/*
 * Formats counts for display and adds or removes query parameters in URL strings.
 */
package com.tencent.common.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class UrlUtils {
    protected static DecimalFormat decimalFormat = new DecimalFormat("#0.0");

    /**
     * Formats a count in units of ten thousand (万) or a hundred million (亿), with one truncated
     * decimal. Example: 123456 gives "12.3万", 12999 gives "1.2万" and 150000000 gives "1.5亿". 9999
     * and any negative count are printed as they are.
     */
    public static String formatCount(long count) {
        if (count == 0) {
            return "0";
        }

        StringBuffer sb = new StringBuffer();

        long n1 = count / 10000; // 以万为单位
        if (n1 > 0) {
            long n2 = n1 / 10000;
            if (n2 > 0) { // > 亿
                long remaining = n1 % 10000;

                sb.append(n2);

                n2 = remaining / 1000;
                if (n2 > 0) {
                    sb.append(".").append(n2);
                }

                sb.append("亿");
            }
            else { // > 万
                sb.append(n1 % 10000);

                n1 = count % 10000 / 1000;
                if (n1 > 0) {
                    sb.append(".").append(n1);
                }

                sb.append("万");
            }
        }
        else {
            sb.append(count);
        }

        return sb.toString();
    }

    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);

            return true;
        }
        catch (Exception e) {
        }

        return false;
    }

    public static String appendUrlParam(String url, String urlParam) {
        if (TextUtils.isEmpty(url)) return "";
        int index = url.indexOf("?");
        // Example with "y=2": "a?x=1" gives "a?x=1&y=2", "a?" gives "a?y=2", and "a" gives
        // "a?y=2". An empty url returns "" without the parameter.
        if (index > 0) { //防止?出现在开头
            if (url.endsWith("?")) { 
                url += urlParam;
            } else {
                if (url.endsWith("&")) { 
                    url += urlParam;
                } else {
                    url += "&" + urlParam;
                }
            }
        } else {
            url += "?" + urlParam;
        }
        return url;
    }

    public static String removeUrlParam(String url, String paramName) {
        if (TextUtils.isEmpty(url)) return "";
        
        // paramName is inserted into the patterns unescaped, so it is matched as a regular
        // expression. Example removing x: "a?x=1&y=2" becomes "a?y=2" through the second pattern,
        // and "a?y=2&x=1" becomes "a?y=2" through the first. A lone "?" left at the end is
        // stripped.
        String regex = "(&" + paramName + "=[^&]*)";
        url = url.replaceAll(regex, "");
        regex = "(\\?" + paramName + "=[^&]*[&]?)";
        url = url.replaceAll(regex, "?");
        regex = "(\\?$)";
        url = url.replaceAll(regex, "");
        return url;
    }
}
