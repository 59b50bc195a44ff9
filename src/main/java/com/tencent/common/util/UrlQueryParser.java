/*
 * Parses the query string of a URL into a map of URL-decoded values. Returns null when the URL is
 * empty, has no "?", or has nothing after it.
 */
package com.tencent.common.util;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class UrlQueryParser {

    public static HashMap<String, String> getQueryParams(String url) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        int index = url.indexOf("?");
        if (index != -1) {
            String queryLine = url.substring(index + 1);
            HashMap<String, String> res = parseQueryString(queryLine);
            return res;
        }
        return null;
    }

    private static HashMap<String, String> parseQueryString(String qlStr) {
        if (TextUtils.isEmpty(qlStr)) {
            return null;
        }

        HashMap<String, String> result = new HashMap<String, String>();

        String[] segs = qlStr.split("&");
        for (String str : segs) {
            // Only pairs that split into exactly two parts are kept. "a=b=c" and "a" are skipped,
            // and so is "a=", since split drops the trailing empty part.
            String[] subSets = str.split("=");
            if (subSets.length == 2) {
                String key = subSets[0];
                String value = subSets[1];

                // 参数值需要URL解码
                try {
                    // If decoding fails, the raw undecoded value is kept.
                    value = URLDecoder.decode(value,"utf-8");
                } catch (IllegalArgumentException e) {
                    Logger.logError(e);
                } catch (UnsupportedEncodingException e) {
                	Logger.logError(e);
                }
                
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    // A repeated key keeps the last value seen.
                    result.put(key, value);
                }
            }
        }
        
        return result;
    }
}
