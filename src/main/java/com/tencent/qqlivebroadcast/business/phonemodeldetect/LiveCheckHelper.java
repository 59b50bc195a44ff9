/*
 * Decides whether the current phone may go live and which live features it gets. verifyPhoneModel
 * matches the lowercase "brand|model" string against a whitelist from remote config; on failure it
 * can show a dialog whose text comes from buildModelHint. isDeviceSupportLive turns benchmark
 * scores into hardware-encoder and skin-smoothing flags on LiveHelper. The static helpers store
 * whitelist results in a private preferences file. The instance is shared through a weak reference
 * and keeps a soft reference to the last non-null activity, which the dialog and its callback use.
 */
package com.tencent.qqlivebroadcast.business.phonemodeldetect;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.livedevicedetector.devicedetector.DeviceDetectReportData;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.bean.RemoteDeviceStartLevelConfig;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.dialog.CommonScrollDialog;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class LiveCheckHelper
{
	/**
	 * A weak reference, so the shared helper can be collected once no caller holds it; getInstance
	 * then builds a fresh one.
	 */
	private static volatile WeakReference<LiveCheckHelper> instanceRef;
	private SoftReference<BaseActivity> activityRef;
	private CommonScrollDialog dialog = null;
	private String phoneModel;     //手机型号，格式为"brand|model"（小写）

    private LiveCheckHelper(BaseActivity activity)
    {
	    bindActivity(activity);
	    
		phoneModel = android.os.Build.BRAND + "|" + android.os.Build.MODEL;
		phoneModel = phoneModel.toLowerCase();
    }
    
    public static LiveCheckHelper getInstance(BaseActivity activity)
	{
    	LiveCheckHelper instance = (instanceRef != null) ? instanceRef.get() : null;
    	if (instance != null)
		{
    		instance.bindActivity(activity);
			return instance;
		}
		else
		{
			synchronized (LiveCheckHelper.class)
			{
				// The second read inside the lock stops two threads from both creating an
				// instance, and volatile makes the new reference visible to other threads.
				instance = (instanceRef != null) ? instanceRef.get() : null;
				if (instance == null)
				{
					instance = new LiveCheckHelper(activity);
					instanceRef = new WeakReference<LiveCheckHelper>(instance);
				}
			}
			instance.bindActivity(activity);
			return instance;
		}
	}
    
    private void bindActivity(BaseActivity activity)
    {
    	// A null activity is ignored, so the previously bound one stays in place.
    	if (activity != null)
    	{
    		activityRef = new SoftReference<BaseActivity>(activity);
    	}
    }
    
    final BaseActivity getActivity()
    {
    	return (activityRef != null && activityRef.get() != null) ? activityRef.get() : null;
    }
    
	public static void setWhitelistChecked(boolean isChecked)
	{
		try
		{
			SharedPreferences.Editor editor = PreferenceUtil.getSharedPreferences("PhoneModelDetect_xml", Context.MODE_PRIVATE).edit();
			editor.putBoolean("iswhitelistchecksuccessed", isChecked);		
			editor.commit();	
		}
		catch(Exception e)
		{
			Log.e("PhoneModelDetect", e.toString());
		}
        // Completion is marked even when saving the result throws.
        markWhitelistCheckComplete();
	}
	
	public static boolean isWhitelistChecked()
	{
		// Returns the stored flag, which is false if never written, but returns true if reading
		// the preferences throws.
		boolean isChecked = true;
		try
		{
			isChecked = PreferenceUtil.getSharedPreferences("PhoneModelDetect_xml", Context.MODE_PRIVATE).getBoolean("iswhitelistchecksuccessed", false);				
		}
		catch(Exception e)
		{
			Log.e("PhoneModelDetect", e.toString());
		}
		return isChecked;
	}

    public static void markWhitelistCheckComplete()
    {
        try
        {
            SharedPreferences.Editor editor = PreferenceUtil.getSharedPreferences("PhoneModelDetect_xml", Context.MODE_PRIVATE).edit();
            editor.putBoolean("iswhitelistcheckComplete", true);
            editor.commit();
        }
        catch(Exception e)
        {
            Log.e("PhoneModelDetect", e.toString());
        }
    }
    
    public static boolean isDeviceSupportLive(DeviceDetectReportData deviceDetectReportData, RemoteDeviceStartLevelConfig deviceStartLevelConfig)
    {
        Logger.logInfo("PhoneModelDetect", "isDeviceSupportLive-> deviceDetectReportData = " + deviceDetectReportData.toString() + " RemoteDeviceStartLevelConfig = " + deviceStartLevelConfig.toString());
        // ret is never changed, so this always returns true; the scores only set feature flags.
        boolean ret = true;
        // A negative media-codec score turns the hardware encoder off, and zero or above turns it
        // on.
        if (deviceDetectReportData.getMediaCodecScore() < 0)
        {
            LiveHelper.getInstance().setCanUseHWEncoder(false);
        }
        else
        {
            LiveHelper.getInstance().setCanUseHWEncoder(true);
        }
        // Skin smoothing has tiers: a GPU or CPU score below its level disables both flags, a CPU
        // score below 1.1 times its level enables only the first, and anything higher enables
        // both. For example, with CPU level 100, a score of 105 gives (true, false) and 120 gives
        // (true, true).
        if(deviceDetectReportData.getGpuScore() < deviceStartLevelConfig.getGpuScoreLevel())
        {
            Logger.logError("PhoneModelDetect", "CurrentDevice GPU Score: " + deviceDetectReportData.getGpuScore() + " but: startLevel: " + deviceStartLevelConfig.getGpuScoreLevel());
            LiveHelper.getInstance().setCanUseSkinSmooth(false, false);
        }
        else if (deviceDetectReportData.getCpuScore() < deviceStartLevelConfig.getCpuScoreLevel())
        {
            Logger.logError("PhoneModelDetect", "CurrentDevice CPU Score: " + deviceDetectReportData.getCpuScore() + " but: startLevel: " + deviceStartLevelConfig.getCpuScoreLevel());
            LiveHelper.getInstance().setCanUseSkinSmooth(false, false);
        } else if (deviceDetectReportData.getCpuScore() < 1.1*deviceStartLevelConfig.getCpuScoreLevel()) {
            LiveHelper.getInstance().setCanUseSkinSmooth(true, false);
        }
        else
        {
            LiveHelper.getInstance().setCanUseSkinSmooth(true, true);
        }
        Logger.logInfo("PhoneModelDetect", "isDeviceSupportLive : " + ret);
        return ret;
    }
    
	public boolean verifyPhoneModel(boolean canShowDialog)
	{
		//默认返回true
		boolean ret = true;

		// Rebuilt from the Build values when missing.
		if(phoneModel == null || phoneModel.isEmpty())
		{
			phoneModel = android.os.Build.BRAND + "|" + android.os.Build.MODEL;
			phoneModel = phoneModel.toLowerCase();
		}
		Logger.logInfo("PhoneModelDetect", "mStrPhoneModel = " + phoneModel);
		
		if(phoneModel == null || phoneModel.isEmpty())
		{
			ret = false;
		}
		else
		{
			//获取开关
			long switchValue = AppConfig.getConfig("whiteliston", 0l);

			//白名单验证开启
			if(switchValue == 1)
			{				
				//读取白名单
				String strWhitePhoneModel = AppConfig.getConfig("whitephonemodel", "");
				
				// With the switch on, an empty whitelist rejects every device.
				if(strWhitePhoneModel == null || strWhitePhoneModel.isEmpty())
				{
					ret = false;
				}
				else
				{
					Logger.logInfo("PhoneModelDetect", "strWhitePhoneModel = " + strWhitePhoneModel);


					// Exact pass: the whole lowercase brand|model string appears in the lowercased
					// list, for example "xiaomi|mi 6" inside "huawei|p9;xiaomi|mi 6".
					ret = strWhitePhoneModel.toLowerCase().indexOf(phoneModel) != -1;

					if(!ret)
					{
						//完全匹配没有成功时，模糊匹配设备型号
						String[] phoneModels = splitString(strWhitePhoneModel.toLowerCase(), ";");
						for(String model : phoneModels)
						{
							serachTag:
							{
								// Fuzzy pass: an entry with two or three fields matches when the
								// phone string contains its second field, for example entry
								// "xiaomi|mi" matches "xiaomi|mi 6".
								String[] infos = splitString(model, "|");

								if(infos.length >= 2 && infos.length <= 3)
								{
									//机型匹配
									if(phoneModel.indexOf(infos[1]) != -1)
									{
										ret = true;
										// This leaves only the labeled block, so the loop keeps
										// scanning; ret is never reset, so a match stands.
										break serachTag;
									}
								}
							}
						}
					}
									
					// The dialog needs a bound activity that is not destroyed; without one the
					// failure is only returned.
					if(!ret && getActivity() != null && !getActivity().isDestroyed())
					{
						Logger.logError("PhoneModelDetect", "机型验证白名单验证失败, mStrPhoneModel=" + phoneModel);
						if(canShowDialog)
						{
							try{
								dialog = new CommonScrollDialog(getActivity(),
                                        getActivity().getResources().getString(R.string.text_phonemodeldetecttitle),
                                        buildModelHint(),
										"更换机型", false);

								if (dialog != null)
								{
									dialog.setCallBack(new PhoneModelDialogCallback(this));
									dialog.show();
								}
							}
							catch(Exception e)
							{
								Logger.logError("PhoneModelDetect", Log.getStackTraceString(e));
							}
						}
					}
				}
			}
			else
			{
				// Any switch value other than 1 fails verification without a dialog.
				ret = false;
			}
		}
		
		return ret;
	}

	/*
	 * 简单的分割字符串，字符串或分隔符为空时返回null
	 */
	private static String[] splitString(String str, String delim)
	{
		// StringTokenizer skips empty tokens, so "a;;b" yields two parts; null is returned only
		// for a null or empty string or delimiter.
		String[] ret = null;

		if(str != null && !str.isEmpty() && delim != null && !delim.isEmpty())
		{
			StringTokenizer tokenizer = new StringTokenizer(str, delim);
			ret = new String[tokenizer.countTokens()];

			int i = 0;
			while(tokenizer.hasMoreTokens())
			{
				ret[i++] = tokenizer.nextToken();
			}
		}
		return ret;
	}

	private String buildModelHint()
	{
		HashMap<String, String> phoneBrandMap = new HashMap<String, String>();
		String strPhoneBrandMap = AppConfig.getConfig("phonebrandmap", "");
		if(strPhoneBrandMap != null && !strPhoneBrandMap.isEmpty())
		{
			//解析
			strPhoneBrandMap = strPhoneBrandMap.toLowerCase();
			String[] infos = splitString(strPhoneBrandMap, ";");
			for(String item : infos)
			{
				String[] keyvalue = splitString(item, "|");
				// Brand display names come from "brand|name" pairs; entries with any other field
				// count are skipped.
				if(keyvalue.length == 2 && keyvalue[0] != null && !keyvalue[0].isEmpty()
						&& keyvalue[1] != null && !keyvalue[1].isEmpty())
				{
					phoneBrandMap.put(keyvalue[0], keyvalue[1]);
				}
			}
		}

		HashMap<String, String> allowedModelMap = new HashMap<String, String>();
		ArrayList<String> modelList = new ArrayList<String>();
		String strWhitePhoneModel = AppConfig.getConfig("whitephonemodel", "");
		if(strWhitePhoneModel != null && !strWhitePhoneModel.isEmpty())
		{
			String[] modelsInfo = splitString(strWhitePhoneModel, ";");
			String[] modelArray = null;

			for(String item : modelsInfo)
			{
				// Only the brand is lowercased. The display model is the second field of a
				// two-field entry or the third of a three-field one. Models for the same brand are
				// joined with a full-width comma, so "huawei|P9;huawei|Mate 9" maps huawei to
				// "P9，Mate 9".
				if((modelArray = splitString(item, "|")) != null)
				{
					if(modelArray.length > 0)
					{
						modelArray[0] = modelArray[0].toLowerCase();
					}
					// containsValue skips a model equal to a brand's entire existing value, and
					// modelList skips one already listed under any brand.
					if(modelArray.length == 2 && !allowedModelMap.containsValue(modelArray[1]))
					{
						if(allowedModelMap.containsKey(modelArray[0]))
						{
							if(!modelList.contains(modelArray[1]))
							{
								allowedModelMap.put(modelArray[0], allowedModelMap.get(modelArray[0]) + "，" + modelArray[1]);
								modelList.add(modelArray[1]);
							}
						}
						else
						{
							allowedModelMap.put(modelArray[0], modelArray[1]);
							modelList.add(modelArray[1]);
						}
					}
					else if(modelArray.length == 3 && !allowedModelMap.containsValue(modelArray[2]))
					{
						if(allowedModelMap.containsKey(modelArray[0]))
						{
							if(!modelList.contains(modelArray[2]))
							{
								allowedModelMap.put(modelArray[0], allowedModelMap.get(modelArray[0]) + "，" + modelArray[2]);
								modelList.add(modelArray[2]);
							}
						}
						else
						{
							allowedModelMap.put(modelArray[0], modelArray[2]);
							modelList.add(modelArray[2]);
						}
					}
				}
			}
		}

		String modelAllowed = "";
		// HashMap iteration order is unspecified, so the brand lines may come out in any order.
		for(Map.Entry<String, String> item : allowedModelMap.entrySet())
		{
			String brand = item.getKey();
			String model = item.getValue();

			if(brand != null && !brand.isEmpty() && model != null && !model.isEmpty())
			{
				if(modelAllowed.length() != 0)
				{
					modelAllowed += "\n";
				}
				if(phoneBrandMap.containsKey(brand))
				{
					modelAllowed += phoneBrandMap.get(brand) + "：" + model;
				}
				else
				{
					modelAllowed += brand + "：" + model;
				}
			}
		}

		String brand = android.os.Build.BRAND;
		if(brand != null && !brand.isEmpty())
		{
			// Only the first letter of the device brand is capitalized, and only when it is a
			// lowercase letter.
			if(Character.isLowerCase(brand.charAt(0)) && Character.isLetter(brand.charAt(0)))
			{
				brand = brand.substring(0, 1).toUpperCase() + brand.substring(1);
			}
		}
		return "当前机型：" + brand + " " + android.os.Build.MODEL + "\n建议您使用以下机型：\n" + modelAllowed;
	}
}
