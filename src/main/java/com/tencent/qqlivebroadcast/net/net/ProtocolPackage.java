/*
 * Static helpers for the JCE wire format used by the network layer. packageRequest wraps a request
 * body in a RequestCommand whose head carries the command id, request id, device QUA data, login
 * tokens and log report. buildPostData serializes that command for sending. unpackageResponse and
 * unpageageJceResponse parse a reply into a ResponseCommand and into a body whose class is derived
 * from the request's class name. All encoding and decoding uses the utf-8 server encoding, and the
 * same serialization also backs the disk cache helpers and clone.
 */
package com.tencent.qqlivebroadcast.net.net;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.AppInfo2;
import com.tencent.common.util.CacheWriter;
import com.tencent.qqlivebroadcast.net.protocol.jce.LogReport;
import com.tencent.qqlivebroadcast.net.protocol.jce.LoginToken;
import com.tencent.qqlivebroadcast.net.protocol.jce.QQVideoJCECmd;
import com.tencent.qqlivebroadcast.net.protocol.jce.QUA;
import com.tencent.qqlivebroadcast.net.protocol.jce.RequestCommand;
import com.tencent.qqlivebroadcast.net.protocol.jce.RequestHead;
import com.tencent.qqlivebroadcast.net.protocol.jce.ResponseCommand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class ProtocolPackage
{
  public static final String TokenAppID_QQ = "YOUR_QQ_APP_ID";// qq appid
  public static final String ServerEncoding = "utf-8";
  public static final byte TokenKeyType_SKEY = 1;
  public static final byte TokenKeyType_WX = 100;
  public static final byte TokenKeyType_WX_CODE = 101;
  public static final byte TokenKeyType_LSKEY = 7;
  public static final byte TokenKeyType_Circle = 9;

  private static final String TAG = "ProtocolPackage";

  /**
   * Returns null when there is no body. Otherwise the body is serialized to bytes now, so later
   * changes to reqBody do not affect the command. cfg must be non-null because its fields feed the
   * head.
   */
  public static RequestCommand packageRequest(int cmdId, int reqId, JceStruct reqBody, LoginInfo cfg)
  {
    RequestCommand repCmd = null;
    if (reqBody == null) {
      return repCmd;
    }
    repCmd = new RequestCommand();
    repCmd.head = createRepHead(cmdId, reqId, cfg.info, cfg.loginTokens, cfg.logReport);
    repCmd.body = jceStructToUTF8Byte(reqBody);
    return repCmd;
  }

  public static byte[] buildPostData(RequestCommand repCmd)
  {
    if (repCmd == null) {
      return null;
    }

    return jceStructToUTF8Byte(repCmd);
  }

  /**
   * Inputs shorter than 4 bytes are rejected up front, and any parse exception yields null rather
   * than a partly read command.
   */
  public static ResponseCommand unpackageResponse(byte[] data)
  {
    ResponseCommand rspCmd = null;
    if ((data == null) || (data.length < 4)) {
      return rspCmd;
    }

    try
    {
      rspCmd = new ResponseCommand();
      JceInputStream ins = new JceInputStream(data);
      ins.setServerEncoding(ServerEncoding);
      rspCmd.readFrom(ins);
    } catch (Exception e) {
      e.printStackTrace();
      rspCmd = null;
    }

    return rspCmd;
  }

  /**
   * Maps a request class to its command id by dropping the 7-character Request suffix, so a class
   * named FooRequest looks up Foo in QQVideoJCECmd; -1 means no command has that name.
   */
  public static int getCmdId(JceStruct reqBody)
  {
    int iCmdId = -1;
    String rbName = reqBody.getClass().getSimpleName();
    String cmdName = rbName.substring(0, rbName.length() - "Request".length());

    QQVideoJCECmd cmd = QQVideoJCECmd.getByName(cmdName);
    if (cmd != null) {
      iCmdId = cmd.getCode();
    }
    return iCmdId;
  }

  /**
   * Creates an empty response of the class paired with the request, then reads data into it. The
   * result is null when either input is null, when the class cannot be created, or when decoding
   * throws.
   */
  public static JceStruct unpageageJceResponse(JceStruct reqBody, byte[] data, ClassLoader classLoader)
  {
    JceStruct rspBody = null;
    if ((reqBody == null) || (data == null))
      return rspBody;

    rspBody = createFromRequest(reqBody, classLoader);
    if (rspBody == null)
      return null;

    try
    {
      JceInputStream dataInput = new JceInputStream(data);
      dataInput.setServerEncoding(ServerEncoding);

      rspBody.readFrom(dataInput);
    } catch (Exception e) {
      e.printStackTrace();

      rspBody = null;
    }

    return rspBody;
  }

  /**
   * Serializes src with the utf-8 server encoding; a null src gives a null result.
   */
  public static byte[] jceStructToUTF8Byte(JceStruct src) {
    byte[] data = null;
    if (src == null) {
      return data;
    }

    JceOutputStream bos = new JceOutputStream();
    bos.setServerEncoding(ServerEncoding);
    src.writeTo(bos);

    data = bos.toByteArray();

    return data;
  }

  /**
   * Device and app description copied from AppInfo2 into each request head; platform and markerId
   * are fixed constants.
   */
  private static QUA createQUA() {
    QUA ret = new QUA();
    ret.platformVersion = AppInfo2.platformVersion;
    ret.screenWidth = AppInfo2.screenWidth;
    ret.screenHeight = AppInfo2.screenHeight;
    ret.versionCode = AppInfo2.versionCode;
    ret.versionName = AppInfo2.versionName;
    ret.platform = 3;
    ret.markerId = 1;
    return ret;
  }

  /**
   * appId is always 1100002, and the tokens list and log report are assigned by reference into the
   * head.
   */
  private static RequestHead createRepHead(int cmdId, int reqId, String guid, ArrayList<LoginToken> tokens, LogReport log)
  {
    RequestHead repHead = new RequestHead();
    repHead.cmdId = cmdId;
    repHead.requestId = reqId;
    repHead.appId = String.valueOf(1100002);
    repHead.guid = guid;

    repHead.qua = createQUA();
    repHead.token = tokens;

    repHead.logReport = log;

    return repHead;
  }

  /**
   * Derives the response class name from the request's full name, so pkg.FooRequest becomes
   * pkg.FooResponse. It loads that class through cl when one is given and instantiates it through
   * its no-argument constructor. Any failure is printed and yields null.
   */
  private static JceStruct createFromRequest(JceStruct request, ClassLoader cl) {
    JceStruct jceStruct = null;
    if (request == null) {
      return jceStruct;
    }
    Class responseCls;
    try
    {
      String requestName = request.getClass().getName();
      String responseName = requestName.substring(0, requestName.length() - "Request".length()) + "Response";
      if (cl == null) {
        responseCls = Class.forName(responseName);
      }
      else {
        responseCls = Class.forName(responseName, true, cl);
      }

      return (JceStruct)responseCls.newInstance();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace(); }
    return null;
  }

  /**
   * Reads an int or Integer field named errCode by reflection, searching only fields declared on
   * the object's own class, not inherited ones. A missing field, a null Integer or an access
   * failure all give 0.
   */
  public static int getErrCodeFromObject(Object object)
  {
    int errCode = 0;
    if (object == null)
      return errCode;
    Class classType = object.getClass();
    Field[] declaredFields = classType.getDeclaredFields();
    for (int i = 0; i < declaredFields.length; i++)
    {
      declaredFields[i].setAccessible(true);
      if (declaredFields[i].getName().equals("errCode")) {
        if ((declaredFields[i].getType().getName().equals(Integer.class.getName())) || (declaredFields[i].getType().getName().equals("int"))) {
          try {
            Object value = declaredFields[i].get(object);
            errCode = value != null ? ((Integer) value).intValue() : 0;
            return errCode;
          } catch (IllegalArgumentException e) {
            e.printStackTrace();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          }
        }
      }
    }

    return errCode;
  }

  /**
   * Fills jceStruct from a cached file. Returns false when an argument is missing, when the file
   * cannot be read or is empty, or when decoding throws.
   */
  public static boolean readFromCache(JceStruct jceStruct, String path)
  {
    boolean ret = true;
    if ((jceStruct == null) || (TextUtils.isEmpty(path))) {
      ret = false;
      return ret;
    }
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    if ((!CacheWriter.readFileInto(path, os)) || (os.size() <= 0)) {
      ret = false;
    } else {
      try {
        JceInputStream dataInput = new JceInputStream(os.toByteArray());
        dataInput.setServerEncoding(ServerEncoding);

        jceStruct.readFrom(dataInput);
        ret = true;
      } catch (Exception e) {
        ret = false;
        e.printStackTrace();
      }
      finally
      {
        try {
          os.close();
        } catch (IOException e2) {
          e2.printStackTrace();
        }
      }
    }
    return ret;
  }

  /**
   * Writes the serialized response to path through CacheWriter; an empty serialization counts as
   * failure.
   */
  public static boolean writeToCache(JceStruct response, String path) {
    boolean ret = true;
    if ((response == null) || (TextUtils.isEmpty(path)))
      return false;
    byte[] barray = jceStructToUTF8Byte(response);
    if ((barray == null) || (barray.length <= 0)) {
      ret = false;
    } else {
      ret = CacheWriter.writeBytesToFile(barray, path);
    }
    return ret;
  }

  /**
   * Deep-copies src into dest by serializing it and reading it back. Both must be non-null and of
   * exactly the same class, and any decode error returns false.
   */
  public static boolean clone(JceStruct src, JceStruct dest) {
    boolean ret = true;
    if ((src == null) || (dest == null) || (!src.getClass().equals(dest.getClass())))
    {
      ret = false;
      return ret;
    }
    try {
      JceOutputStream bos = new JceOutputStream();
      bos.setServerEncoding(ServerEncoding);
      src.writeTo(bos);

      JceInputStream dataInput = new JceInputStream(bos.toByteArray());
      dataInput.setServerEncoding(ServerEncoding);
      dest.readFrom(dataInput);
    } catch (Exception e) {
      ret = false;
    }
    return ret;
  }
}
