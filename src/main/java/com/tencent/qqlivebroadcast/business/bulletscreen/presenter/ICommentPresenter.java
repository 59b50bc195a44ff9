/*
 * Holds a shared comment padding computed from 4 dp.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.presenter;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.common.util.DisplayUtils;

public interface ICommentPresenter {

    //comments padding, unit:pixel
    public static final int padding = DisplayUtils.dpToPx(BroadcastApplication.getAppContext(), 4.0F);

}
