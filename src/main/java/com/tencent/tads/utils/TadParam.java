/*
 * Holds the query keys, fixed values and small int codes shared by ad-related code, added on top
 * of the constants of AdParam. Every field except CHID_VALUE is a compile-time constant.
 * CHID_VALUE is filled in from AdSetting.getChid() once, when the class is initialized, and keeps
 * that value for the life of the class.
 */
package com.tencent.tads.utils;

import com.tencent.ads.data.AdParam;
import com.tencent.ads.utility.AdSetting;

public class TadParam extends AdParam
{
  public static final String APPVERSION = "appversion";
  public static final String CHID = "chid";
  /**
   * Not a compile-time constant, so reading it goes through this class at runtime and triggers the
   * static block below on first access.
   */
  public static final int CHID_VALUE;
  public static final String CONFIG = "configversion";
  public static final String DATA = "data";
  /**
   * The two exposure codes are 1 here and 0 in EXP_VIEW, so code comparing against them must not
   * treat 0 as "unset".
   */
  public static final int EXP_PV = 1;
  public static final int EXP_VIEW = 0;
  public static final String EXT = "ext";
  public static final String LOG_TAG = "TENCENT_AD_";
  public static final String MOB = "mob";
  public static final String MOBSTR = "mobstr";
  public static final String PARAM_ACTID = "actid";
  public static final String PARAM_ACTID_READ = "16001";
  public static final String PARAM_CHANNEL = "channel";
  public static final String PARAM_CID = "cid";
  public static final String PARAM_CLICK_DATA = "click_data";
  public static final String PARAM_CUR = "cur";
  public static final String PARAM_DATE = "date";
  public static final String PARAM_DTYPE = "dtype";
  public static final String PARAM_DTYPE_VALUE = "3";
  public static final String PARAM_EXP = "exp";
  public static final String PARAM_EXP_ACTION = "exp_action";
  public static final String PARAM_FCS = "pvFcs";
  public static final String PARAM_INDEX = "index";
  public static final String PARAM_LIMIT = "pvLimit";
  public static final String PARAM_LOC = "loc";
  public static final String PARAM_LOID = "loid";
  public static final String PARAM_MID = "mid";
  public static final String PARAM_OID = "oid";
  public static final String PARAM_PING_DATA = "ping_data";
  public static final String PARAM_PLAY_ROUND = "playround";
  public static final String PARAM_PV_TYPE = "pv_type";
  public static final String PARAM_REQUEST_ID = "requestid";
  public static final String PARAM_ROT = "rot";
  /**
   * Unlike the other keys, this one already carries the separator and equals sign, so it is
   * appended to a query string as is, followed directly by its value.
   */
  public static final String PARAM_RT = "&rt=";
  public static final String PARAM_SEQ = "seq";
  public static final String PARAM_SERVER_DATA = "server_data";
  public static final String PARAM_SOID = "soid";
  public static final String PF = "pf";
  public static final String PF_VALUE = "aphone";
  public static final String POSH = "posh";
  public static final String POSW = "posw";
  public static final String SLOT = "slot";
  public static final int TYPE_STREAM_PLAY_API = 1;
  public static final int TYPE_STREAM_PLAY_SDK = 2;
  public static final String UIN = "uin";
  public static final String VERSION_DATE = "170413";

  static
  {
    // Runs once per class load. Later changes to AdSetting do not reach CHID_VALUE, because it is
    // final.
    CHID_VALUE = AdSetting.getChid();
  }
}
