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

/**
 * Static helpers for parsing push JSON, hashing and classifying the network.
 */
public class PushUtil
{
  private static String cachedTextA = "";
  private static String cachedTextB = "";

  /**
   * Returns null for empty input, malformed JSON or an object without "ret". Otherwise it returns
   * a Msg, which may be only partly filled.
   */
  public static Msg parseMsg(String paramString)
  {
    Msg localMsg = null;
    Logger.logInfo("[CoreService]PushUtil", "parseJsonMsg : " + paramString);
    if (TextUtils.isEmpty(paramString))
      return localMsg;
    JSONObject localJSONObject1;
    Msg localMsg1;
    try
    {
      localJSONObject1 = new JSONObject(paramString);
      Logger.logInfo("[CoreService]PushUtil", "parseJsonMsg : " + localJSONObject1);
      if (!localJSONObject1.has("ret"))
        return localMsg;
      localMsg1 = new Msg();
    }
    catch (JSONException localJSONException)
    {
      Logger.logError("[CoreService]PushUtil", localJSONException);
      return localMsg;
    }
    try
    {
      localMsg1.setRet(localJSONObject1.optInt("ret", 0));
      localMsg1.setSeq(localJSONObject1.optInt("seq", 0));
      localMsg1.setDu(localJSONObject1.optString("du", null));
      localMsg1.setTitle(localJSONObject1.optString("title", null));
      Logger.logInfo("[CoreService]PushUtil", "parseJsonMsg : " + localMsg1.getTitle());
      localMsg1.setContent(localJSONObject1.optString("content", null));
      localMsg1.setPic(localJSONObject1.optString("pic", null));
      localMsg1.setUrl(localJSONObject1.optString("url", null));
      localMsg1.setBadge(localJSONObject1.optInt("badge", 0));
      localMsg1.setUin(localJSONObject1.optString("uin", null));
      if (localJSONObject1.has("uh"))
      {
        localMsg1.setUh(localJSONObject1.optString("uh", null));
        // A present but empty "uh" is stored as the literal string "null". An absent key leaves uh
        // untouched.
        if (TextUtils.isEmpty(localMsg1.getUh()))
          localMsg1.setUh("null");
      }
      localMsg1.setRootMsgId(localJSONObject1.optString("rootmsgid", null));
      localMsg1.setPt(localJSONObject1.optInt("pt", 0));
      localMsg1.setUserHead(localJSONObject1.optString("userhead", null));
      localMsg1.setPushGroup(localJSONObject1.optInt("push_group", -1));
      localMsg1.setData(localJSONObject1.optString("data"));
      Logger.logInfo("[CoreService]PushUtil", "parseJsonMsg : " + localMsg1.getData());
      localMsg1.setCmd(localJSONObject1.optString("cmd"));
      localMsg1.setSubCmd(localJSONObject1.optString("subcmd"));
      localMsg1.setRt(localJSONObject1.optLong("rt"));
      if (localJSONObject1.has("tlist"))
      {
        JSONArray localJSONArray3 = localJSONObject1.getJSONArray("tlist");
        int i1 = localJSONArray3.length();
        ArrayList localArrayList2 = new ArrayList(i1);
        for (int i2 = 0; i2 < i1; i2++)
        {
          JSONObject localJSONObject2 = localJSONArray3.getJSONObject(i2);
          // Entries without "n" are skipped. An element that is not an object throws and ends
          // parsing. The list is set only if it holds at least one name.
          if (localJSONObject2.has("n"))
            localArrayList2.add(localJSONObject2.getString("n"));
        }
        if (localArrayList2.size() > 0)
          localMsg1.setTList(localArrayList2);
      }
      localMsg1.setRichType(localJSONObject1.optInt("richType", 0));
      localMsg1.setRichBigPic(localJSONObject1.optString("richBigPic", null));
      localMsg1.setRichJumpLabelText(localJSONObject1.optString("richJumpLabelText", null));
      if (localJSONObject1.has("richMultiPics"))
      {
        JSONArray localJSONArray2 = localJSONObject1.getJSONArray("richMultiPics");
        int n = localJSONArray2.length();
        ArrayList localArrayList1 = new ArrayList(n);
        for (int i = 0; i < n; i++)
          localArrayList1.add(localJSONArray2.getString(i));
        if (localArrayList1.size() > 0)
          localMsg1.setRichMultiPics(localArrayList1);
      }
      if (localJSONObject1.has("richButtons"))
      {
        JSONArray localJSONArray1 = localJSONObject1.getJSONArray("richButtons");
        int k = localJSONArray1.length();
        if (k > 0)
        {
          int[] arrayOfInt = new int[k];
          String[] arrayOfString = new String[k];
          // The arrays are attached before they are filled, so a failure midway leaves the later
          // slots at 0 and null.
          localMsg1.setRichButtonTypes(arrayOfInt);
          localMsg1.setRichButtonLabels(arrayOfString);
          for (int j = 0; j < k; j++)
          {
            JSONObject localJSONObject3 = localJSONArray1.getJSONObject(j);
            arrayOfInt[j] = localJSONObject3.optInt("type", 0);
            arrayOfString[j] = localJSONObject3.optString("label", null);
          }
        }
      }
      if ("a=20".equals(localMsg1.getUrl()))
        return localMsg;
      return localMsg1;
    }
    catch (JSONException localJSONException)
    {
      // a message that fails partway is still returned with the fields parsed so far
      localMsg = localMsg1;
      Logger.logError("[CoreService]PushUtil", localJSONException);
    }
    return localMsg;
  }

