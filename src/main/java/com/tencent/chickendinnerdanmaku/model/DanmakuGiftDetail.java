package com.tencent.chickendinnerdanmaku.model;

/**
 * The gift item of a pushed gift comment, copied field by field from the server's gift item.
 */
public final class DanmakuGiftDetail {

    public String id = "";
    public String name = "";
    public String icon = "";
    public String leftTopIcon = "";
    public String unit = "";
    public String sfx = "";
    public int popularity = 0;
    public int num = 0;
    public int combo = 0;
    public int showFly = 0;
    public int showEffectAnimation = 0;

    @Override
    public String toString() {
        return "DanmakuGiftDetail{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", num=" + num
                + ", combo=" + combo + '}';
    }
}
