/*
 * Builds the order-check URL for a user's mobile number and IMSI, and turns the JSON reply into a
 * Subscription. The constructor swaps null inputs for empty strings, which buildQueryUrl then
 * encodes into the query. parseSubscription is static and synchronized: it strips the wrapper
 * prefix and returns null for JSON that will not parse or a nonzero returncode. Otherwise it fills
 * the Subscription, reading different time fields depending on the type value.
 */
package com.tencent.qqlivebroadcast.component.carrier.subscription;

import com.tencent.qqlivebroadcast.component.net.carrier.unicom.Subscription;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.FileUriUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class UnicomOrderQuery {

	private static final String checkOrderUrl = AppConfig.getConfig("unicomCheckUserOrderUrl", "http://api.example/unicom/check_user_order");
	/**
	 * One formatter is shared by every call to parseSubscription. Because that method is
	 * synchronized, its parses never overlap.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	private String userMob = "";
	private String imsi = "";
	private String thirdParam = "";
	
	public UnicomOrderQuery(String userMob, String imsi, String thirdParam)
	{
		this.userMob = userMob == null ? "" : userMob;
		this.imsi = imsi  == null ? "" : imsi;
		this.thirdParam = thirdParam == null ? "" : thirdParam;
	}
	
	public static synchronized Subscription parseSubscription(String result)
	{
		if (result == null)
		{
			return null;
		}

		result = stripJsonPrefix(result);
		JSONObject resultObj = null;
		try
		{
			resultObj = new JSONObject(result);
		}
		catch (JSONException e)
		{
			Logger.logError("CarrierUnicomCheckUserOderHandler", e);
			return null;
		}

		// A missing returncode defaults to -1, so only an explicit 0 goes on.
		final int returnCode = resultObj.optInt("returncode", -1);
		
		if (returnCode != 0)
		{
			return null; 
		}
		
		Subscription subscription = new Subscription();
		
		subscription.subscribeState = resultObj.optInt("type");
		// Type 1 needs both endtime and canceltime to parse, and stores endtime in subscribedDate.
		// Type 0 needs ordertime. A missing field reads as "", which throws ParseException and
		// makes the whole result null. Any other type sets no times.
		if (subscription.subscribeState == 1)
		{
			String endTimeStr = resultObj.optString("endtime"); 
			String cancelTimeStr = resultObj.optString("canceltime"); 
			try
			{
				// Each string is read as yyyyMMddHHmmss in the default time zone and stored as
				// epoch milliseconds.
				subscription.subscribedDate = dateFormat.parse(endTimeStr).getTime();
				subscription.unsubscribeTime = dateFormat.parse(cancelTimeStr).getTime();
			}
			catch (ParseException e)
			{
				Logger.logError("CarrierUnicomCheckUserOderHandler", e);
				return null;
			}
		}
		else if (subscription.subscribeState == 0)
		{
			String orderTimeStr = resultObj.optString("ordertime");
			
			try 
			{
				subscription.subscribeTime = dateFormat.parse(orderTimeStr).getTime();
			} 
			catch (ParseException e)
			{
				Logger.logError("CarrierUnicomCheckUserOderHandler", e);
				return null;
			}
		}
		
		subscription.trafficRecordDate = resultObj.optInt("flowtime", 0);
		// flowbyte is read only when flowtime is nonzero, and its double is cut toward zero, so
		// 12.9 becomes 12.
		if (subscription.trafficRecordDate != 0)
		{
			subscription.trafficMegaBytes = (int)resultObj.optDouble("flowbyte", 0);
		}
		
		// -1 marks a missing hollywoodstatus or subtype, and a missing userphone becomes "".
		subscription.hollywoodStatus = resultObj.optInt("hollywoodstatus", -1);
		subscription.realUserPhone = resultObj.optString("userphone");
		subscription.subType = resultObj.optInt("subtype", -1);
		
		return subscription;
	}
	
	public String buildQueryUrl()
	{
		StringBuilder urlBuilder = new StringBuilder(200);
		urlBuilder.append(checkOrderUrl);
		// The constructor turned nulls into "", so these values are never null when encoded.
		urlBuilder.append("?usermob=").append(FileUriUtil.encodeOrEmpty(userMob));
		urlBuilder.append("&imsi=").append(FileUriUtil.encodeOrEmpty(imsi));
		urlBuilder.append("&otype=json");
		urlBuilder.append("&").append("platform=3");
		return urlBuilder.toString();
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