  /**
   * Types in the second case group fall out of the switch and return true. The first group and any
   * unlisted type return false.
   */
  private static boolean isFastMobileNetwork(Context paramContext)
  {
    switch (((TelephonyManager)paramContext.getSystemService("phone")).getNetworkType())
    {
    case 11:
    case 7:
    case 4:
    case 2:
    case 1:
    case 0:
    default:
      return false;
    case 15:
    case 14:
    case 13:
    case 12:
    case 10:
    case 9:
    case 8:
    case 6:
    case 5:
    case 3:
    }
    return true;
  }

  /**
   * Hashes the string's bytes in the platform default charset, and the 16 digest bytes give 32
   * lowercase hex chars. Returns "error" if MD5 is unavailable. A null input throws.
   */
  public static String md5(String paramString)
  {
    String str2;
    try
    {
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      localMessageDigest.reset();
      localMessageDigest.update(paramString.getBytes());
      String str1 = toHexString(localMessageDigest.digest(), "");
      str2 = str1;
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      Logger.logError("Md5 encode failed!", localNoSuchAlgorithmException.getMessage());
      str2 = "error";
    }
    return str2;
  }

  /**
   * Maps getNetworkType to flags: 2 gives 8, 3 gives 4 and 4 gives 2. Anything else, including 0,
   * 1 or a thrown exception, gives 0.
   */
  public static int getNetworkFlags(Context paramContext)
  {
    int i = 0;
    int j = 0;
    try
    {
      j = getNetworkType(paramContext);
    }
    catch (Exception localException)
    {
      // network state unavailable, treated as no network
    }
    switch (j)
    {
    case 2:
      i = 8;
      break;
    case 3:
      i = 4;
      break;
    case 4:
      i = 2;
      break;
    default:
      break;
    }
    return i;
  }

  // 0 = none or other, 1 = mobile behind proxy, 2 = slow mobile, 3 = fast mobile, 4 = wifi
  public static int getNetworkType(Context paramContext)
  {
    int i;
    NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService("connectivity")).getActiveNetworkInfo();
    if ((localNetworkInfo == null) || (!localNetworkInfo.isConnected()))
    {
      i = 0;
    }
    else
    {
      String str = localNetworkInfo.getTypeName();
      if (str.equalsIgnoreCase("WIFI"))
        i = 4;
      else if (str.equalsIgnoreCase("MOBILE"))
      {
        // The proxy check comes first, so a mobile link with a default proxy host is 1 whatever
        // its speed.
        if (!TextUtils.isEmpty(Proxy.getDefaultHost()))
          i = 1;
        else if (isFastMobileNetwork(paramContext))
          i = 3;
        else
          i = 2;
      }
      else
        i = 0;
    }
    return i;
  }

  /**
   * Returns false for null or empty input. Character.isLetter accepts any Unicode letter, so "é1"
   * returns true.
   */
  public static boolean isAlphanumeric(String paramString)
  {
    boolean bool = false;
    if (TextUtils.isEmpty(paramString))
      return bool;
    for (int i = 0; i < paramString.length(); i++)
    {
      char c = paramString.charAt(i);
      if ((!Character.isLetter(c)) && (!Character.isDigit(c)))
        return bool;
    }
    return true;
  }

  /**
   * Each byte becomes two lowercase hex digits, zero padded. For example, {0x0A, 0xFF} with ":"
   * gives "0a:ff:", because the separator follows every byte including the last.
   */
  public static String toHexString(byte[] paramArrayOfByte, String paramString)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    int i = paramArrayOfByte.length;
    for (int j = 0; j < i; j++)
    {
      byte b = paramArrayOfByte[j];
      if ((b & 0xFF) < 16)
        localStringBuilder.append("0" + Integer.toHexString(b & 0xFF)).append(paramString);
      else
        localStringBuilder.append(Integer.toHexString(b & 0xFF)).append(paramString);
    }
    return localStringBuilder.toString();
  }
}
