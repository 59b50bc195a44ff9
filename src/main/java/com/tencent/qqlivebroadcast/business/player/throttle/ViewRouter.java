package com.tencent.qqlivebroadcast.business.player.throttle;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.common.account.LoginSpConfig;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.PlayerViewUIType;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;

import java.util.HashMap;

public final class ViewRouter {
    /**
     * Returns null for a null videoInfo. Only stream_id goes through Uri.encode; every other value
     * is appended exactly as its getter returns it.
     */
    public static String buildUri(VideoInfo videoInfo) {
        String routerUri = null;
        if (videoInfo != null) {
            // An empty title selects the live form keyed by program_id; otherwise the title is
            // written as cid in the video form.
            if (TextUtils.isEmpty(videoInfo.getTitle())) {
                StringBuilder builder = new StringBuilder();
                builder.append("txlive://views/");
                builder.append("LiveDetailView");
                builder.append("?");
                builder.append("program_id");
                builder.append("=");
                builder.append(videoInfo.getPid());
                builder.append("&");
                builder.append("is_full_screen");
                builder.append("=");
                builder.append(videoInfo.isAdFree() ? "1" : "0");
                builder.append("&");
                builder.append("style");
                builder.append("=");
                // style is 2 for either concert UI type and 1 for any other; applyParams reads it
                // back to choose the UI type.
                builder.append(videoInfo.getUiType() == PlayerViewUIType.CONCERT_LIVE || videoInfo.getUiType() == PlayerViewUIType.CONCERT_REMIND ? "2" : "1");
                builder.append("&");
                builder.append("stream_style");
                builder.append("=");
                builder.append(videoInfo.isFullScreen() ? "1" : "0");
                builder.append("&");
                builder.append("previewImg");
                builder.append("=");
                builder.append(videoInfo.getExtraName());
                if (!videoInfo.isLive() || TextUtils.isEmpty(videoInfo.getPlayUrl())) {
                    if (videoInfo.isVod() && !TextUtils.isEmpty(videoInfo.getVid())) {
                        builder.append("&");
                        builder.append("vid");
                        builder.append("=");
                        builder.append(videoInfo.getVid());
                    }
                    routerUri = builder.toString();
                } else {
                    builder.append("&");
                    builder.append("stream_id");
                    builder.append("=");
                    builder.append(Uri.encode(videoInfo.getPlayUrl()));
                    routerUri = builder.toString();
                }
            } else {
                StringBuilder builder2 = new StringBuilder();
                builder2.append("txlive://views/");
                builder2.append("VideoDetailView");
                builder2.append("?");
                builder2.append("is_full_screen");
                builder2.append("=");
                builder2.append(videoInfo.isAdFree() ? "1" : "0");
                builder2.append("&");
                builder2.append("cid");
                builder2.append("=");
                builder2.append(videoInfo.getTitle());
                builder2.append("&");
                builder2.append("stream_style");
                builder2.append("=");
                builder2.append(videoInfo.isFullScreen() ? "1" : "0");
                // This form writes no program_id, style or previewImg, and vid appears only when
                // present.
                if (!TextUtils.isEmpty(videoInfo.getVid())) {
                    builder2.append("&");
                    builder2.append("vid");
                    builder2.append("=");
                    builder2.append(videoInfo.getVid());
                }
                routerUri = builder2.toString();
            }
        }
        return routerUri;
    }

