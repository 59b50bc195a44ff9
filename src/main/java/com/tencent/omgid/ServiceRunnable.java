/*
 * Runs a background exchange that obtains ids from a remote server and reports the outcome through
 * OMGIDSdk.dispatchOmg2App. A run first does a GET handshake: the server returns a random value,
 * the client signs it with HRC4.getHMacSignature and sends both back, and a ret of 0 sets verify.
 * Only then does it POST the encoded RequestPacket, tagged with the last random value, and store
 * the ids from the reply. The fields verify, serverRandNum and retryNum carry state between these
 * steps, which all run on the calling thread.
 */
package com.tencent.omgid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.dencrypt.HRC4;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.http.RequestPacket;
import com.tencent.omgid.store.UnifiedStorage;
import com.tencent.omgid.utils.OmgHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceRunnable implements Runnable {

	/**
	 * run handles only REQUEST_TYPE; CHECK_TYPE reaches the default branch and is just logged.
	 */
	public static final int REQUEST_TYPE = 1;
	public static final int CHECK_TYPE = 2;

	private Context mContext = null;
	private int mType = 0;
	/**
	 * Bodies of this many bytes or more are gzipped, e.g. a 600-byte payload is sent as "gzip,rc4"
	 * and a 100-byte one as "rc4".
	 */
	private	int gzipThreshold = 512;	//启用gzip的阀值，达到此值则使用gzip
	
	// The id server: a setting, which a host can point at another server.
	public static String MSG_HOST_URL = "http://omgid.qq.com";
	/**
	 * Sets process-wide system properties: below API 8 keep-alive is turned off, otherwise it is
	 * on with up to 100 pooled connections.
	 */
	public static void setHttpProPerty() {
		if (Build.VERSION.SDK_INT < 8) {
			System.setProperty("http.keepAlive", "false");
		} else {
			System.setProperty("http.keepAlive", "true");
			System.setProperty("http.maxConnections", "100");
		}
	}
	/**
	 * Connect timeout in milliseconds, used by both the GET handshake and the POST.
	 */
	public final int conTimeout = 30000;//连接超时
	/**
	 * Last random value received from the server; the POST appends it as the s parameter.
	 */
	public String serverRandNum;
	/**
	 * Set to true only when a handshake reply has ret 0; dispatch and fetchOmgEntityFormServer
	 * read it after each handshake call.
	 */
	public boolean verify = false;
	/**
	 * Counts re-signings after ret 101, shared by the handshake and the POST so that one dispatch
	 * re-signs at most 3 times.
	 */
	private int retryNum = 0;

	public ServiceRunnable(Context context, int type) {
		mContext = context;
		mType = type;
	}
	public void run() {
		OmgHelper.logInfo("request type:" + mType);
		switch (mType) {
		case REQUEST_TYPE:
			dispatch(true);
			break;
		default:
			OmgHelper.logInfo("wrong type:" + mType);
		}
	}

	/**
	 * Handshake step chosen by msgType: 1 fetches a random value and signs it, 2 checks the
	 * signature, and 3 checks it and then repeats the POST. The next step is taken by recursion,
	 * which retryNum bounds.
	 */
	private void processMsgVerifyFromServer(int retryCnt, String reqUrl,
			int msgType) {
		String strContent = null;
		int time = 0;
		int retCode = 0;
		// Retries the GET until some body is read or retryCnt attempts are used; timeouts and
		// other errors are logged and the loop carries on.
		while (TextUtils.isEmpty(strContent) == true) {
			OmgHelper.logInfo("processMsgVerifyFromServer");
			HttpURLConnection conn = null;
			try {
				URL url = new URL(reqUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(conTimeout);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
				conn.setReadTimeout(readMsgTimeout);
				conn.setUseCaches(false);
				conn.setRequestProperty("Connection","Keep-Alive");
				conn.connect();
				retCode = conn.getResponseCode();
				strContent = OmgHelper.getContentFromHttpConnection(conn,"utf-8");
				conn.disconnect();

			} catch (java.net.SocketTimeoutException e) {
				OmgHelper.logErr(new IllegalParamException(806, "请求无应答(超时)"));
			} catch (Exception e) {
				if(e!=null){
					OmgHelper.logErr(new IllegalParamException(800, "消息握手网络请求异常 msg="	+ e.getMessage()));
				}else{
					OmgHelper.logErr(new IllegalParamException(800, "消息握手网络请求异常" ));
				}
				
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			// With retryCnt of 0 or less the loop still makes exactly one attempt.
			time++;
			if (time >= retryCnt) {
				break;
			}
		}
		
		try {
			if (TextUtils.isEmpty(strContent) == false) {
				if(retCode == 200){
					JSONObject omgJsonObject;
					omgJsonObject = new JSONObject(strContent);
					String serverRand = omgJsonObject.optString("rand");
					// For msgType 1, a reply {"rand":"R"} leads to a GET of reqUrl + "/?k=" +
					// signature of R + "&s=R" as msgType 2.
					if (msgType == 1) {
						if (TextUtils.isEmpty(serverRand) == false) {
							serverRandNum = serverRand;
							String temps = HRC4.getHMacSignature(serverRand.getBytes("utf-8"));
							// Tabs and line breaks are removed so the signature can be placed in
							// the query string.
							temps = temps.trim().replace("\t", "").replace("\n", "").replace("\r", "");
							if (TextUtils.isEmpty(temps) == false) {
								String _url = reqUrl;
								_url = _url + "/?k=" + temps;
								_url = _url + "&s=" + serverRand;
								processMsgVerifyFromServer(3, _url, 2);
							}
						} else {
							OmgHelper.logErr(new IllegalParamException(802, "消息随机数异常"));
						}
					} else if(msgType == 2 || msgType == 3){
						//  0:成功 101:签名失败(需要重新签名)
						int ret = omgJsonObject.optInt("ret");
						if(ret == 0){
							if (msgType == 2) {
								verify = true;
							}else{
								// msgType 3 arrives after the POST was rejected with 101, so the
								// POST is repeated with the new serverRandNum before verify is
								// set.
								fetchOmgEntityFormServer(true);
								verify = true;
							}
						}else if( ret == 101 && TextUtils.isEmpty(serverRand)== false && retryNum < 3 ){
							retryNum++;
							serverRandNum = serverRand;
							String temps = HRC4.getHMacSignature(serverRand.getBytes("utf-8"));
							temps = temps.trim().replace("\t", "").replace("\n", "").replace("\r", "");
							if (TextUtils.isEmpty(temps) == false) {
								// The base is MSG_HOST_URL rather than reqUrl, because reqUrl
								// already carries a query here.
								String _url = MSG_HOST_URL;
								_url = _url + "/?k=" + temps;
								_url = _url + "&s=" + serverRand;
								processMsgVerifyFromServer(3, _url, msgType);
							}
						}else{
							OmgHelper.logErr(new IllegalParamException(801, "消息鉴权失败 ret="+ret));
						}
					}
				}else{
					OmgHelper.logErr(new IllegalParamException(800, "消息握手网络异常 retCode=" + retCode));
				}
			}
		} catch (JSONException e) {
			if(e!=null){
				OmgHelper.logErr(new IllegalParamException(803, "生成Json异常00" + msgType + " msg="+ e.getMessage()));
			}else{
				OmgHelper.logErr(new IllegalParamException(803, "生成Json异常00" + msgType));
			}
		}catch(Exception e){
			if(e!=null){
				OmgHelper.logErr(new IllegalParamException(813, "其他异常 msg="+ e.getMessage()));
			}else{
				OmgHelper.logErr(new IllegalParamException(813, "其他异常"));
			}
			
		}
	}
	/**
	 * Does nothing unless a callback is registered or results are pending. On a failed handshake
	 * it reports false without any POST.
	 */
	private void dispatch(boolean invoke) {
		if (OMGIDSdk.gDispatchCallback != null || OMGIDSdk.hasPendingResults()) {
			// 从服务器验证消息
			verify = false;
			// Clears the state of any earlier run so that this run's retry budget and random value
			// start fresh.
			serverRandNum="";
			retryNum = 0;
			processMsgVerifyFromServer(3, MSG_HOST_URL, 1);
			if (verify == false) {
				OMGIDSdk.dispatchOmg2App(false);// 上报结果
			} else {
				fetchOmgEntityFormServer(invoke);
			}
		}
	}
	/**
	 * Posts the request and reports success when the reply parses into an entity; a 101 reply with
	 * a new rand starts a msgType 3 handshake instead.
	 */
	private void fetchOmgEntityFormServer(boolean invoke) {
		// Local consistency states for id types 0 and 1, sent inside the request packet.
		int macState = OmgHelper.checkLocalConsistency(mContext, 0);
		int bizState = OmgHelper.checkLocalConsistency(mContext, 1);
		RequestPacket req = new RequestPacket(mContext, invoke);
		JSONObject svrJsonObj = req.toJSONObject(macState, bizState);
		String requestStr = svrJsonObj.toString();
		OmgHelper.logInfo("request data:" + requestStr);
		String msgUrl = MSG_HOST_URL;
		try {
			byte[] is = OmgHelper.httpDataEncode(requestStr);
			// The server matches this POST to the handshake through the random value in s.
			msgUrl = msgUrl + "/?s=" + serverRandNum;
			String strResult = send2Server(3, msgUrl, is);
			if(OmgHelper.isStringValid(strResult)){
				JSONObject omgJsonObject = new JSONObject(strResult);
				int ret = omgJsonObject.optInt("ret", -1);
	            String rand = omgJsonObject.optString("rand");
                if(ret == 101 && retryNum < 3 && TextUtils.isEmpty(rand)==false){
                	try {
                		serverRandNum = rand;
                		retryNum++;
    					String temps = HRC4.getHMacSignature(rand.getBytes("utf-8"));
    					temps = temps.trim().replace("\t", "").replace("\n", "").replace("\r", "");
    					if (TextUtils.isEmpty(temps) == false) {
    						String _url = MSG_HOST_URL;
    						_url = _url + "/?k=" + temps;
    						_url = _url + "&s=" + rand;
    						verify = false;
    						processMsgVerifyFromServer(3, _url, 3);
    						if (verify == false) {
    							OMGIDSdk.dispatchOmg2App(false);// 上报结果
    						}
    						// A successful msgType 3 handshake has already repeated the POST and
    						// reported its result, so returning here avoids a second report.
    						return;
    					}
					} catch (UnsupportedEncodingException e) {
					}
                }
			}
			// A null or invalid reply gives a null entity and a false report; a reply with ret
			// other than 0 makes the parser throw, and the catch below reports false.
			OmgIdEntity entity = parserOmgIdEntity(strResult);
			OMGIDSdk.dispatchOmg2App(entity != null);
		} catch (Exception e) {
			if(e == null){
				OmgHelper.logErr(new IllegalParamException(803, "生成Json异常003"));
			}else{
				OmgHelper.logErr(new IllegalParamException(803, "生成Json异常003 msg="+e.getMessage()));
			}
			
			OMGIDSdk.dispatchOmg2App(false);// 上报结果
		}

	}
	
	/**
	 * Returns null for a null or invalid string or when the SDK has no context, and throws when
	 * ret is not 0. Otherwise ids are written to UnifiedStorage, and the returned entity holds
	 * only appId.
	 */
	public OmgIdEntity parserOmgIdEntity(String jsonStr)throws JSONException{
		OmgIdEntity entity = null;
		if (jsonStr == null || OMGIDSdk.getContext() == null){
			return entity;
		}
		if(!OmgHelper.isStringValid(jsonStr)){
			return entity;
		}
		JSONObject omgJsonObject = null;
		omgJsonObject = new JSONObject(jsonStr);
		int ret = omgJsonObject.optInt("ret", -1);
		
		//0 获取成功
		if(ret != 0){
			OmgHelper.logErr(new IllegalParamException(812, "返回ret=" + ret));
			throw new IllegalParamException(ret,"server error");
		}
		entity = new OmgIdEntity();
		String appId = omgJsonObject.optString("ad", "");
		entity.appId = appId;
		JSONObject omgObj = null;
		boolean isIdEmpty = true;
		boolean isBizIdEmpty = true;
		String id;
		int ra;
		long tm;
		// "oi" holds the type 0 id and "ohi" the type 1 id; each is stored only if non-empty and
		// accepted by isMidValid.
		omgObj = omgJsonObject.optJSONObject("oi");
		if(omgObj!=null) {
			id = omgObj.optString("id", "");
			ra = omgObj.optInt("ra");
			tm = omgObj.optLong("tm");
			if(!TextUtils.isEmpty(id)){
				isIdEmpty = false;
				OmgIdEntity.OmgIdItem item = new OmgIdEntity.OmgIdItem(id, ra, tm, 0);
				if(OmgHelper.isMidValid(item.getId(), 0, false)){
					UnifiedStorage.getInstance(OMGIDSdk.getContext()).writeMidEntity(item);
				}
			}
		} else {
			isIdEmpty = true;
		}
		omgObj = omgJsonObject.optJSONObject("ohi");
		if(omgObj!=null) {
			id = omgObj.optString("id", "");
			ra = omgObj.optInt("ra");
			tm = omgObj.optLong("tm");
			if(!TextUtils.isEmpty(id)){
				isBizIdEmpty = false;
				OmgIdEntity.OmgIdItem item = new OmgIdEntity.OmgIdItem(id, ra, tm, 1);
				if(OmgHelper.isMidValid(item.getId(), 1, false)){
					UnifiedStorage.getInstance(OMGIDSdk.getContext()).writeMidEntity(item);
				}
			}
		} else {
			isBizIdEmpty = true;
		}
		// Missing ids are only logged; the entity is still returned, so the caller reports
		// success. E.g. ret 0 with "oi" but no "ohi" logs 809.
		if(isBizIdEmpty && isIdEmpty){
			OmgHelper.logErr(new IllegalParamException(811, "返回正常请求(ret=0)无OMGID无业务ID"));
		}else if(isIdEmpty){
			OmgHelper.logErr(new IllegalParamException(808, "返回正常请求(ret=0)无OMGID"));
		}else if(isBizIdEmpty){
			OmgHelper.logErr(new IllegalParamException(809, "返回正常请求(ret=0)无业务ID"));
		}
		return entity;
	}

	/**
	 * Read timeouts in milliseconds: the first for the GET handshake, the second for the POST.
	 */
	public final int readMsgTimeout = 20000;
	public final int readOmgTimeout = 30000;
	/**
	 * POSTs dataArray up to retryCnt times until a non-empty body is read, and returns null if
	 * none is.
	 */
	private String send2Server(int retryCnt, String path, byte[] dataArray)
			throws IOException {
		String strResult = null;
		int time = 0;
		while (TextUtils.isEmpty(strResult) == true) {
			OmgHelper.logInfo("send2Server");
			// Opening and connecting happen outside the try, so their IOExceptions leave this
			// method instead of being retried.
			URL posturl = new URL(path);
			DataOutputStream dos = null;
			InputStream instr = null;
			ByteArrayOutputStream bos = null;
			HttpURLConnection conn = (HttpURLConnection) posturl
					.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Close");
			conn.setUseCaches(false);
			if (dataArray.length >= gzipThreshold){
				conn.setRequestProperty("Content-Encoding", "gzip,rc4");
			} else {
				conn.setRequestProperty("Content-Encoding", "rc4");
			}
			conn.setConnectTimeout(conTimeout);
	        conn.setReadTimeout(readOmgTimeout);
			conn.setInstanceFollowRedirects(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.connect();
			try {
				if (dataArray != null) {
					dos = new DataOutputStream(conn.getOutputStream());
					
					if(dataArray.length >= gzipThreshold) {
						byte zipBytes[] = OmgHelper.gzip(dataArray);
						dos.write(zipBytes);
						if (dos != null) {
							dos.flush();
						}
					} else {
						dos.write(dataArray);
						if (dos != null) {
							dos.flush();
						}
					}
				}
				bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[2048];
				String encode = null;
				if (conn.getContentEncoding() != null) {
					encode = conn.getContentEncoding();
				}
				// A gzip response is read through GZIPInputStream; any other response is read as
				// sent.
				if (encode != null && encode.contains("gzip")) {
					instr = new GZIPInputStream(conn.getInputStream());
				}
				if (instr == null) {
					instr = conn.getInputStream();
				}
				int count = -1;
				while ((count = instr.read(buffer)) != -1) {
					bos.write(buffer, 0, count);
				}
				bos.flush();
				if (instr != null) {
					instr.close();
				}
				if (dos != null) {
					dos.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
				// When the response encoding names rc4 the bytes go through HRC4.httpEncrypt
				// before UTF-8 decoding; otherwise they are decoded with the platform default
				// charset.
				if (encode != null && encode.contains("rc4")) {
					strResult = new String(HRC4.httpEncrypt(bos.toByteArray()),"utf-8");
				} else {
					strResult = new String(bos.toByteArray());
				}
				
				//打印服务器返回的数据
				OmgHelper.logInfo("result=" + strResult);
				
			} catch (java.net.SocketTimeoutException e) {
				OmgHelper.logErr(new IllegalParamException(806, "请求无应答(超时)"));
			} catch (Exception e) {
				if(e == null){
					OmgHelper.logErr(new IllegalParamException(800, "OMG 网络请求异常"));
				}else{
					OmgHelper.logErr(new IllegalParamException(800, "OMG 网络请求异常 msg=" + e.getMessage()));
				}
			} finally {
				if (instr != null) {
					instr.close();
				}
				if (dos != null) {
					dos.close();
				}
				if (bos != null) {
					bos.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
			// Counts every attempt, failed or not, so at most retryCnt requests are made.
			time++;
			if (time >= retryCnt) {
				break;
			}
		}
		return strResult;
	}

}
