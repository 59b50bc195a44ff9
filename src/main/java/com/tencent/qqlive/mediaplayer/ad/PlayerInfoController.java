/*
 * Contract that takes player info, a report string and user info, plus a listener for player info
 * events.
 */
package com.tencent.qqlive.mediaplayer.ad;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

public interface PlayerInfoController {

    void setListener(PlayerInfoListener listener);

    void setPlayerInfo(TVK_PlayerVideoInfo playerInfo, String reportInfo, TVK_UserInfo userInfo);

}
