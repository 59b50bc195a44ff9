package com.tencent.qqlivebroadcast.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qqlivebroadcast.log.Logger;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL encoding of values put into action urls and query strings, and the file path behind a
 * content Uri.
 */
public class FileUriUtil {
    private static final String TAG = "FileUriUtil";

    /** UTF-8 URL encoding; "" for null or on failure. */
    public static String encodeOrEmpty(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            Logger.logError(TAG, e);
            return "";
        }
    }

    /** UTF-8 URL decoding; "" for null or on failure. */
    public static String decodeOrEmpty(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            Logger.logError(TAG, e);
            return "";
        }
    }

    /**
     * The path of a file Uri, or the "_data" column that the media provider gives for a content
     * Uri; null when there is none.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            Logger.logError(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
