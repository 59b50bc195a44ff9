/*
 * Static helpers for the push client. parseMsg turns a JSON push payload into a Msg. md5 and
 * toHexString produce a lowercase hex digest. getNetworkType classifies the active connection as
 * none, proxied mobile, slow mobile, fast mobile or wifi, with isFastMobileNetwork making the
 * speed split, and getNetworkFlags maps that class to a flag value. isAlphanumeric checks that a
 * string holds only letters and digits.
 */
package com.tencent.qqlivebroadcast.push.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.push.services.bean.message.Msg;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushUtil
{
  private static String cachedTextA = "";
  private static String cachedTextB = "";

  public static Msg parseMsg(String json)
  {
    Msg result = null;
    Logger.logInfo("[CoreService]PushUtil", "parseJsonMsg : " + json);
    // Returns null for empty input, unparsable JSON, a payload without a ret key, or a url equal
    // to "a=20".
    if (TextUtils.isEmpty(json))
      return result;
    JSONObject jsonObject;
    Msg msg;
    try
    {
      jsonObject = new JSONObject(json);
      Logger.logInfo("[CoreService]PushUtil", "parseJsonMsg : " + jsonObject);
      if (!jsonObject.has("ret"))
        return result;
      msg = new Msg();
    }
    catch (JSONException e)
    {
      Logger.logError("[CoreService]PushUtil", e);
      return result;
    }
    try
    {
      // Absent numeric fields default to 0 (push_group to -1) and absent string fields to null.
      // The exceptions are data, cmd and subcmd, which use optString without a default and so
      // become empty strings.
      msg.setRet(jsonObject.optInt("ret", 0));
      msg.setSeq(jsonObject.optInt("seq", 0));
      msg.setDu(jsonObject.optString("du", null));
      msg.setTitle(jsonObject.optString("title", null));
      Logger.logInfo("[CoreService]PushUtil", "parseJsonMsg : " + msg.getTitle());
      msg.setContent(jsonObject.optString("content", null));
      msg.setPic(jsonObject.optString("pic", null));
      msg.setUrl(jsonObject.optString("url", null));
      msg.setBadge(jsonObject.optInt("badge", 0));
      msg.setUin(jsonObject.optString("uin", null));
      // A uh key that is present but empty is stored as the literal string "null"; when uh is
      // missing, setUh is never called.
      if (jsonObject.has("uh"))
      {
        msg.setUh(jsonObject.optString("uh", null));
        if (TextUtils.isEmpty(msg.getUh()))
          msg.setUh("null");
      }
      msg.setRootMsgId(jsonObject.optString("rootmsgid", null));
      msg.setPt(jsonObject.optInt("pt", 0));
      msg.setUserHead(jsonObject.optString("userhead", null));
      msg.setPushGroup(jsonObject.optInt("push_group", -1));
      msg.setData(jsonObject.optString("data"));
      Logger.logInfo("[CoreService]PushUtil", "parseJsonMsg : " + msg.getData());
      msg.setCmd(jsonObject.optString("cmd"));
      msg.setSubCmd(jsonObject.optString("subcmd"));
      msg.setRt(jsonObject.optLong("rt"));
      if (jsonObject.has("tlist"))
      {
        // getJSONArray and getJSONObject throw if tlist is not an array of objects, which lands in
        // the catch below. Entries without an n key are skipped, and the list is set only when at
        // least one name was found.
        JSONArray tagArray = jsonObject.getJSONArray("tlist");
        int tagCount = tagArray.length();
        ArrayList tagNames = new ArrayList(tagCount);
        for (int i = 0; i < tagCount; i++)
        {
          JSONObject tagObject = tagArray.getJSONObject(i);
          if (tagObject.has("n"))
            tagNames.add(tagObject.getString("n"));
        }
        if (tagNames.size() > 0)
          msg.setTList(tagNames);
      }
      msg.setRichType(jsonObject.optInt("richType", 0));
      msg.setRichBigPic(jsonObject.optString("richBigPic", null));
      msg.setRichJumpLabelText(jsonObject.optString("richJumpLabelText", null));
      if (jsonObject.has("richMultiPics"))
      {
        JSONArray picArray = jsonObject.getJSONArray("richMultiPics");
        int picCount = picArray.length();
        ArrayList pics = new ArrayList(picCount);
        for (int i = 0; i < picCount; i++)
          pics.add(picArray.getString(i));
        if (pics.size() > 0)
          msg.setRichMultiPics(pics);
      }
      if (jsonObject.has("richButtons"))
      {
        JSONArray buttonArray = jsonObject.getJSONArray("richButtons");
        int buttonCount = buttonArray.length();
        if (buttonCount > 0)
        {
          int[] buttonTypes = new int[buttonCount];
          String[] buttonLabels = new String[buttonCount];
          // The arrays are attached before they are filled. If a later button entry is not an
          // object, the returned partial message still holds them, with only the earlier slots
          // set. A missing type gives 0 and a missing label gives null.
          msg.setRichButtonTypes(buttonTypes);
          msg.setRichButtonLabels(buttonLabels);
          for (int j = 0; j < buttonCount; j++)
          {
            JSONObject buttonObject = buttonArray.getJSONObject(j);
            buttonTypes[j] = buttonObject.optInt("type", 0);
            buttonLabels[j] = buttonObject.optString("label", null);
          }
        }
      }
      if ("a=20".equals(msg.getUrl()))
        return result;
      return msg;
    }
    catch (JSONException e)
    {
      // a message that fails partway is still returned with the fields parsed so far
      result = msg;
      Logger.logError("[CoreService]PushUtil", e);
    }
    return result;
  }

  private static boolean isFastMobileNetwork(Context context)
  {
    // "phone" is Context.TELEPHONY_SERVICE. The listed slow types, and any type named in neither
    // group, return false through default; the second group falls through to return true.
    switch (((TelephonyManager)context.getSystemService("phone")).getNetworkType())
    {
    case TelephonyManager.NETWORK_TYPE_IDEN:
    case TelephonyManager.NETWORK_TYPE_1xRTT:
    case TelephonyManager.NETWORK_TYPE_CDMA:
    case TelephonyManager.NETWORK_TYPE_EDGE:
    case TelephonyManager.NETWORK_TYPE_GPRS:
    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
    default:
      return false;
    case TelephonyManager.NETWORK_TYPE_HSPAP:
    case TelephonyManager.NETWORK_TYPE_EHRPD:
    case TelephonyManager.NETWORK_TYPE_LTE:
    case TelephonyManager.NETWORK_TYPE_EVDO_B:
    case TelephonyManager.NETWORK_TYPE_HSPA:
    case TelephonyManager.NETWORK_TYPE_HSUPA:
    case TelephonyManager.NETWORK_TYPE_HSDPA:
    case TelephonyManager.NETWORK_TYPE_EVDO_A:
    case TelephonyManager.NETWORK_TYPE_EVDO_0:
    case TelephonyManager.NETWORK_TYPE_UMTS:
    }
    return true;
  }

  public static String md5(String text)
  {
    String result;
    try
    {
      // getBytes uses the platform default charset, and toHexString with an empty separator turns
      // the 16-byte digest into 32 lowercase hex characters.
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.reset();
      digest.update(text.getBytes());
      result = toHexString(digest.digest(), "");
    }
    catch (NoSuchAlgorithmException e)
    {
      Logger.logError("Md5 encode failed!", e.getMessage());
      result = "error";
    }
    return result;
  }

  public static int getNetworkFlags(Context context)
  {
    int flags = 0;
    int networkType = 0;
    // Example: wifi gives type 4 and flags 2, fast mobile (3) gives 4, and slow mobile (2) gives
    // 8. Proxied mobile (1), no network (0) and any exception from getNetworkType all give 0.
    try
    {
      networkType = getNetworkType(context);
    }
    catch (Exception e)
    {
      // network state unavailable, treated as no network
    }
    switch (networkType)
    {
    case 2:
      flags = 8;
      break;
    case 3:
      flags = 4;
      break;
    case 4:
      flags = 2;
      break;
    default:
      break;
    }
    return flags;
  }

  // 0 = none or other, 1 = mobile behind proxy, 2 = slow mobile, 3 = fast mobile, 4 = wifi
  public static int getNetworkType(Context context)
  {
    int type;
    NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
    if ((networkInfo == null) || (!networkInfo.isConnected()))
    {
      type = 0;
    }
    else
    {
      String typeName = networkInfo.getTypeName();
      if (typeName.equalsIgnoreCase("WIFI"))
        type = 4;
      else if (typeName.equalsIgnoreCase("MOBILE"))
      {
        // A non-empty default proxy host marks a mobile link as type 1 before its speed is
        // checked.
        if (!TextUtils.isEmpty(Proxy.getDefaultHost()))
          type = 1;
        else if (isFastMobileNetwork(context))
          type = 3;
        else
          type = 2;
      }
      else
        type = 0;
    }
    return type;
  }

  public static boolean isAlphanumeric(String text)
  {
    // Null or empty input returns false. Character.isLetter and isDigit accept any Unicode letter
    // or digit, not only ASCII, so "é1" passes.
    if (TextUtils.isEmpty(text))
      return false;
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      if ((!Character.isLetter(c)) && (!Character.isDigit(c)))
        return false;
    }
    return true;
  }

  public static String toHexString(byte[] bytes, String separator)
  {
    StringBuilder builder = new StringBuilder();
    int i = bytes.length;
    for (int j = 0; j < i; j++)
    {
      byte b = bytes[j];
      // Masking with 0xFF reads each byte as 0-255, and values under 16 get a leading zero: 0x0A
      // becomes "0a" and -1 becomes "ff". The separator follows every byte, including the last, so
      // {1, 2} with ":" gives "01:02:".
      if ((b & 0xFF) < 16)
        builder.append("0" + Integer.toHexString(b & 0xFF)).append(separator);
      else
        builder.append(Integer.toHexString(b & 0xFF)).append(separator);
    }
    return builder.toString();
  }
}