    /**
     * Does nothing when videoInfo, params or activity is null. VideoDetailView ends with
     * CONCERT_REMIND whatever style says; any other view name derives the UI type from style and
     * the play type.
     */
    public static void applyParams(Activity activity, HashMap<String, String> params, String viewName, VideoInfo videoInfo) {
    	if (videoInfo == null || params == null)
    		return;
    	
    	if (activity == null) {
    		return;
    	}
    	
    	if (viewName != null && viewName.equals("VideoDetailView")) {
			String streamStyle = params.get("stream_style");
			// stream_style 1 forces portrait and marks full screen. Any other value keeps an
			// existing landscape or reverse-landscape request and otherwise forces landscape.
			if (streamStyle != null && streamStyle.equals("1")) {
				//Full screen
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				videoInfo.setFullScreen(true);
			} else {
				if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
						activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
					activity.setRequestedOrientation(activity.getRequestedOrientation());
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				videoInfo.setFullScreen(false);
			}
				
			String full_screen = params.get("is_full_screen");
			if (!TextUtils.isEmpty(full_screen)) {
				// Accepts "1" or "true" in any case; other non-empty values clear the ad-free
				// flag, and a missing key leaves it unchanged.
				videoInfo.setAdFree(full_screen.equals("1") || Boolean.valueOf(full_screen).booleanValue());
			}				
			
			String so_url = params.get("previewImg");
			if (!TextUtils.isEmpty(so_url)) {
				videoInfo.setExtraTitle(so_url);
			}
			
			// Set last, so it replaces any UI type the video had.
			videoInfo.setUiType(PlayerViewUIType.CONCERT_REMIND);
    	} else {
			// Orientation and full-screen handling match the VideoDetailView branch.
			String streamStyle = params.get("stream_style");
			if (streamStyle != null && streamStyle.equals("1")) {
				//Full screen
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				videoInfo.setFullScreen(true);
			} else {
				if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
						activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
					activity.setRequestedOrientation(activity.getRequestedOrientation());
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				videoInfo.setFullScreen(false);
			}
				
			String full_screen = params.get("is_full_screen");
			if (!TextUtils.isEmpty(full_screen)) {
				videoInfo.setAdFree(full_screen.equals("1") || Boolean.valueOf(full_screen).booleanValue());
			}				
				
			String so_url = params.get("previewImg");
			if (!TextUtils.isEmpty(so_url)) {
				videoInfo.setExtraTitle(so_url);
			}
				
			// title feeds the stream id here, and buildUri never writes a title key.
			String title = params.get("title");
			if (!TextUtils.isEmpty(title)) {
				videoInfo.setStreamId(title);
			}
			
			String style = params.get("style");
			// For a live play type, style 1 chooses the anchor or viewer live UI and style 2
			// concert live. A missing or other style leaves the UI type unchanged.
			if (videoInfo.getPlayType() != null && videoInfo.getPlayType() == VideoPlayType.TYPE_LIVE) {
				// LIVE
				if (!TextUtils.isEmpty(style)) {
					if (style.equals("1")) {
						// Anchor UI only when every link from actor to account exists and the
						// account id equals the logged-in inner id; otherwise the normal-user UI.
						if (videoInfo.getActor() != null && videoInfo.getActor().userinfo != null && videoInfo.getActor().userinfo.account != null 
								&& videoInfo.getActor().userinfo.account.id.equals(LoginSpConfig.getInstance().getInnerId())) {
							videoInfo.setUiType(PlayerViewUIType.ANCHOR_LIVE);
						} else {
							videoInfo.setUiType(PlayerViewUIType.NORMAL_USER_LIVE);
						}
				
					} else if (style.equals("2")) {
						videoInfo.setUiType(PlayerViewUIType.CONCERT_LIVE);
					}
				}
			} else {
				// Any non-live play type, including null, uses the remind UIs. Here a missing
				// style defaults to NORMAL_USER_REMIND, and a style other than 1 or 2 leaves the
				// UI type unchanged.
				if (!TextUtils.isEmpty(style)) {
					if (style.equals("1")) {
						if (videoInfo.getActor() != null && videoInfo.getActor().userinfo != null && videoInfo.getActor().userinfo.account != null 
								&& videoInfo.getActor().userinfo.account.id.equals(LoginSpConfig.getInstance().getInnerId())) {
							videoInfo.setUiType(PlayerViewUIType.ANCHOR_REMIND);
						} else {
							videoInfo.setUiType(PlayerViewUIType.NORMAL_USER_REMIND);
						}
				
					} else if (style.equals("2")) {
						videoInfo.setUiType(PlayerViewUIType.CONCERT_REMIND);
					}
				} else {
					videoInfo.setUiType(PlayerViewUIType.NORMAL_USER_REMIND);
				}
			}
				
			// Runs for every play type except VOD, including null. For example, isNeedPreload "1"
			// sets 1, "yes" sets 0, and a missing key changes nothing.
			if (videoInfo.getPlayType() != VideoPlayType.TYPE_VOD) {
				String needPreload = params.get("isNeedPreload");
				if (!TextUtils.isEmpty(needPreload)) {
					boolean flag = needPreload.equals("1");
					videoInfo.getReadyTimeCost().setIsNeedPreload(flag ? 1 : 0);
				}
			}
    	}
    }
}
