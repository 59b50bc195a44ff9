/*
 * Persists ad playback bookkeeping in two private SharedPreferences files through a lazily built
 * singleton. One file holds a daily played-ad counter, the last play time and the moment the ad
 * selector was disabled; the other maps each ad's ctime to when it was last played. On first
 * access, played-list entries older than one day are pruned. Utils.CONTEXT must be set before the
 * first getInstance call, because init opens both files from it outside any try block.
 */
package com.tencent.ads.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.utility.Utils;

import java.util.Map;

public class AppConfigController
{
    private static final String AppConfiguration = "ads.service.AppConfiguration";

    private static final String PARAM_AD_PLAYED_AMOUNT     = "ad_played_amount";
    private static final String PARAM_AD_PLAYED_LAST_TIME  = "ad_played_last_time";
    private static final String PARAM_ADSELECTOR_DISABLED_TIME  = "adselector_disabled_time";
    
    /**
     * One day in milliseconds, 86,400,000; played-ad records older than this are dropped when the
     * singleton is created.
     */
    private static final long MAX_UPDATE_PERIOD = 1 * 24 * 60 * 60 * 1000;
    
    /**
     * Seven days in milliseconds, 604,800,000; both products fit in an int before being widened to
     * long.
     */
    private static final long ADSELECTOR_DISABLE_PERIOD = 7 * 24 * 60 * 60 * 1000;
    
    private static final String PlayedAdList = "ads.service.PlayedAdList";
    
    private static AppConfigController mAppConfigController = null;
    
    private SharedPreferences mAppPreferences = null;
    private SharedPreferences mPlayedAdPreferences = null;
    
    public AppConfigController()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public static synchronized AppConfigController getInstance()
    {
        if(mAppConfigController == null)
        {
            mAppConfigController = new AppConfigController();
            // init runs inside the synchronized method, so the preferences are opened once and
            // before any caller receives the instance.
            mAppConfigController.init();
        }
        return mAppConfigController;
    }
    
    private void init()
    {
        Context context = Utils.CONTEXT;
        
        mAppPreferences = context.getSharedPreferences(AppConfiguration, Context.MODE_PRIVATE);
        mPlayedAdPreferences = context.getSharedPreferences(PlayedAdList, Context.MODE_PRIVATE);
        
        // Pruning errors are swallowed so the singleton is still created; the preference handles
        // above are already set by then.
        try
        {
            updatePlayedAd();
        }
        catch (Exception e)
        {
        }
    }
    
    // drops played-ad records older than MAX_UPDATE_PERIOD
    private void updatePlayedAd()
    {
        Map<String, ?> map = mPlayedAdPreferences.getAll();
        SharedPreferences.Editor editor = mPlayedAdPreferences.edit();
        
        long now = System.currentTimeMillis();
        for(Map.Entry<String, ?> entry : map.entrySet())
        {
            String key = entry.getKey();
            // Values are written only as longs by setAdPlayedTime; a value of another type throws
            // here, which skips the commit and so discards every removal from this run.
            long value = (Long)entry.getValue();
            
            // E.g. an ad played 25 hours ago gives now - value = 90,000,000, above 86,400,000, so
            // its key is removed.
            if(now - value > MAX_UPDATE_PERIOD)
            {
                editor.remove(key);
            }
        }
        editor.commit();
    }
    
    private void setAdPlayedAmount(int amount)
    {
        SharedPreferences.Editor editor = mAppPreferences.edit();
        editor.putInt(PARAM_AD_PLAYED_AMOUNT, amount);
        editor.commit();
    }
    
    /**
     * Returns 0 when this ctime was never recorded or has been pruned.
     */
    public long getAdPlayedTime(long ctime)
    {
        String key = String.valueOf(ctime);
        long time = 0;
        if(mPlayedAdPreferences.contains(key))
        {
            time = mPlayedAdPreferences.getLong(key, 0);
        }
        return time;
    }
    
    public synchronized void setAdPlayedTime(long ctime)
    {
        SharedPreferences.Editor editor = mPlayedAdPreferences.edit();
        editor.putLong(String.valueOf(ctime), System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Reading can write: when Utils.isSameDay says the stored last play time and now differ, the
     * stored counter is reset to 0 and 0 is returned. The last play time changes only through
     * setAdPlayedLastTime, which this class never calls itself.
     */
    public int getAdPlayedAmount()
    {
        if(!Utils.isSameDay(getAdPlayedLastTime(), System.currentTimeMillis()))
        {
            setAdPlayedAmount(0);
            return 0;
        }
        else
        {
            return mAppPreferences.getInt(PARAM_AD_PLAYED_AMOUNT, 0);
        }
    }
    
    /**
     * Does nothing when AdStore's isOS() is true; otherwise it goes through getAdPlayedAmount, so
     * a stale count of 5 from an earlier day is first reset and becomes 1.
     */
    public synchronized void addAdPlayedAmount()
    {
        if(!AdStore.getInstance().isOS())
        {
            setAdPlayedAmount(getAdPlayedAmount() + 1);
        }
    }
    
    public long getAdPlayedLastTime()
    {
        return mAppPreferences.getLong(PARAM_AD_PLAYED_LAST_TIME, 0);
    }
    
    public synchronized void setAdPlayedLastTime()
    {
        SharedPreferences.Editor editor = mAppPreferences.edit();
        editor.putLong(PARAM_AD_PLAYED_LAST_TIME, System.currentTimeMillis());
        editor.commit();
    }
    
    /**
     * True only within seven days after setAdSelectorDisabled; the default 0 and a stored time
     * later than now both give false. E.g. disabled 3 days ago: 259,200,000 ≤ 604,800,000, so
     * true.
     */
    public boolean isAdSelectorDisabled()
    {
        boolean disabled = false;
        long now = System.currentTimeMillis();
        long time = mAppPreferences.getLong(PARAM_ADSELECTOR_DISABLED_TIME, 0);
        
        if(now - time >= 0 && now - time <= ADSELECTOR_DISABLE_PERIOD)
        {
            disabled = true;
        }
        
        return disabled;
    }
    
    public synchronized void setAdSelectorDisabled()
    {
        SharedPreferences.Editor editor = mAppPreferences.edit();
        editor.putLong(PARAM_ADSELECTOR_DISABLED_TIME, System.currentTimeMillis());
        editor.commit();
    }
    
}
