/*
 * Builds a device start-level configuration from remote settings read through AppConfig: two
 * on/off flags and four integer levels. load creates a fresh instance and sets both flags from
 * numeric settings. When the startLevel string is non-empty, load hands it to parseLevels to
 * override the levels. reset puts every field back to its initial value, and toString prints all
 * six.
 */
package com.tencent.qqlivebroadcast.component.phonemodeldetect.bean;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.config.AppConfig;

/**
 * 远程下发的机型启动等级配置：
 * startLevel 的格式为以 ; 分隔的 key=value（hwCodecOK、cpuScore、gpuScore、memScore）
 */
public final class StartLevelConfig 
{
	/**
	 * These initial values only hold after reset. load always overwrites both flags, so a missing
	 * setting (read as 0) gives false, not true.
	 */
	boolean autoTestOn = true;
	boolean useWhiteListFirst = true;	
	/**
	 * Levels keep these defaults unless parseLevels finds a matching entry in startLevel.
	 */
	private int hwCodecOkLevel = 2;
	private int cpuScoreLevel = 5;
	private int gpuScoreLevel = 4;
	private int memScoreLevel = 5;
	
	private StartLevelConfig()
	{
		
	}
	
	public boolean isAutoTestOn()
	{
		return autoTestOn;
	}
	
	public boolean isUseWhiteListFirst()
	{
		return useWhiteListFirst;
	}
	
	public int getHwCodecOkLevel()
	{
		return hwCodecOkLevel;
	}
	
	public int getCpuScoreLevel()
	{
		return cpuScoreLevel;
	}
	
	public int getGpuScoreLevel()
	{
		return gpuScoreLevel;
	}	
	
	public static StartLevelConfig load()
	{
    	String logtag = "RemoteDeviceStartLevelC";    	
    	
    	Logger.log(logtag, "RemoteDeviceStartLevelConfig AutoTestOn : " +  AppConfig.getConfig("autoTestOn", 0L), 2);
    	Logger.log(logtag, "RemoteDeviceStartLevelConfig UseWhiteListFirst : " + AppConfig.getConfig("useWhiteListFirst", 0L), 2);
    	Logger.log(logtag, "RemoteDeviceStartLevelConfig startLevel : " +  AppConfig.getConfig("startLevel", ""), 2);
    	
    	StartLevelConfig cfg = new StartLevelConfig();
    	
        // Only the exact value 1 turns a flag on; 0, 2 or any other number turns it off.
        if (AppConfig.getConfig("autoTestOn", 0L) == 1L) {
	        cfg.autoTestOn = true;
        } else {
        	cfg.autoTestOn = false;
        }
        if (AppConfig.getConfig("useWhiteListFirst", 0L) == 1L) {
	        cfg.useWhiteListFirst = true;
        } else {
	        cfg.useWhiteListFirst = false;
        }
        String startLevel = AppConfig.getConfig("startLevel", "");
        if (!TextUtils.isEmpty(startLevel)) {        
            parseLevels(startLevel, cfg);        	
        }
        return cfg;
	}
	
	public void reset()
	{
		autoTestOn = true;
		useWhiteListFirst = true;	
		hwCodecOkLevel = 2;
		cpuScoreLevel = 5;
		gpuScoreLevel = 4;
		memScoreLevel = 5;
	}
	
    /**
     * Each key is looked up in its own pass, and the first entry that starts with the key wins, so
     * "cpuScore=7;cpuScore=3" gives 7. For example, "hwCodecOK=1;cpuScore=7;gpuScore=3" yields
     * levels 2, 7 and 3 and leaves memScore at 5. An entry with no "=" or a non-numeric value
     * throws out of load.
     */
    private static void parseLevels(String levels, StartLevelConfig cfg) 
    {
    	String[] levelSplits = levels.split(";");
    	for (String str : levelSplits) {
    		if (str.startsWith("hwCodecOK")) {
    			String[] strs = str.split("=");
    			int result = Integer.valueOf(strs[1]);
    			// Only a value of 1 writes this level, and it writes 2; any other number leaves
    			// the level as it was.
    			if (result == 1) {
    				cfg.hwCodecOkLevel = 2;
    			}
    			break;
    		}
    	}    	
    	for (String str : levelSplits) {
    		if (str.startsWith("cpuScore")) {
    			// Matching is by prefix, so an entry with a leading space is skipped. The text
    			// between the first and any second "=" must parse as an int, including no
    			// surrounding spaces.
    			String strs[] = str.split("=");
    			cfg.cpuScoreLevel = Integer.valueOf(strs[1]);
    			break;
    		}
    	}
    	for (String str : levelSplits) {
    		if (str.startsWith("gpuScore")) {
    			String strs[] = str.split("=");
    			cfg.gpuScoreLevel = Integer.valueOf(strs[1]);
    			break;
    		}    		
    	}
    	for (String str : levelSplits) {
    		if (str.startsWith("memScore")) {
    			String strs[] = str.split("=");
    			cfg.memScoreLevel = Integer.valueOf(strs[1]);
    			break;
    		}    		
    	}
    }
    
    @Override
    public String toString()
    {
    	StringBuffer buffer = new StringBuffer("RemoteDeviceStartLevelConfig{");
    	buffer.append("autoTestOn=").append(autoTestOn).append(", ");
    	buffer.append("useWhiteListFirst=").append(useWhiteListFirst).append(", ");
    	buffer.append("hwCodecOkLevel=").append(hwCodecOkLevel).append(", ");
    	buffer.append("cpuScoreLevel=").append(cpuScoreLevel).append(", ");
    	buffer.append("gpuScoreLevel=").append(gpuScoreLevel).append(", ");
    	buffer.append("memScoreLevel=").append(memScoreLevel).append("}");
    	
    	return buffer.toString();
    }    
}
