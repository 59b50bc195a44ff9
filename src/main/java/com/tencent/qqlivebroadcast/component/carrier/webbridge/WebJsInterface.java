/*
 * Guards calls from web script into a handler object chosen by function name. A caller must first
 * pass verifySignature, which sets an authorized flag on this instance. After that, the invoke
 * methods, grouped by argument count, send known names to the matching method of the object given
 * to setUnicomInterface. Each invoke first runs isReady, which picks an error response for a null
 * name, missing authorization or no handler. Unknown names get error code 3, and any thrown
 * exception makes the method return null.
 */
package com.tencent.qqlivebroadcast.component.carrier.webbridge;

import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import org.json.JSONException;

public class WebJsInterface {

	/**
	 * Once a signature matches, this class never clears the flag, so one successful check unlocks
	 * every later call on this instance.
	 */
	private boolean authorized = false;
	private UnicomInterface unicomInterface = null;
	/**
	 * Written by isReady on each failed check and returned by the caller. It is shared instance
	 * state, so it holds only the latest error.
	 */
	private String fallbackResult = null;

	public int verifySignature(String funcName, String signature) {
		final String key = AppConfig.getConfig("jsCallKey", "JS_CALL_KEY_PLACEHOLDER");
		final String toHash = funcName + key;

		final String actualHash;
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(toHash.getBytes());
			byte[] byteDigest = md.digest();
			StringBuilder hashBuilder = new StringBuilder(byteDigest.length*2);
			for (byte b : byteDigest) {
				hashBuilder.append(String.format("%02x", b));
			}
			actualHash = hashBuilder.toString();
		}
		catch (GeneralSecurityException e)
		{
			Logger.logError("RetrieveNetNumberLoader", e);
			return -1;
		}

		// The signature must equal the lowercase hex MD5 of funcName followed by the key. The
		// supplied value is lowercased first, so uppercase hex also matches. A mismatch returns -1
		// but leaves any earlier authorization in place.
		if (actualHash.equals(signature.toLowerCase())) {
			authorized = true;
			return 0;
		} else {
			return -1;
		}
	}

	public String invokeSimpleFunction(String funcName) {
		try
		{
			// isReady both tests and writes fallbackResult, so it must run before that field is
			// read.
			if (!isReady(funcName))
			{
				return fallbackResult;
			}
			else if (funcName.equals("getNetworkType"))
			{
				return unicomInterface.getNetworkType();
			}
			else if (funcName.equals("getLoginCookie"))
			{
				return unicomInterface.getCookieInfo();
			}
			else {
				Logger.logWarn("WebJsInterface", "function is not exist!");
				// Code 3 means an unknown name; codes 1, 2 and 4 come from isReady.
				return UnicomInterface.buildErrorResponse(3);
			}
		}
		catch (Exception e)
		{
			Logger.logError("WebJsInterface", e);
		}

		return null;
	}

	public String invokeOneArgFunction(String funcName, String obj) {
		try
		{
			if (!isReady(funcName))
			{
				return fallbackResult;
			}
			else if (funcName.equals("getUnicomNativeInfo"))
			{
				return unicomInterface.getUnicomNativeInfo(obj);
			}
			else if (funcName.equals("reportOrderClickMta"))
			{
				return unicomInterface.reportOrderClickMta(obj);
			}
			else if (funcName.equals("receiveHollywood"))
			{
				return unicomInterface.receiveHollywood(obj);
			}
			else if (funcName.equals("saveUnicomFlag"))
			{
				return unicomInterface.handleUnsupportedAction(obj);
			}
			else if (funcName.equals("saveUserMob"))
			{
				return unicomInterface.handleUnsupportedQuery(obj);
			}
			else if (funcName.equals("saveSubscriptionStatus"))
			{
				return unicomInterface.saveSubscriptionStatus(obj);
			}
			else if (funcName.equals("processSubsriptionResult"))
			{
				return unicomInterface.processSubscriptionResult(obj);
			}
			else if (funcName.equals("processCancelSubscriptionResult"))
			{
				return unicomInterface.processCancelSubscriptionResult2(obj);
			}
			else if (funcName.equals("processUserMobResult"))
			{
				return unicomInterface.processUserMobResult2(obj);
			}
			else if (funcName.equals("generateMd5"))
			{
				return unicomInterface.generateMd5(obj);
			}
			else if (funcName.equals("generateBase64"))
			{
				return unicomInterface.generateBase64(obj);
			}
			else if (funcName.equals("getRemoteUserMob"))
			{
				// getRemoteUserMob is also accepted with two arguments in invokeTwoArgFunction,
				// where it goes to a different method.
				return unicomInterface.handleUnsupportedOperation(obj);
			}
			else if (funcName.equals("registerNetworkListener"))
			{
				return unicomInterface.registerNetworkListener(obj);
			}
			else {
				Logger.logWarn("WebJsInterface", "function is not exist!");
				return UnicomInterface.buildErrorResponse(3);
			}
		}
		catch (Exception e)
		{
			// Exceptions from the handler methods and JSONException from isReady end up here,
			// after which the method returns null instead of an error response.
			Logger.logError("WebJsInterface", e);
		}

		return null;
	}

	public String invokeTwoArgFunction(String funcName, String arg1, String arg2) {
		try
		{
			if (!isReady(funcName))
			{
				return fallbackResult;
			}
			else if (funcName.equals("getRemoteUserMob"))
			{
				return unicomInterface.handleUnsupportedPair(arg1, arg2);
			}
			else {
				Logger.logWarn("WebJsInterface", "function is not exist!");
				return UnicomInterface.buildErrorResponse(3);
			}
		}
		catch (Exception e)
		{
			Logger.logError("WebJsInterface", e);
		}

		return null;
	}

	public void setUnicomInterface(UnicomInterface unicomInterface) {
		// This may be set before or after verification. Calls get error code 1 until it is
		// non-null.
		this.unicomInterface = unicomInterface;
	}

	// on failure, fallbackResult holds the error response to return
	private boolean isReady(String funcName) throws JSONException
	{
		// The checks run in a fixed order: null name (4), then authorization (2), then handler
		// (1). Only the code of the first failing check is reported.
		if (funcName == null)
		{
			Logger.logWarn("WebJsInterface", "funcName is null");
			fallbackResult = UnicomInterface.buildErrorResponse(4);
		}
		else if (!authorized)
		{
			Logger.logWarn("WebJsInterface", "auth fail");
			fallbackResult = UnicomInterface.buildErrorResponse(2);
		}
		else if (unicomInterface == null)
		{
			Logger.logWarn("WebJsInterface", "unicomInterface is uninitialed!");
			fallbackResult = UnicomInterface.buildErrorResponse(1);
		}
		else
		{
			return true;
		}
		return false;
	}
}
