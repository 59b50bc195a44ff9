/*
 * Builds the signed request URL for looking up a phone number, and parses the number out of the
 * reply. buildNetNumberUrl takes its base URL from the netNumberServerUrl preference, or from a
 * default chosen by server type. It appends netNumber.do and the query parameters, signing with
 * computeSign over the cp id, the same timestamp string and the cp key. parseMobFromJson is static
 * and separate from the rest: it strips the wrapper prefix and reads the mob field.
 */
package com.tencent.qqlivebroadcast.component.carrier.subscription;

import android.net.Uri;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.component.carrier.config.UnicomConfig;
import com.tencent.qqlivebroadcast.component.protocol.ServerSwitchManager;
import com.tencent.qqlivebroadcast.log.Logger;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class NetNumberLoader {
	/** The number server's default base URL; the setting netNumberServerUrl names another. */
	private static final String serverBaseUrl = ServerSwitchManager.getInstance().getServerType() == 2 ? "http://203.0.113.1:80/video/" : "http://203.0.113.2:8090/video/";
	
	public static String parseMobFromJson(String jsonString)
	{
		// Returns null for null input, JSON that will not parse, a missing or empty mob, or the
		// text "null" in any letter case. optString gives "" for a missing key.
		if (jsonString != null) {
			jsonString = stripJsonPrefix(jsonString);
		}
		if (jsonString != null)
		{
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(jsonString);
			} catch (JSONException e) {
				return null;
			}
			String mob = jsonObj.optString("mob");
			if (mob.length() == 0 || "null".equalsIgnoreCase(mob))
			{
				return null;
			}
			return mob;
		}
		
		return null;
	}
	
	public String buildNetNumberUrl() 
	{
		final Uri.Builder builder = Uri.parse(PreferenceUtil.getString("netNumberServerUrl", serverBaseUrl)).buildUpon().appendPath("netNumber.do");
		
		final String cpId = UnicomConfig.getCpId();
		// Whole seconds since the epoch, so 12345678 ms becomes "12345". The same string goes into
		// both the query and the signature, so they must stay in step.
		final String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		final String signature = computeSign(timeStamp);
		
		builder.appendQueryParameter("cpid", cpId);
		builder.appendQueryParameter("timestamp", timeStamp);
		builder.appendQueryParameter("apptype", "app");
		builder.appendQueryParameter("backurl", ""); 
		builder.appendQueryParameter("response", signature);
		
		return builder.toString();
	}
	
	private String computeSign(final String timeStamp)
	{
		final String cpId = UnicomConfig.getCpId();
		final String cpKey = UnicomConfig.getCpKey();
		
		final String sourceString = cpId + timeStamp + cpKey;
		final String sign;
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset. Each digest byte becomes two lowercase
			// hex digits, even negative ones, giving a 32-character string.
			md.update(sourceString.getBytes());
			byte[] byteDigest = md.digest();
			StringBuilder hashBuilder = new StringBuilder(byteDigest.length*2);
			for (byte b : byteDigest) {
				hashBuilder.append(String.format("%02x", b));
			}
			sign = hashBuilder.toString();
		}
		catch (GeneralSecurityException e)
		{
			Logger.logError("RetrieveNetNumberLoader", e);
			// On failure the signature is null rather than an exception reaching
			// buildNetNumberUrl.
			return null;
		}
		
		return sign;
	}
	
	private static String stripJsonPrefix(String src)
	{
		if (src == null) {
			return null;
		} else {
			// The pattern holds no regex metacharacters, so replaceFirst removes the first literal
			// occurrence wherever it appears, not only at the start.
			return src.replaceFirst("QZOutputJson=", "");
		}
	}
}
