/*
 * Runs one network request on the calling thread and reports its result through onFinish to the
 * listener. The caller sets the request (and optionally headers, listener and command id) before
 * run. run checks its state, works out the command id, checks pause and connectivity, and resolves
 * the host to an IP. It then POSTs a packet built by PacketCodec.buildPacket while holding a
 * partial wake lock. The reply is decoded with PacketCodec.parsePacket and ProtocolPackage, and
 * each outcome, error or exception becomes one integer code.
 */
package com.tencent.common.net;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.config.AppConfig2;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ApnUtil;
import com.tencent.qqlivebroadcast.net.net.HttpClientFactory;
import com.tencent.qqlivebroadcast.net.protocol.jce.QQVideoJCECmd;
import com.tencent.qqlivebroadcast.net.protocol.jce.ResponseCommand;
import com.tencent.qqlivebroadcast.net.protocol.jce.ResponseHead;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public class HttpNetTask implements Runnable {
	private HttpClient httpClient;
	private HttpPost request;
	private JceStruct jceRequest;
	private HashMap<String, String> headers;
	private NetTaskListener listener;
	private long startTime;
	private int taskId = 0;
	/**
	 * A value of -1 means run derives the command id from the request via
	 * ProtocolPackage.getCmdId; any other value is checked with QQVideoJCECmd.getByCode.
	 */
	private int cmdId = -1;
	private long lastCmdId;
	private int packFlag = 0;

	private boolean paused;
	private String host;
	private String port;
	/**
	 * Starts as the host name and is replaced by the resolved address only when DNS lookup
	 * succeeds.
	 */
	private String resolvedIp = "";

	private long requestSentTime;
	private long requestSize;
	private long requestTime;
	private long responseTime;
	private long parseTime;
	private long responseSize;

	public HttpNetTask(HttpClient httpClient, ServerAddress addr, int taskId) {
		super();
		this.taskId = taskId;
		this.httpClient = httpClient;
		if (addr != null) {
			host = addr.host;
			port = addr.port;
		}
		paused = false;
	}

	public int getTaskId() {
		return taskId;
	}

	@Override
	public void run() {
		startTime = System.currentTimeMillis();
		// Missing client, host or request ends the task with -802; run never throws for these
		// cases.
		if (httpClient == null || host == null || jceRequest == null) {
			Logger.logDebug("Wrong state!mHttpClient or mPostUrl or mCmdRequest is null!");
			SystemClock.sleep(50);
			onFinish(-802, null, null, null);
			return;
		}

		// lastCmdId is set before and after the id lookup, so if the lookup fails getLastCmdId
		// returns the value cmdId held on entry (possibly -1).
		lastCmdId = cmdId;
		resolvedIp = host;
		if (cmdId == -1) {
			cmdId = ProtocolPackage.getCmdId(jceRequest);
			if (cmdId == -1) {
				onFinish(-864, null, null, null);
				return;
			}
		} else {
			QQVideoJCECmd cmd = QQVideoJCECmd.getByCode(cmdId);
			if (cmd == null) {
				onFinish(-864, null, null, null);
				return;
			}
		}
		lastCmdId = cmdId;

		// Each early exit (paused -801, no network -800) sleeps 50 ms before calling onFinish.
		if (paused) {
			SystemClock.sleep(50);
			onFinish(-801, null, null, null);
			return;
		}

		if (!ApnUtil.isNetworkAvailable(AppConfig2.appContext)) {
			SystemClock.sleep(50);
			onFinish(-800, null, null, null);
			return;
		}

		InetAddress inetAddr = null;
		try {
			// An unknown host is only printed, and the URL keeps the host name, so execute later
			// reports the failure through the IOException catches.
			inetAddr = InetAddress.getByName(host);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		String url = "http://" + host + ":" + port;
		if (null != inetAddr) {
			resolvedIp = inetAddr.getHostAddress();
			url = "http://" + resolvedIp + ":" + port;
		}
		request = new HttpPost(url);
		request.addHeader("Content-Type", "application/octet-stream");
		addHeaders(request, headers);

		HttpEntity entity = null;
		PowerManager.WakeLock wakeLock = null;
		try {
			// taskId is passed both as the request sequence argument and as the long that
			// buildPacket writes into the outer header; a null packet gives -863.
			byte[] data = PacketCodec.buildPacket(ProtocolPackage.packageRequest(cmdId, getTaskId(), jceRequest, packFlag), taskId);
			if (data == null) {
				onFinish(-863, null, null, null);
				return;
			}
			requestSize = data.length;

			request.setEntity(new ByteArrayEntity(data));

			PowerManager powerManager = (PowerManager) AppConfig2.appContext.getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName());
			// Not reference counted, so the single release in finally frees the lock no matter how
			// many times it was acquired.
			wakeLock.setReferenceCounted(false);
			wakeLock.acquire();

			// parseTime gets a provisional value here and is overwritten once the body has been
			// read.
			requestTime = requestSentTime = parseTime = System.currentTimeMillis();

			HttpResponse response = httpClient.execute(request);
			responseTime = System.currentTimeMillis();

			if (response == null) {
				onFinish(-841, null, null, null);
				return;
			}

			// Any non-200 HTTP status is passed on as the error code itself, for example 404 or
			// 502.
			if (response.getStatusLine().getStatusCode() != 200) {
				onFinish(response.getStatusLine().getStatusCode(), null, null, null);
				return;
			}

			byte[] responseData = null;
			if (HttpClientFactory.isTextResponse(response)) {
				onFinish(-803, null, null, null);
				return;
			} else {
				entity = response.getEntity();
				if (entity != null) {
					byte[] tmp = new byte[2048];
					long contentLength = entity.getContentLength();
					// Buffer sizing: a declared length of 500 gives capacity 500, while an unknown
					// length (-1) or 5000 gives 2048; the buffer grows as needed either way.
					int initialCapacity = (contentLength > 0 && contentLength < tmp.length) ? (int) contentLength : tmp.length;
					ByteArrayBuffer baf = new ByteArrayBuffer(initialCapacity);
					InputStream is = entity.getContent();
					int readBytes = -1;
					while ((readBytes = is.read(tmp)) != -1) {
						baf.append(tmp, 0, readBytes);
					}
					responseData = baf.toByteArray();
					responseSize = baf.length();
				} else {
					onFinish(-840, null, null, null);
					return;
				}
			}

			parseTime = System.currentTimeMillis();
			int[] bizCode = new int[1];
			responseData = PacketCodec.parsePacket(responseData, bizCode);
			ResponseCommand cmdResponse = ProtocolPackage.unpackageResponse(responseData);

			if (cmdResponse == null) {
				// parsePacket masks the business code to 0..65535, so a code of 15006 becomes
				// 1015006; with no business code a failed decode gives -861.
				onFinish(bizCode[0] > 0 ? 1000000 + bizCode[0] : (bizCode[0] < 0 ? -1000000 + bizCode[0] : -861), null, null, null);
				return;
			}

			ResponseHead head = cmdResponse.head;
			if (null != head) {
				// Success needs errCode 0, a non-empty body and a body that decodes against the
				// request type; only then are the head and message passed to the listener.
				if (head.errCode == 0) {
					if (cmdResponse.body == null || cmdResponse.body.length == 0) {
						onFinish(-872, null, null, null);
						return;
					}
					JceStruct body = ProtocolPackage.unpageageJceResponse(jceRequest, cmdResponse.body, null);
					if (body != null) {
						onFinish(0, null, cmdResponse.head, body);
					} else {
						onFinish(-862, null, null, null);
					}
					return;
				} else {
					// Code 102 triggers a token refresh chosen by login type (2 inner token, 1
					// WeChat), and 103 signals an expired token; both then fall through to the
					// error report below.
					if (head.errCode == 102) {
						// 按登录方式刷新登录态
						if (LoginManager.getInstance().getLoginType() == 2) {
							LoginManager.getInstance().refreshInnerToken();
						} else if (LoginManager.getInstance().getLoginType() == 1) {
							LoginManager.getInstance().refreshWxLogin();
						}
					} else if (head.errCode == 103) {
						LoginManager.getInstance().onTokenOverdue("重新登录: " + head.errCode);
					}
				}
			}
			if (head != null) {
				// Server error codes are offset by three million, keeping their sign: 7 becomes
				// 3000007 and -4 becomes -3000004.
				onFinish(head.errCode > 0 ? 3000000 + head.errCode : -3000000 + head.errCode, null, null, null);
			} else {
				onFinish(-840, null, null, null);
			}
		} catch (MalformedURLException e) {
			onFinish(-820, null, null, null);
		} catch (ClientProtocolException e) {
			onFinish(-821, null, null, null);
		} catch (ConnectTimeoutException e) {
			onFinish(-822, null, null, null);
		} catch (ConnectException e) {
			onFinish(-824, null, null, null);
		} catch (SocketTimeoutException e) {// timeout
			onFinish(-823, null, null, null);
		} catch (SocketException e) {
			onFinish(-825, null, null, null);
		} catch (IOException e) {// 网络相关类异常
			onFinish(-826, null, null, null);
		} catch (Exception e) {
			onFinish(-827, e, null, null);
		} catch (Throwable e) {
			e.printStackTrace();
			onFinish(-827, new RuntimeException(e), null, null);
		} finally {
			// Runs for every outcome, including the early returns inside the try block.
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			// 一定要释放连接，无论请求成功还是失败！
			if (entity != null) {
				try {
					entity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setHeaders(HashMap<String, String> pHeaders) {
		headers = pHeaders;
	}

	public void setListener(NetTaskListener pListener) {
		listener = pListener;
	}

	public void setRequest(JceStruct pRequest) {
		jceRequest = pRequest;
	}

	/**
	 * Adds each header with addHeader, so a header also set here as Content-Type is sent twice
	 * rather than replaced.
	 */
	private void addHeaders(HttpPost request, HashMap<String, String> headers2) {
		if (request == null || headers2 == null)
			return;
		for (Map.Entry<String, String> entry : headers2.entrySet()) {
			request.addHeader(entry.getKey().toString(), entry.getValue().toString());
		}
	}

	protected void onFinish(int pErrCode, Exception pException, ResponseHead rspHead, JceStruct msg) {
		Logger.logDebug("Finish!errCode:" + pErrCode + ",exception:" + pException);
		if (pException != null) {
			Logger.logError("NetworkTask", pException);
		}
		// 1015006 (business code 15006, per the mapping in run) never reaches the listener; it
		// only expires the login, and only if isAccountIdValid accepts the task's start time.
		if (pErrCode == 1015006) {
			if (LoginManager.getInstance().isAccountIdValid(startTime)) {
				LoginManager.getInstance().onTokenOverdue("NetWorkTask.onFinish");
			}
		} else {
			if (listener != null) {
				listener.onNetworkFinish(this, taskId, pErrCode, jceRequest, rspHead, msg);
			}
		}
	}

	public void setCmdId(int cmdId) {
		this.cmdId = cmdId;
	}

	public long getLastCmdId() {
		return lastCmdId;
	}

}
