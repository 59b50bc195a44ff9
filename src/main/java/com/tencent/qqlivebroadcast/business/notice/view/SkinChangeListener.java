package com.tencent.qqlivebroadcast.business.notice.view;

/**
 * canChangeSkin decides whether SkinTouchListener consumes touches on the skin panel.
 */
public interface SkinChangeListener {
    /**
     * 更改美化程度
     *
     * @param level 等级
     */
    public void onSkinProgress(int level);

    /**
     * 是否可以更改美化
     */
    public boolean canChangeSkin();
}
