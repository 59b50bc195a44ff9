/*
 * Plain mutable user record: an int type plus name, avatar and URL strings.
 */
package com.tencent.chickendinnerdanmaku.model;

public final class DanmakuUserInfo {
    public int type = 0;
    public String name = "";
    public String avatar = "";
    public String url = "";
}
