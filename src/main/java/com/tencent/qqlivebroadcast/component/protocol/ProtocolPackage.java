/*
 * Builds and parses the app's Jce wire messages. On the way out, packageRequest serializes a
 * request struct into the body of a RequestCommand whose head carries the command id, request id,
 * device info (QUA), login tokens and page-report data, and buildPostData then serializes the
 * whole command to bytes. On the way in, unpackageResponse decodes a ResponseCommand, and
 * unpageageJceResponse decodes a body into the response class found by swapping a trailing
 * "Request" for "Response" in the request's class name. Every stream uses UTF-8 strings, and the
 * same serialization backs the file-cache helpers and clone.
 */
package com.tencent.qqlivebroadcast.component.protocol;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.jce.LogReport;
import com.tencent.qqlivebroadcast.component.protocol.jce.LoginToken;
import com.tencent.qqlivebroadcast.component.protocol.jce.QQVideoJCECmd;
import com.tencent.qqlivebroadcast.component.protocol.jce.QUA;
import com.tencent.qqlivebroadcast.component.protocol.jce.RequestCommand;
import com.tencent.qqlivebroadcast.component.protocol.jce.RequestHead;
import com.tencent.qqlivebroadcast.component.protocol.jce.ResponseCommand;
import com.tencent.qqlivebroadcast.component.log.AppLogger;
import com.tencent.qqlivebroadcast.member.login.GuidManager;
import com.tencent.qqlivebroadcast.member.login.LoginManager;
import com.tencent.qqlivebroadcast.member.login.LoginState;
import com.tencent.qqlivebroadcast.member.login.ReportPageInfo;
import com.tencent.qqlivebroadcast.member.login.account.LoginAccount;
import com.tencent.qqlivebroadcast.util.DeviceInfo;
import com.tencent.qqlivebroadcast.util.FileCacheUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class ProtocolPackage {
    private static final String TAG = "ProtocolPackage";
    /**
     * Charset set on the streams built here, so strings in heads, bodies and cache files are
     * encoded and decoded as UTF-8.
     */
    public static final String ServerEncoding = "utf-8";

    /**
     * Values for LoginToken.TokenKeyType; createTokenList assigns one of them per kind of token.
     */
    public static final byte TokenKeyType_SKEY = 1;
    public static final byte TokenKeyType_Circle = 9;
    public static final byte TokenKeyType_LSKEY = 7;
    public static final String TokenAppID_QQ = "YOUR_QQ_APP_ID";

    /**
     * A null request gives null rather than a command with an empty body; the head is filled from
     * global login, device and page state at call time, so its tokens reflect the login at the
     * moment of packing.
     */
    public static RequestCommand packageRequest(final int cmdCode, final int requestID, final JceStruct request, final int isAutoReport) {
        if (request == null) {
            return null;
        }
        RequestCommand repCommand = new RequestCommand();
        repCommand.head = createRepHead(cmdCode, requestID, isAutoReport);
        repCommand.body = jceStructToUTF8Byte(request);
        return repCommand;
    }

    /**
     * Second step after packageRequest: turns the whole command, head and body, into the bytes to
     * post; a null command gives null.
     */
    public static byte[] buildPostData(RequestCommand repCommand) {
        return repCommand == null ? null : jceStructToUTF8Byte(repCommand);
    }

    public static ResponseCommand unpackageResponse(final byte[] responseData) {
        // Data shorter than four bytes is rejected before decoding, and any decoding exception is
        // printed and turned into null, so callers only need a null check.
        if (responseData == null || responseData.length < 4) {
            return null;
        }
        ResponseCommand responseCommand = new ResponseCommand();
        try {
            JceInputStream jceInputStream = new JceInputStream(responseData);
            jceInputStream.setServerEncoding(ServerEncoding);
            responseCommand.readFrom(jceInputStream);
        } catch (Exception e) {
            e.printStackTrace();
            responseCommand = null;
        }
        return responseCommand;
    }

    //获取Command code
    public static int getCmdId(JceStruct request) {
        // Derives the command from the simple class name: for example, LiveRegisterReadRequest
        // becomes LiveRegisterRead, which QQVideoJCECmd.fromName looks up, and -1 means no match;
        // request must be non-null.
        String className = request.getClass().getSimpleName();
        //去除掉Request
        className = className.substring(0, className.length() - 7);
        QQVideoJCECmd cmd = QQVideoJCECmd.fromName(className);
        return cmd == null ? -1 : cmd.getCode();
    }

    //request数据 发送给服务器后返回的数据解包
    public static JceStruct unpageageJceResponse(JceStruct request, byte[] data, ClassLoader classLoader) {

        // Returns null when the request or data is null, when no response instance can be created,
        // or when decoding throws; the request is used only for its class.
        if (request == null || data == null) {
            return null;
        }
        // The response type is found by reflection from the request's class name, so each request
        // class needs a matching Response class beside it.
        JceStruct response = createFromRequest(request, classLoader);
        if (response != null) {
            try {
                JceInputStream jceInputStream = new JceInputStream(data);
                jceInputStream.setServerEncoding(ServerEncoding);
                response.readFrom(jceInputStream);
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
        }
        return response;
    }

    //Jce转换为二进制bytes
    public static byte[] jceStructToUTF8Byte(JceStruct jceStruct) {
        // Writes the struct into a fresh UTF-8 stream; used for request bodies, whole commands,
        // cache files and clone.
        if (jceStruct == null) {
            return null;
        }
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(ServerEncoding);
        jceStruct.writeTo(os);
        byte[] bytes = os.toByteArray();
        return bytes;
    }

    /**
     * Device fields are copied from DeviceInfo statics as they stand at call time; platform and
     * markerId are fixed at 3 and 1.
     */
    private static QUA createQUA() {
        QUA qua = new QUA();
        qua.platformVersion = DeviceInfo.platformVersion;
        qua.screenWidth = DeviceInfo.screenWidth;
        qua.screenHeight = DeviceInfo.screenHeight;
        qua.versionCode = DeviceInfo.versionCode;
        qua.versionName = DeviceInfo.versionName;
        qua.platform = 3;
        qua.markerId = 1;
        return qua;
    }

    /**
     * Copies the current page-report state from ReportPageInfo; isAutoReport is passed through
     * unchanged from packageRequest.
     */
    private static LogReport createLogReport(int isAutoReport) {
        LogReport logReport = new LogReport();
        logReport.callType = ReportPageInfo.getCallType();
        logReport.pageId = ReportPageInfo.getPageId();
        logReport.refPageId = ReportPageInfo.getRefPageId();
        logReport.pageStep = ReportPageInfo.getPageStep();
        logReport.vid = ReportPageInfo.getVid();
        logReport.pid = ReportPageInfo.getPid();
        logReport.isAuto = isAutoReport;
        return logReport;
    }

    /**
     * Ids come from the caller and the GUID from GuidManager, while QUA, the token list and the
     * log report are built fresh for every request.
     */
    private static RequestHead createRepHead(final int cmdCode, final int requestID, final int isAutoReport) {
        RequestHead head = new RequestHead();
        head.requestId = requestID;
        head.cmdId = cmdCode;

        head.appId = "YOUR_APP_ID";
        head.guid = GuidManager.getInstance().getGuid();
        head.qua = createQUA();
        head.token = createTokenList();
        head.logReport = createLogReport(isAutoReport);
        return head;
    }

    /**
     * Builds zero to three tokens: one Circle token when a Circle login is active, then an SKEY
     * and an LSKEY token for a logged-in QQ account whose keys are non-empty; with no login the
     * list is empty, not null.
     */
    private static ArrayList<LoginToken> createTokenList() {
        ArrayList<LoginToken> tokenList = new ArrayList<LoginToken>();

        //Circle token
        LoginState.getInstance();
        if (LoginState.isCircleLogin()) {
            LoginToken token = new LoginToken();
            token.TokenAppID = TokenAppID_QQ;
            token.TokenKeyType = TokenKeyType_Circle;
            LoginState.getInstance();
            token.TokenUin = LoginState.getCircleUin();
            LoginState.getInstance();
            // getBytes with no argument uses the platform default charset, and the Circle token is
            // never marked as main login.
            token.TokenValue = LoginState.getCircleToken().getBytes();
            token.IsMainLogin = false;
            tokenList.add(token);
        }

        //QQ token
        if (LoginManager.getInstance().isLogin()) {
            LoginAccount account = LoginManager.getInstance().getAccountInfo();
            AppLogger.log(TAG, "QQ isLogin!", 1);
            if (account != null) {
                AppLogger.log(TAG, "Account info" + account.toString(), 1);
                String uin = account.getUin();
                String skey = account.getSkey();
                // TextUtils.isEmpty covers both null and empty, so an account holding only one of
                // the two keys yields a single QQ token.
                if (!TextUtils.isEmpty(skey)) {
                    LoginToken token = new LoginToken();
                    token.TokenAppID = TokenAppID_QQ;
                    token.TokenKeyType = TokenKeyType_SKEY;
                    token.TokenUin = uin;
                    token.TokenValue = skey.getBytes();
                    LoginState.getInstance();
                    // Both QQ tokens are flagged as main login only when LoginState reports main
                    // login type 2.
                    token.IsMainLogin = LoginState.getMainLoginType() == 2;
                    tokenList.add(token);
                }
                String lskey = account.getLskey();
                if (!TextUtils.isEmpty(lskey)) {
                    LoginToken token = new LoginToken();
                    token.TokenAppID = TokenAppID_QQ;
                    token.TokenKeyType = TokenKeyType_LSKEY;
                    token.TokenUin = uin;
                    token.TokenValue = lskey.getBytes();
                    LoginState.getInstance();
                    token.IsMainLogin = (LoginState.getMainLoginType() == 2);
                    tokenList.add(token);
                }
            }
        }
        return tokenList;
    }

    //requestStruct的指定Name，去掉request， 取
    private static JceStruct createFromRequest(JceStruct request, ClassLoader loader) {
        if (request == null) {
            return null;
        }
        // Uses the full class name so the response is looked up in the request's own package; for
        // example, ...LiveRegister.LiveRegisterWriteRequest becomes
        // ...LiveRegister.LiveRegisterWriteResponse.
        String className = request.getClass().getName();
        //返回类的名字去掉Request + Response
        className = className.substring(0, className.length() - 7) + "Response";
        Class<?> clazz;
        JceStruct responseClass = null;
        try {
            if (loader == null) {
                //加载名称为className的类，如果还没有加载过
                clazz = Class.forName(className);
            } else {
                //执行加载className类，使用了指定的classLoader,第二个参数："指定是否执行初始化"
                clazz = Class.forName(className, true, loader);
            }
            // newInstance needs an accessible no-argument constructor on the response class, which
            // the Jce structs above provide.
            responseClass = (JceStruct) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        }

        return responseClass;
    }

    //获取rsp结构中的错误码errCode
    public static int getErrCodeFromObject(Object object) {

        // Scans only fields declared on the object's own class, not inherited ones, for one named
        // errCode typed int or Integer; it returns 0 for a null object, no such field, a null
        // Integer or a failed read.
        int errCode = 0;
        if (object == null)
            return errCode;
        Field fields[] = object.getClass().getDeclaredFields();

        for (int j = 0; j < fields.length; j++) {
            // Made accessible before the name check so that a private errCode can still be read.
            fields[j].setAccessible(true);
            if (fields[j].getName().equals("errCode")) {
                if (fields[j].getType().getName().equals(Integer.class.getName()) || fields[j].getType().getName().equals("int")) {
                    try {
                        Object value = fields[j].get(object);
                        return value != null ? ((Integer) value).intValue() : 0;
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

    //从缓存文件中读取数据，转化为对应的JceStruct
    public static boolean readFromCache(JceStruct jceStruct, String filePath) {
        // Returns true only when the path is non-empty, the file yields at least one byte and
        // decoding succeeds; the struct is decoded in place, so a false result can follow a
        // partial decode.
        boolean result = true;
        if (jceStruct != null && !TextUtils.isEmpty(filePath)) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            if (FileCacheUtil.readFile(filePath, os) && os.size() > 0) {
                try {
                    try {
                        JceInputStream istream = new JceInputStream(os.toByteArray());
                        istream.setServerEncoding("utf-8");
                        jceStruct.readFrom(istream);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = false;
                    }
                } finally {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    //jceStruct转换为二进制存入文件
    public static boolean writeToCache(JceStruct jceStruct, String filePath) {
        // Only a non-null struct with a non-empty path and non-empty serialized bytes reaches
        // FileCacheUtil.writeFile, whose result is returned; anything else gives false.
        // readFromCache reads the same format back.
        boolean result = false;
        if (jceStruct != null && !TextUtils.isEmpty(filePath)) {
            byte[] datas = jceStructToUTF8Byte(jceStruct);
            if (datas != null && datas.length > 0) {
                result = FileCacheUtil.writeFile(datas, filePath);
            }
        }
        return result;
    }

    //JceStruct  dst =  src
    public static boolean clone(JceStruct src, JceStruct dst) {
        // Copies by round-tripping through Jce bytes rather than field by field: dst must be
        // exactly src's class, and only what src.writeTo emits is copied; for example, a null
        // goodAt in a LiveRegisterWriteRequest is not written at all.
        boolean result = false;
        if (src != null && dst != null && src.getClass().equals(dst.getClass())) {
            try {
                JceOutputStream os = new JceOutputStream();
                os.setServerEncoding("utf-8");
                src.writeTo(os);
                JceInputStream istream = new JceInputStream(os.toByteArray());
                istream.setServerEncoding("utf-8");
                dst.readFrom(istream);
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

}
