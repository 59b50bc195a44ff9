/*
 * Reads the channel number from the first line of the channel.ini asset, saves it on the owning
 * ChannelConfig and under CHANNEL_ID in preferences, then tells the owner's listener. It relies on
 * owner.context, which ChannelConfig.init sets before calling execute.
 */
package com.tencent.qqlivebroadcast.config;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class ChannelLoadTask extends AsyncTask<Void, Void, Void> {
  
  final ChannelConfig owner;
  
  ChannelLoadTask(ChannelConfig async) {
    owner = async;
  }
  
  @Override
  protected Void doInBackground(Void... global) 
  {
    AssetManager am = owner.context.getAssets();
    InputStream is = null;
    BufferedReader br = null;
    String channelStr;
    // Kept when the asset can't be read, or the first line has no CHANNEL= or no value after it.
    int c = 51;//默认渠道号
    try 
    {
      is = am.open("channel.ini");
      br = new BufferedReader(new InputStreamReader(is));
      String line = br.readLine();
      if (!TextUtils.isEmpty(line) && line.contains("CHANNEL="))
      {
        // Takes the text after the first '='; "CHANNEL= 7 " becomes " 7 ", which is trimmed before
        // parsing.
        channelStr = line.substring(line.indexOf("=")+1);
        if (!TextUtils.isEmpty(channelStr)) {
          c = CommonUtils.parseIntOrDefault(channelStr.trim(), 51);
        }
      }
    } 
    catch(IOException e) 
    {
      Logger.logWarn("ChannelConfig", Log.getStackTraceString(e));
    }
    finally {
      try {
        if(null != is) {
          is.close();
        }
        if(null != br) {
          br.close();
        }
      } catch(IOException ce) {
        Logger.logWarn("ChannelConfig", Log.getStackTraceString(ce));
      }
    }
    
    
    // Saved even when loading failed, so the fallback also reaches preferences.
    owner.channelId = c;
    PreferenceUtil.putInt("CHANNEL_ID",
      owner.channelId);
    
    // A listener already collected by the garbage collector is skipped.
    synchronized(owner) {
      if(null != owner.listener) {
        ChannelListener il = owner.listener.get();
        if(null != il)
          il.onChannelLoaded();
      }
    }
    
    Logger.logInfo("ChannelConfig", "渠道号为:"+c);
    return null;
  }
}
