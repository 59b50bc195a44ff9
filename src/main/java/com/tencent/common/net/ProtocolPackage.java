/*
 * Converts JceStruct objects to and from the byte arrays exchanged with the server, setting the
 * utf-8 ServerEncoding on every Jce stream it opens. On the way out, packageRequest wraps a
 * serialized body in a RequestCommand. Its RequestHead carries the ids, a QUA filled from
 * AppInfo2, login tokens gathered from LoginManager and a LogReport from ReportInfo, and
 * buildPostData then serializes the whole command. On the way in, unpackageResponse reads the
 * ResponseCommand envelope. unpageageJceResponse then uses reflection to create the response class
 * named after the request class and decodes the body into it. The same serialization supports file
 * caching, copying between two structs of one class, and reading an errCode field by reflection.
 */
package com.tencent.common.net;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.bean.InnerAccount;
import com.tencent.common.account.bean.WXUserAccount;
import com.tencent.common.account.device.ReportInfo;
import com.tencent.common.util.AppInfo2;
import com.tencent.common.util.CacheWriter;
import com.tencent.qqlivebroadcast.log.Logger;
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

/**
 * 通信协议相关封装类
 */
public class ProtocolPackage {

    private static final String TAG = "ProtocolPackage";

    /**
     * Set on each JceOutputStream and JceInputStream in this class, so strings are written and
     * read in the same encoding.
     */
    public static final String ServerEncoding = "utf-8";

    /**
     * Byte values placed in LoginToken.TokenKeyType by createTokenList: 1 for the session-key
     * token, 7 for the uid token, 100 for the token gated by isWxLogined and 9 for the
     * inner-account token.
     */
    public static final byte TokenKeyType_SKEY = 1;
    public static final byte TokenKeyType_LSKEY = 7;
    public static final byte TokenKeyType_WX = 100;
    public static final byte TokenKeyType_WX_CODE = 101;
    public static final byte TokenKeyType_Circle = 9;

    /**
     * Used as TokenAppID for the inner-account token and both tokens from getQqUserInfo.
     */
    public static final String TokenAppID_QQ = "YOUR_QQ_APP_ID";

    /**
     * 创建报文
     *
     * @param cmdId
     * @param requestId
     * @param jceStruct
     * @param isAuto
     * @return
     */
    public static RequestCommand packageRequest(int cmdId, int requestId, JceStruct jceStruct, int isAuto) {
        // A null struct gives a null command. Otherwise the head is built fresh for this call, and
        // isAuto goes only into the head's LogReport.
        RequestCommand requestCommand = null;
        if (null != jceStruct) {
            requestCommand = new RequestCommand();
            requestCommand.head = createRepHead(cmdId, requestId, isAuto);
            requestCommand.body = jceStructToUTF8Byte(jceStruct);
        }
        return requestCommand;
    }

    /**
     * 对RequestCommand Jce序列化，得到Http Post的数据
     *
     * @param requestCommand
     * @return
     */
    public static byte[] buildPostData(RequestCommand requestCommand) {
        // Serializes the whole command, head and already-serialized body, into one byte array;
        // null in gives null out.
        byte[] data = null;
        if (null != requestCommand) {
            data = jceStructToUTF8Byte(requestCommand);
        }
        return data;
    }

