/*
 * Adds callback-style overloads of the page methods. Each takes a JsCallback last, does its work,
 * and answers the page through the inherited callbackToH5, callbackSuccessToH5, callbackParamError
 * or callbackAppErro. Simple calls reuse the WebAppInterface built in OldVersionJsApi. JSON-taking
 * methods read fields with opt* getters, which give 0, false or an empty string for missing keys.
 * Methods that affect the player build an Event with a numeric code and post it to the UI Handler,
 * so the EventSink consumes it on that thread.
 */
package com.tencent.qqlivebroadcast.component.jsapi.api;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tencent.common.util.AppInfo2;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerJsApi extends OldVersionJsApi {

	final EventSink eventProxy;
	protected final Handler uiHandler;

	private WebView webView;
	private PlayerInfo playerInfo;

	/**
	 * Passes handler and webView to the base in its (activity, handler, view) order; the same
	 * handler is also kept here for posting events.
	 */
	public PlayerJsApi( Activity activity, WebView webView, Handler handler,
			EventSink eventSink, PlayerInfo playerInfo ) {
		super( activity, handler, webView );
		this.uiHandler = handler;
		this.eventProxy = eventSink;
		this.webView = webView;
		this.playerInfo = playerInfo;
	}
	
	@JsApiMethod
    public void hideH5(JSONObject param, JsCallback callback) {
		int state = 1;
		if(param != null && param.has("isShowControl")) {
			state = param.optInt("isShowControl", 1);
		}
    	webAppInterface.setPlayerMode(state);
        callbackSuccessToH5(callback);
    }
	
	@JsApiMethod
    public void hideH5(String title, JsCallback callback) {
    	webAppInterface.setTitle(title);
        callbackSuccessToH5(callback);
    }
	
	@JsApiMethod
	public void hideH5(JsCallback callback) {
    	webAppInterface.setPlayerMode(1);
        callbackSuccessToH5(callback);
    }

    @JsApiMethod
    public void showH5(JsCallback callback) {
    	webAppInterface.resumePlayback();
        callbackSuccessToH5(callback);
    }
    
    @JsApiMethod
	public void closeH5(JsCallback callback) {
    	webAppInterface.startPlayback();
        callbackSuccessToH5(callback);
    }
    
	@JsApiMethod
	public void getPlayerSize(JsCallback callback) {
		callbackToH5(callback, webAppInterface.getPlayerDetail());
	}
	
	@JsApiMethod
	public void getCurrentTime(JsCallback callback) {
		// Appending "" turns the int progress into the String that callbackToH5 takes here; for
		// example 125 becomes "125".
		callbackToH5(callback, webAppInterface.getPlayerProgress() + "");
	}
    
    @JsApiMethod
    public void qllogs(String logs, JsCallback callback) {
    	webAppInterface.logMessage(logs);
    	callbackSuccessToH5(callback);
    }
    
    @JsApiMethod
    public void getAppId(JsCallback callback) {
    	callbackToH5(callback, webAppInterface.getDeviceInfoJson());
    }
    
	@JsApiMethod
	public void getDeviceId(JsCallback callback) {
		callbackToH5(callback, webAppInterface.getDeviceId());
	}
	
	@JsApiMethod
	public void getVideoInfo(JsCallback callback) {
		callbackToH5(callback, webAppInterface.getPlayerJson());
	}
	
	@JsApiMethod
	public void getTagInfos(JsCallback callback) {
		callbackToH5(callback, webAppInterface.getPlayerInfo());
	}
	
	@JsApiMethod
	public void getAttentionState(JsCallback callback) {
		callbackToH5(callback, webAppInterface.getPlayerStatus() + "");
	}
	
	@JsApiMethod
	public void setAttentionState(int state, JsCallback callback) {
		callbackToH5(callback, webAppInterface.getPlayerValue(state) + "");
	}
	
	@JsApiMethod
	public void getCookieValue(String key, JsCallback callback) {
		callbackToH5(callback, webAppInterface.getCookie(key));
	}
	
	@JsApiMethod
	public void gotoLoginView(String callbackName, JsCallback callback) {
		webAppInterface.setJsCallback(callbackName);
		callbackSuccessToH5(callback);
	}
	
	@JsApiMethod
	public void gotoLoginView(JsCallback callback) {
    	webAppInterface.login();
        callbackSuccessToH5(callback);
    }
	
	@JsApiMethod
	public void shareTo(JSONObject param, JsCallback callback) {
		if(param == null){
			callbackParamError(callback);
			return;
		}
		// The whole JSON object is serialized back to a string, so setShareInfo gets the same text
		// form as the old shareTo(String) method.
		callbackToH5(callback, webAppInterface.setShareInfo(param.toString()));
	}
	
	@JsApiMethod
	public void isWXLogin(JsCallback callback) {
		
	}

	@JsApiMethod
	public void getWXCookieValue(JSONObject param, JsCallback callback) {
	    if(param == null){
		  callbackParamError(callback);
	  	  return;
	   }
  	}
	
	@JsApiMethod
	public void isAppInstall(JSONObject param, JsCallback callback) {
		if(param == null){
			   callbackParamError(callback);
		  return;
	  }
		// optString returns an empty string for a missing key, so a missing pkgName and an empty
		// one both fall to the param error branch.
		String pkgName = param.optString("pkgName");
		if(!TextUtils.isEmpty(pkgName)){
	    	  callbackToH5(callback, webAppInterface.isAppInstalled(pkgName));
		  }else{
			callbackParamError(callback);
		  }
	}
   
	@JsApiMethod
	public void launchAPP(JSONObject param, JsCallback callback) {
		if(param == null){
			   callbackParamError(callback);
		  return;
	  }
		String pkgName = param.optString("pkgName");
		if(!TextUtils.isEmpty(pkgName)){
	    	  callbackToH5(callback, webAppInterface.launchApp(pkgName));
		  }
	}
	
	@JsApiMethod
	public void jumpWatchTimeInVideo(JSONObject param, JsCallback callback) {
		if(param == null){
			   callbackParamError(callback);
		  return;
	  }
		// A missing toWatchTime reads as 0, so the seek goes to position 0 instead of being
		// rejected.
		long pts = param.optLong("toWatchTime");
		webAppInterface.seekPlayback(pts);
		callbackSuccessToH5(callback);
	}
	
	@JsApiMethod
	public void jumpVideo(JSONObject param, JsCallback callback) {
		if(param == null){
			   callbackParamError(callback);
		  return;
	  }
		String lid = param.optString("lid");
		String cid = param.optString("cid");
		String vid = param.optString("vid");
		long pts = param.optLong("watchTime");
		boolean noad = param.optBoolean("notPlayAD");
		
		// Arguments are passed by position: lid, cid and vid fill the three String slots of
		// notifyPlaybackInfo in that order, followed by watchTime and notPlayAD.
		webAppInterface.notifyPlaybackInfo(lid, cid, vid, pts, noad);
		callbackSuccessToH5(callback);
	}
	
	@JsApiMethod
	public void shareFromH5(JSONObject param, JsCallback callback) {
		if(param == null){
			callbackParamError(callback);
			return;
		}
		String title = param.optString("title");
		String content = param.optString("content");
		String imageurl = param.optString("imageUrl");
		String url = param.optString("url");
		String cid = param.optString("cid");
		String vid = param.optString("vid");
		// payType is read as an int, 0 when missing, and goes into the last int slot of
		// notifyVideoInfo.
		int duration = param.optInt("payType");
		
		webAppInterface.notifyVideoInfo(title, content, imageurl, url, cid, vid, duration);
		callbackSuccessToH5(callback);
	}
	
	@JsApiMethod
	public void triggerAppRefresh(JSONObject param, JsCallback callback) {
		// A missing handler, a missing sink, a null param or a missing mod key ends the call with
		// a param error before anything is posted.
		if ((this.uiHandler == null) || (this.eventProxy == null) || 
			    (param == null) || (!param.has("mod"))) {
			       callbackParamError(callback);
			  return;
	   }
		
		final int position = param.optInt("mod",0);
		// The event is posted, not consumed inline, so the success callback below does not wait
		// for the sink to handle code 31001 with the mod value.
		uiHandler.post(new Runnable(){
				public void run() {
					if(eventProxy!= null){
					eventProxy.consume(Event.create(31001, Integer.valueOf(position)));
				}
			}
		});
		callbackSuccessToH5(callback);
	}
	
	@JsApiMethod
	public void setH5Size(JSONObject param, JsCallback callback) {
		if ((this.uiHandler == null) || (this.eventProxy == null) || 
		    (param == null) || (!param.has("sizeArr"))) {
		       callbackParamError(callback);
		  return;
	    }
		
		 // Built on the calling thread and only read by the posted Runnable; it is not changed
		 // after posting.
		 final List rects = new ArrayList();
		 try{
		 JSONArray array = param.optJSONArray("sizeArr");
		 // When sizeArr is not a JSON array, optJSONArray gives null and an empty list is still
		 // posted with event 31002.
		 if (array != null) {
			        
              // Each entry's values are multiplied by AppInfo2.density and truncated to int; for
              // example density 2.0 with left 10, top 5, width 100 and height 50 gives the rect
              // (20, 10, 220, 110).
              for (int i = 0; i < array.length(); i++) {
			        	Rect rect = new Rect();
			        	rect.left = ((int)(array.getJSONObject(i).optInt("left") * AppInfo2.density));
			        	rect.top = ((int)(array.getJSONObject(i).optInt("top") * AppInfo2.density));
			        	// left/top are already scaled, so only the size is scaled here
			        	rect.right = rect.left + ((int)(array.getJSONObject(i).optInt("width") * AppInfo2.density));
			        	rect.bottom = rect.top + ((int)(array.getJSONObject(i).optInt("height") * AppInfo2.density));
			        	rects.add(rect);
			        }
	       }
		 // Success is reported before the event is posted. If getJSONObject fails on any entry,
		 // the call reports an app error and returns instead, so no 31002 event is sent.
		 callbackSuccessToH5(callback);
		}catch (Exception e){
			callbackAppErro(callback);
			return;
		}
		 
		  uiHandler.post(new Runnable(){
			  public void run() {
				  if(eventProxy!= null){
					  eventProxy.consume(Event.create(31002, rects));
				  }
			  }
	      });
	}
	
	@JsApiMethod
	public void showGiftButton(JSONObject param, final JsCallback callback) {
		Logger.logInfo( "PlayerBottomLargeView", "showGiftButton:"+(param!=null?param.toString():"null") );
		if ((this.uiHandler == null) || (this.eventProxy == null) || 
		    (param == null) || (!param.has("state"))) {
		       callbackParamError(callback);
		  return;
	    }
		// Only state 1 shows the button; any other value, such as 0 or 2, hides it.
		final boolean isShown = param.optInt("state", 1) == 1;
		final String imgUrl = param.optString("imgUrl");

	      uiHandler.post(new Runnable(){
	    	   public void run() {
	    		      eventProxy.consume(Event.create( 31000, new Object[] { Boolean.valueOf(isShown), imgUrl }) );
	    		      // Here the callback runs inside the Runnable after the sink consumes event
	    		      // 31000, so the page hears back only once the UI thread has handled it.
	    		      callbackSuccessToH5(callback);
	    	   }
	    	  });
	}
	
	@JsApiMethod
	public void getControllerState(JsCallback callback) {
		if ( (this.uiHandler == null) || (this.eventProxy == null)
				||(this.playerInfo == null)  )
		    callbackParamError(callback);
	}
	
	@JsApiMethod
	public void isShouldHideH5(final JsCallback callback) {
		if ((this.uiHandler == null) || (this.eventProxy == null)){
			callbackParamError(callback);
		}else{
			  uiHandler.post(new Runnable(){
				  public void run() {
					  // Replies from the UI thread, passing 0, an empty string and the payload
					  // "0".
					  callbackToH5(callback, 0, "", "0");
				  }
			      });
		}
	}
	
	@JsApiMethod
	public void setH5ControlNotMutual(JSONObject param, JsCallback callback) {
		callbackSuccessToH5(callback);
	}
	
	@JsApiMethod
	public void showAppPage(JSONObject param, JsCallback callback) {
		if ((this.uiHandler == null) || (this.eventProxy == null) || 
				    (param == null) || (!param.has("mod")) || (!param.has("args"))) {
				       callbackParamError(callback);
				  return;
			    }
	    // Only mod 1 is matched; args must be present but is not read here.
	    int moudle = param.optInt("mod", 0);

	    switch (moudle) {
	    case 1:
	        uiHandler.post(new Runnable(){
	    	  public void run() {
	    		  
	    	  }
	         });
	    	break;
	    default:
	    }
	    callbackSuccessToH5(callback);
	}

	@JsApiMethod
    public void setPlayerState(int state, JsCallback callback) {
        webAppInterface.setPlayerState(state);
        callbackSuccessToH5(callback);
    }
	
	@JsApiMethod
	public void getBanabaSwitchState(JsCallback callback) {
		// The listener comes from setOnWebInterfaceListenerForH5 in OldVersionJsApi, and until
		// that is called this answers with an app error.
		if (mOnWebInterfaceListenerForH5 != null) {
			JSONObject params;
			try {
				params = new JSONObject();
				// The two flags come from isFullScreen and isPlaying on the PlayerCallback and are
				// sent as one JSON string, for example
				// {"isBanabaAvailable":true,"isBanabaSwitchOn":false}.
				params.put("isBanabaAvailable", mOnWebInterfaceListenerForH5.isFullScreen());
				params.put("isBanabaSwitchOn", mOnWebInterfaceListenerForH5.isPlaying());
				
				callbackToH5(callback, 0, "", params.toString());
			} catch (Exception e) {
				callbackAppErro(callback);
			}
		}else {
			callbackAppErro(callback);
		}
	}
	
}
