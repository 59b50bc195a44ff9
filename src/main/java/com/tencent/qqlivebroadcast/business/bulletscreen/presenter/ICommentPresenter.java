package com.tencent.qqlivebroadcast.business.bulletscreen.presenter;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.util.DensityUtil;

/**
 * padding is computed once, from the application context, when the interface is initialised. At
 * density 3 it is 12 px.
 */
public interface ICommentPresenter {

    //comments padding, unit:pixel
    public static final int padding = DensityUtil.dip2px(BroadcastApplication.getAppContext(), 4.0F);

}
