package com.tencent.common.util;

public class UrlPathUtils
{
    public static String getPathFromUrl(String url)
    {
        if (url == null)
        {
            return null;
        }
        int pos = url.indexOf("://");
        if (pos < 0)
        {
            return new String(url);
        }

        pos += 3;

        int end = url.indexOf('/', pos);
        String path = null;

        if (end < 0)
        {
            path = new String("/");
        }
        else
        {
            path = url.substring(end);
        }

        return path;
    }
}
