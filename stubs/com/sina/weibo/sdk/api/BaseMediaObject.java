package com.sina.weibo.sdk.api;

import java.io.Serializable;

/**
 * Stand-in for the Weibo share SDK (not served): the fields every shared object carries.
 */
public abstract class BaseMediaObject implements Serializable {
    public String actionUrl;
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String defaultText;

    /** A shared object needs a link, an id and a title. */
    public boolean checkArgs() {
        return actionUrl != null && actionUrl.length() > 0 && identify != null && identify.length() > 0
                && title != null && title.length() > 0;
    }
}
