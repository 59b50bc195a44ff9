/*
 * Reads a JSON reply saying whether the user's connection is flagged 3G, and supplies the URL that
 * returns that reply, with otype=json added.
 */
package com.tencent.qqlivebroadcast.component.carrier.subscription;

import com.tencent.qqlivebroadcast.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIpChecker {
	/**
	 * QZOutputJson={"returncode":0,"is3g":1}
	 * returncode 返回码
	 * is3g 3G标志
	 */
	
	/**
	 * 
	 * @param json 从数据层得到的json字符串
	 * @return 1: is3g 为 1  -1: is3g 不为 1  0: 表示失败
	 */
	public static int check3gStatus(String json) 
	{
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(stripJsonPrefix(json));
		}
		catch (JSONException e)
		{
			// JSON that will not parse yields 0, the same as a nonzero or missing returncode.
			return 0; // fail to get the info
		}
		
		int returnCode = jsonObject.optInt("returncode", -1);
		if (returnCode != 0)
		{
			return 0;
		}
		
		final int is3g = jsonObject.optInt("is3g");
		// Any is3g other than 1 gives -1, including a missing field, which optInt reads as 0.
		if (is3g == 1)
		{
			return 1;
		}
		else
		{
			return -1;
		}
	}
	
	public String getCheckUserIpUrl()
	{
		return AppConfig.getConfig("unicomCheckUserIpUrl", "http://api.example/unicom/check_user_ip") + "?otype=json";
	}
	
	private static String stripJsonPrefix(String src)
	{
		if (src == null) {
			return null;
		} else {
			return src.replaceFirst("QZOutputJson=", "");
		}
	}
}
