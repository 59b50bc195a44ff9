/*
 * Maps a presentation type to a concrete presenter. Both bottom text types share the normal
 * presenter, the middle text type gets the director presenter and the top text-and-image type gets
 * the gift presenter. Any other type is logged as an error and falls back to the normal presenter,
 * so every non-null type yields a presenter.
 */
package com.tencent.chickendinnerdanmaku.presenter;

import android.content.Context;
import android.view.View;

import com.tencent.chickendinnerdanmaku.config.Logger;
import com.tencent.chickendinnerdanmaku.comment.AbstractPresenter;
import com.tencent.chickendinnerdanmaku.constant.DanmakuPresentType;

import java.util.List;

public class DanmakuPresenterFactory {
    public static IDanmakuPresenter create(DanmakuPresentType danmakuPresentType, Context context, View view, DanmakuEventListener danmakuEventListener, List<AbstractPresenter> list) {
        BaseDanmakuPresenter danmakuPresenter;
        // A null type makes this switch throw NullPointerException before any case is tried.
        switch (danmakuPresentType) {
            case TYPE_BOTTOM_LIVE_TEXT:
            case TYPE_BOTTOM_VOD_TEXT:
                danmakuPresenter = new NormalDanmakuPresenter(danmakuPresentType, context, view, danmakuEventListener, list);
                break;
            case TYPE_MIDDLE_TEXT:
                danmakuPresenter = new DirectorDanmakuPresenter(context, view, danmakuEventListener, list);
                break;
            case TYPE_TOP_TEXT_IMG:
                danmakuPresenter = new GiftDanmakuPresenter(context, view, danmakuEventListener, list);
                break;
            default:
                Logger.error("DanmakuPresenterFactory", "wrong comment mType:" + danmakuPresentType);
                danmakuPresenter = new NormalDanmakuPresenter(danmakuPresentType, context, view, danmakuEventListener, list);
                break;
        }
        return danmakuPresenter;
    }
}