    /**
     * 返回数据解包
     *
     * @param resvData
     * @return
     */
    public static ResponseCommand unpackageResponse(byte[] resvData) {
        ResponseCommand response = null;
        // Data shorter than 4 bytes, including an empty array, returns null without parsing. A
        // parse failure also returns null, so the caller cannot tell the two cases apart.
        if (null != resvData && resvData.length >= 4) {
            response = new ResponseCommand();
            try {
                JceInputStream input = new JceInputStream(resvData);
                input.setServerEncoding(ServerEncoding);
                response.readFrom(input);
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
        }
        return response;
    }

    /**
     * Removes the last seven characters (the length of "Request") from the simple class name and
     * looks the rest up in QQVideoJCECmd, so FooRequest looks up "Foo". A name not found yields
     * -1, and a simple name shorter than seven characters makes substring throw.
     */
    public static int getCmdId(JceStruct jceStruct) {
        int cmdId = -1;
        String cmdName = jceStruct.getClass().getSimpleName();
        cmdName = cmdName.substring(0, cmdName.length() - "Request".length());
        QQVideoJCECmd cmd = QQVideoJCECmd.getByName(cmdName);
        if (null != cmd) {
            // 获得CMD ID
            cmdId = cmd.getCode();
        }
        return cmdId;
    }

    /**
     * 对响应协议数据解包，生成对应的响应类
     *
     * @param request
     * @param resData
     * @param classLoader
     * @return
     */
    public static JceStruct unpageageJceResponse(JceStruct request, byte[] resData, ClassLoader classLoader) {
        // Returns null when the request or data is null, when no matching response class can be
        // created, or when decoding throws.
        JceStruct responseStruct = null;
        if (null != request && null != resData) {
            responseStruct = createFromRequest(request, classLoader);
            if (null != responseStruct) {
                try {
                    JceInputStream jceInputStream = new JceInputStream(resData);
                    jceInputStream.setServerEncoding(ServerEncoding);
                    responseStruct.readFrom(jceInputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                    responseStruct = null;
                }
            }
        }
        return responseStruct;
    }


    /**
     * Each call writes into a new output stream, so the returned array holds only this struct; a
     * null struct returns null.
     */
    public static byte[] jceStructToUTF8Byte(JceStruct jce) {
        byte[] data = null;
        if (null != jce) {
            JceOutputStream outputStream = new JceOutputStream();
            outputStream.setServerEncoding(ServerEncoding);
            jce.writeTo(outputStream);
            data = outputStream.toByteArray();
        }
        return data;
    }

    /**
     * Reads the AppInfo2 static fields at call time, so each request head reflects their current
     * values; platform and markerId are fixed.
     */
    private static QUA createQUA() {
        QUA qua = new QUA();
        qua.platformVersion = AppInfo2.platformVersion;
        qua.screenWidth = AppInfo2.screenWidth;
        qua.screenHeight = AppInfo2.screenHeight;
        qua.versionCode = AppInfo2.versionCode;
        qua.versionName = AppInfo2.versionName;
        qua.platform = 3;
        qua.markerId = 1;
        return qua;
    }

    /**
     * (pageid, pagestep, vid, pid, isauto)
     *
     * @param isAuto
     * @return
     */
    private static LogReport createLogReport(int isAuto) {
        // Takes a snapshot of the current ReportInfo values when the request is packaged; only
        // isAuto comes from the caller.
        LogReport report = new LogReport();
        report.callType = ReportInfo.getCallType();
        report.pageId = ReportInfo.getPageId();
        report.refPageId = ReportInfo.getRefPageId();
        report.pageStep = ReportInfo.getPageStep();
        report.vid = ReportInfo.getVid();
        report.pid = ReportInfo.getPid();

        report.isAuto = isAuto;
        return report;
    }


    /**
     * Each head gets a fresh QUA, token list and log report. A login or logout takes effect on the
     * next packaged request, while one already packaged keeps its old tokens.
     */
    private static RequestHead createRepHead(int cmdId, int requestId, int isAuto) {
        RequestHead reqHead = new RequestHead();
        reqHead.requestId = requestId;
        reqHead.cmdId = cmdId;
        reqHead.appId = String.valueOf(1100002);
        reqHead.guid = GuidManager.getInstance().getGuid();
        reqHead.qua = createQUA();
        reqHead.token = createTokenList();
        reqHead.logReport = createLogReport(isAuto);
        return reqHead;
    }

    /**
     * Tokens are added in a fixed order: first the one gated by isWxLogined, then the inner
     * account, then the session-key and uid tokens from getQqUserInfo. Each is added only when its
     * login check passes. For example, with only getQqUserInfo logged in, holding both a token and
     * a uid, the list has two entries of types 1 and 7. Both are marked main login when
     * getLoginType() is 2. With no login the list is empty, not null.
     */
    private static ArrayList<LoginToken> createTokenList() {
        ArrayList<LoginToken> tokenList = new ArrayList<LoginToken>();
        // weixin key
        if (LoginManager.getInstance().isWxLogined()) {
            WXUserAccount wxUserAccount = LoginManager.getInstance().getWxUserInfo();
            if (wxUserAccount != null) {
                String uin = wxUserAccount.getOpenId();
                String token = wxUserAccount.getAccessToken();
                // Both the open id and the access token must be non-empty; otherwise this account
                // adds no entry.
                if (!TextUtils.isEmpty(uin) && !TextUtils.isEmpty(token)) {
                    LoginToken loginToken = new LoginToken();
                    loginToken.TokenAppID = "YOUR_WX_APP_ID";
                    loginToken.TokenKeyType = TokenKeyType_WX;
                    loginToken.TokenUin = uin;
                    loginToken.TokenValue = token.getBytes();
                    // Marked as the main login only when getLoginType() returns 1.
                    loginToken.IsMainLogin = (LoginManager.getInstance().getLoginType() == 1);
                    tokenList.add(loginToken);
                }
            }
        }
        // 内部账号
        if (LoginManager.getInstance().isLogined2()) {
            LoginToken loginToken = new LoginToken();
            loginToken.TokenAppID = TokenAppID_QQ;
            loginToken.TokenKeyType = TokenKeyType_Circle;
            loginToken.TokenUin = LoginManager.getInstance().getInnerUserId();
            loginToken.TokenValue = LoginManager.getInstance().getInnerSession().getBytes();
            // The inner-account token is never marked as the main login.
            loginToken.IsMainLogin = false;
            tokenList.add(loginToken);
        }
        if (LoginManager.getInstance().isQqLogined()) {
            InnerAccount qqUserInfo = LoginManager.getInstance().getQqUserInfo();
            Logger.logDebug(TAG, "QQ isLogin!");
            if (qqUserInfo != null) {
                Logger.logDebug(TAG, "Account info" + qqUserInfo.toString());
                // skey
                String uin = qqUserInfo.getSessionKey();
                String token = qqUserInfo.getSessionToken();
                // Only the session token must be non-empty; the session key used as TokenUin may
                // be empty.
                if (!TextUtils.isEmpty(token)) {
                    LoginToken loginToken = new LoginToken();
                    loginToken.TokenAppID = TokenAppID_QQ;
                    loginToken.TokenKeyType = TokenKeyType_SKEY;
                    loginToken.TokenUin = uin;
                    loginToken.TokenValue = token.getBytes();
                    loginToken.IsMainLogin = (LoginManager.getInstance().getLoginType() == 2);
                    tokenList.add(loginToken);
                }
                // lskey
                String uid = qqUserInfo.getUid();
                if (!TextUtils.isEmpty(uid)) {
                    LoginToken loginToken = new LoginToken();
                    loginToken.TokenAppID = TokenAppID_QQ;
                    loginToken.TokenKeyType = TokenKeyType_LSKEY;
                    // The uid entry reuses the session key as TokenUin and sends the uid bytes as
                    // its value.
                    loginToken.TokenUin = uin;
                    loginToken.TokenValue = uid.getBytes();
                    loginToken.IsMainLogin = (LoginManager.getInstance().getLoginType() == 2);
                    tokenList.add(loginToken);
                }

            }
        }
        return tokenList;
    }


    /**
     * Replaces the trailing seven characters of the fully qualified request class name with
     * "Response", so a.b.FooRequest becomes a.b.FooResponse. The class is loaded with the given
     * loader, or the default one when null, and created through its no-argument constructor. A
     * missing class or a failed creation is printed and gives null.
     */
    private static JceStruct createFromRequest(JceStruct request, ClassLoader classLoader) {
        JceStruct responseStruct = null;
        if (request != null) {
            String requestClass = request.getClass().getName();
            String responseClass = requestClass.substring(0, requestClass.length() -
                    "Request".length()) + "Response";

            Class<?> c = null;
            try {
                if (classLoader == null) {
                    c = Class.forName(responseClass);
                } else {
                    c = Class.forName(responseClass, true, classLoader);
                }
                if (c != null) {
                    responseStruct = (JceStruct) c.newInstance();
                }

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return responseStruct;
    }

    /**
     * 根据JceStruct返回错误码
     *
     * @param jceStruct
     * @return
     */
    public static int getErrCodeFromObject(Object jceStruct) {
        // Searches only the fields declared on the runtime class itself, not on inherited classes.
        // The first field named errCode whose type is int or Integer is read, and the loop stops
        // there. A null Integer reads as 0, and a missing field or a read failure also leaves 0,
        // so 0 means both "no error" and "no field".
        int errCode = 0;
        if (null != jceStruct) {
            Field[] fields = jceStruct.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                fields[i].setAccessible(true);
                String strTemp = fields[i].getName();
                if (strTemp.equals("errCode")) {
                    if (fields[i].getType().getName().equals(Integer.class.getName())
                            || fields[i].getType().getName().equals("int")) {
                        try {
                            Object value = fields[i].get(jceStruct);
                            errCode = value != null ? ((Integer) value).intValue() : 0;
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        }
        return errCode;
    }

    /**
     * 从缓存数据文件中读取数据
     *
     * @param jceStruct
     * @param filePath
     * @return
     */
    public static boolean readFromCache(JceStruct jceStruct, String filePath) {
        // Succeeds only when the file is read and gives at least one byte, and when decoding does
        // not throw; a null struct or an empty path returns false without touching the file.
        boolean result = false;
        if (jceStruct != null && !TextUtils.isEmpty(filePath)) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            result = CacheWriter.readFileInto(filePath, byteArrayOutputStream) && byteArrayOutputStream.size() > 0;
            if (result) {
                try {
                    JceInputStream inputStream = new JceInputStream(byteArrayOutputStream.toByteArray());
                    inputStream.setServerEncoding(ServerEncoding);
                    jceStruct.readFrom(inputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                } finally {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 缓存数据到文件
     *
     * @param jceStruct
     * @param filePath
     * @return
     */
    public static boolean writeToCache(JceStruct jceStruct, String filePath) {
        // An empty serialization is not written and returns false, as does a null struct or an
        // empty path.
        boolean result = false;
        if (jceStruct != null && !TextUtils.isEmpty(filePath)) {
            byte[] data = jceStructToUTF8Byte(jceStruct);
            if (null != data && data.length > 0) {
                result = CacheWriter.writeBytesToFile(data, filePath);
            }
        }
        return result;
    }

    /**
     * 把src里面对应的数据拷贝到 dst
     *
     * @param src
     * @param dst
     * @return
     */
    public static boolean clone(JceStruct src, JceStruct dst) {
        // Copies by serializing src and decoding the bytes into dst, so both must be of exactly
        // the same runtime class. Any exception during the round trip gives false.
        boolean result = false;
        if (src != null && dst != null && src.getClass().equals(dst.getClass())) {
            try {
                JceOutputStream outputStream = new JceOutputStream();
                outputStream.setServerEncoding(ServerEncoding);
                src.writeTo(outputStream);
                JceInputStream inputStream = new JceInputStream(outputStream.toByteArray());
                inputStream.setServerEncoding(ServerEncoding);
                dst.readFrom(inputStream);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }
}
