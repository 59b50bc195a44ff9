/*
 * Payment constants computed once, when the class loads: the diamond display name from app
 * resources, and the qq and wx pf prefixes, each ending in the channel id read at that moment.
 */
package com.tencent.qqlivebroadcast.business.property;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.config.ChannelConfig;

public class MidasConfig {
    public final static String diamondName = BroadcastApplication.getAppContext().getResources().getString(R.string.property_diamond_name);

    public final static String qqPfValue = "qq_m_qq-2001-android-" + ChannelConfig.getInstance().getChannelId();
    public final static String wxPfValue = "qq_m_wx-2001-android-" + ChannelConfig.getInstance().getChannelId();
}
