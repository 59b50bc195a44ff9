/*
 * Builds the reminder configuration list from JSON. The text comes from the "localNotifications"
 * preference; when that is empty, it falls back to a raw resource, which is then saved to the
 * preference so later loads read it from there. The JSON array is parsed into
 * ParcelRemindConfigItem objects and sorted. Every parse clears and refills one static list under
 * a lock and returns that same list, so all callers share a single object.
 */
package com.tencent.qqlivebroadcast.push.local;

import android.text.TextUtils;

import com.tencent.common.util.CacheWriter;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RemindConfigLoader
{
	
    /**
     * The same instance is returned by every parse; refilling it also changes what earlier callers
     * hold.
     */
    private static List<ParcelRemindConfigItem> remindConfigItems;
    private static Object lock = new Object();

    
    public static List<ParcelRemindConfigItem> loadRemindConfig() {
        /*初始化提醒列表*/
        String config=PreferenceUtil.getString("localNotifications", "");
        /*if SharedPreferences中没有配置,则使用默认配置*/
        
        if(TextUtils.isEmpty(config) ){
    		// The whole resource is read into a string before the stream is closed; a failure to
    		// close is only logged.
    		InputStream inputStream = BroadcastApplication.getAppContext().getResources().openRawResource(R.raw.default_notifications);  
    		config=CacheWriter.readStreamToString(inputStream);    		
			try {
				inputStream.close();
			} catch (IOException e) {
				Logger.logDebug("RemindConfigUtil", e.toString());
            }  			
			Logger.logDebug("RemindConfigUtil", "parseDefalutJson,read default  from R.raw.default_notifications");
	        /*save the default localNotifications in SharedPreferences*/
	        PreferenceUtil.putString("localNotifications", config);        
        }        
        Logger.logDebug("RemindConfigUtil", "parseDefalutJson,in SharedPreferences sConfig="+config);
        return RemindConfigLoader.parseJsonString(config);
    }
    
    public static List<ParcelRemindConfigItem> parseJsonString(String remindConfig)
    {
        Logger.logDebug("RemindConfigUtil","parseJson"+ remindConfig);
    	JSONArray json = null;
    	try
		{
    		// On malformed JSON, json stays null, the call to length() in parseConfigArray throws
    		// inside its try, and the shared list comes back cleared and empty.
    		json = new JSONArray(remindConfig);	
		} 
    	catch (JSONException e)
		{
    		Logger.logError("RemindConfigUtil", e.toString());
		}
    	return parseConfigArray(json);
    }
    
    public static List<ParcelRemindConfigItem> parseConfigArray(JSONArray confArray)
    {
    	synchronized(lock)
    	{
	        // The list is created on the first parse and only cleared after that.
	        if (remindConfigItems == null)
	            remindConfigItems = new ArrayList<ParcelRemindConfigItem>();
	        else
	            remindConfigItems.clear();
	
	        try
	        {
	            for (int i = 0; i < confArray.length(); ++i)
	            {
	                // pretime, type and message are required. A missing key throws and is caught
	                // below, which leaves the items added before it in the list, unsorted.
	                int pretime = confArray.getJSONObject(i).getInt("pretime");
	                String type = confArray.getJSONObject(i).getString("type");
	                String msg  = confArray.getJSONObject(i).getString("message");
	                
	                final String strEvent = "event";
	                String eventString = null;
	                // event is optional and stays null when the key is absent.
	                if (confArray.getJSONObject(i).has(strEvent))
	                	eventString = confArray.getJSONObject(i).getString(strEvent);
	                
	                //延迟时间
	                final String delayTime = "delaytime";
	                // Integer.MIN_VALUE marks an absent delaytime.
	                int nDelayTime = Integer.MIN_VALUE;
	                if (confArray.getJSONObject(i).has(delayTime))
	                    nDelayTime = confArray.getJSONObject(i).getInt(delayTime);
	               
	                ParcelRemindConfigItem configItem = new ParcelRemindConfigItem(pretime, type,
	                        msg);
	                configItem.setEvent(eventString);
	                configItem.setDelayTime(nDelayTime);
	                remindConfigItems.add(configItem);
	            }
	            // Sorting uses ParcelRemindConfigItem's own natural ordering.
	            Collections.<ParcelRemindConfigItem>sort(remindConfigItems);
	            Logger.logDebug("RemindConfigUtil", "setAppConfig： remindConfigItemList=" + remindConfigItems.toString());
	        } 
	        catch (Exception e)
	        {
	            Logger.logError("RemindConfigUtil", e.toString());
	        }
    	}
        return remindConfigItems;
    }
    
    
}
