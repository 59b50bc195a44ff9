/*
 * Runs a background thread that keeps one non-blocking TCP connection to the push server, sends a
 * register packet once connected, sends heartbeats when select times out, and hands received push
 * events to the PushHandler callback. Each loop pass opens the socket through initSocket if
 * needed, then waits in select with the network wake lock released. Any exception in a pass is
 * reported with an error code, and closeSocket nulls the channel so the next pass reconnects,
 * within initSocket's retry limit. The loop ends once running turns false; the callback may then
 * get onNeedPolling and, when set, always gets onExited.
 */
package com.tencent.qqlivebroadcast.push.services.bean.event;

import android.content.Context;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PushErrorReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ApnUtil;
import com.tencent.qqlivebroadcast.push.services.PushConfig;
import com.tencent.qqlivebroadcast.push.services.PushService;
import com.tencent.qqlivebroadcast.push.services.WakeLockUtil;
import com.tencent.qqlivebroadcast.push.services.handler.PushHandler;
import com.tencent.qqlivebroadcast.util.AppUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HeartBeatThread extends Thread {
	/**
	 * Holds received bytes across reads; between passes it is in write mode, with any partial
	 * frame that compact left sitting at its start.
	 */
	private ByteBuffer readBuffer = ByteBuffer.allocate(1024 * 1024 * 4);
	private final static String LOG_TAG = "EventHeartBeat";

	private PushHandler callback;
	/**
	 * Volatile so a stopThread call from another thread is seen by the loop at its next check.
	 */
	private volatile boolean running = true;
	/**
	 * Connection attempts since the last successful read; initSocket ends the thread once this
	 * reaches 2.
	 */
	private int retryCount = 0;
	/**
	 * Heartbeats sent since the last successful read; a third timeout with two unanswered
	 * heartbeats fails the connection.
	 */
	private int heartBeatCount = 0;
	private int readCount = 0;
	private boolean pollingNotified = false;

	private String host;
	private int port;
	private InetSocketAddress remoteAddress = null;
	private Context context;
	private SocketChannel socketChannel;
	/**
	 * Volatile because stopThread and wakeup read it from other threads while closeSocket may set
	 * it to null.
	 */
	private volatile Selector selector;

	public HeartBeatThread(String name, String host, int port, Context context,
			PushHandler callback) {
		super(name);
		this.context = context;
		this.callback = callback;
		this.host = host;
		this.port = port;
		Logger.logWarn(LOG_TAG, "Construct, address=" + host + ":" + port);
	}

	/**
	 * Copies selector to a local so a concurrent closeSocket cannot null it between the check and
	 * the call; wakeup makes a blocked select return so the loop can see that running is false.
	 */
	public synchronized void stopThread() {
		Logger.logWarn(LOG_TAG, "stopThread");
		running = false;
		Selector current = selector;
		if (current != null) {
			current.wakeup();
		}
	}

	/**
	 * Returns "Unknown" when no address is set or the lookup throws, e.g. an unresolved address
	 * whose getAddress gives null.
	 */
	private String getRemoteIp() {

		String remoteIp = "Unknown";
		try {
			if (null != remoteAddress)
				remoteIp = remoteAddress.getAddress().getHostAddress();
		} catch (Exception ex) {
			remoteIp = "Unknown";
		}

		return remoteIp;
	}

	/**
	 * Does nothing while a channel exists, so it connects only at start or after closeSocket has
	 * nulled the channel. Trace: the first connect makes retryCount 1 and goes on; if that
	 * connection fails before any read resets the count, the next call makes it 2, stops the
	 * thread and throws into run's catch.
	 */
	private void initSocket() throws IOException {
		if (null == socketChannel) {
			retryCount++;
			Logger.logInfo(LOG_TAG, "initSocket start");
			if (getNetworkType() == PushService.PushType.e_unavailable) {
				Logger.logInfo(LOG_TAG,
						"initSocket, no network is available!, getConnectedType = "
								+ PushService.PushType.e_unavailable);
				stopThread();
				throw new SocketException("no network is available!");
			} else if (retryCount >= 2) {
				Logger.logError(LOG_TAG,
						"initSocket, will exit, nRetryCount=" + retryCount);
				if (getNetworkType() == PushService.PushType.e_push) {
					Logger.logError(LOG_TAG,
							"network is ok, but remote exception is happen!");
				}
				stopThread();
				throw new SocketException("reach retry max limitation");
			} else {
				Logger.logInfo(LOG_TAG,
						"initSocket, create a new socket, nRetryCount="
								+ retryCount);
			}

			System.setProperty("java.net.preferIPv4Stack", "true");
			System.setProperty("java.net.preferIPv6Addresses", "false");

			// The new connection starts with an empty buffer and fresh counters, so bytes or
			// misses from the old one do not carry over.
			if (null != readBuffer) {
				readBuffer.clear();
			}
			readCount = 0;
			heartBeatCount = 0;

			remoteAddress = null;

			Logger.logInfo(LOG_TAG, "initSocket, RealHost : " + host
					+ ", RealPort : " + port);

			this.remoteAddress = new InetSocketAddress(host, port);
			selector = Selector.open();
			socketChannel = SocketChannel.open();
			socketChannel.configureBlocking(false);
			socketChannel.socket().setTcpNoDelay(true);
			// A non-blocking connect usually returns before it completes; the OP_CONNECT
			// registration lets run complete it with finishConnect once the key is connectable.
			socketChannel.connect(remoteAddress);
			socketChannel.register(selector, SelectionKey.OP_CONNECT);
			Logger.logInfo(LOG_TAG, "init_socket_end");
		}

	}

	/**
	 * Closes the selector, then the channel, logging any failure, and nulls both so initSocket
	 * will open new ones; clearing the buffer drops any half-read frame.
	 */
	private void closeSocket() {
		Logger.logInfo(LOG_TAG, "closeSocket");
		if (selector != null) {
			try {
				selector.close();
			} catch (Exception e) {
				Logger.logError(LOG_TAG, "close selector error : " + e);
			}
			selector = null;
		}

		if (socketChannel != null) {
			try {
				socketChannel.close();
			} catch (Throwable e) {
				Logger.logError(LOG_TAG, "close socketChannel error : " + e);
			}
			socketChannel = null;
		}

		if (null != readBuffer) {
			readBuffer.clear();
		}
		Logger.logInfo(LOG_TAG, "closeSocket finished, socket is closed!");
	}

	/**
	 * Lets other code make a blocked select return early; a failure is only logged.
	 */
	public void wakeup()
	{
		if (selector != null)
		{
			Logger.logInfo(LOG_TAG, "wakeup!");
			try
			{
				selector.wakeup();
			}
			catch (Throwable e)
			{
				Logger.logError(LOG_TAG, "aaa106, wakeup error : " + e);
			}
		}
	}

	@Override
	public void run() {
		Exception exception = null;

		Logger.logWarn(LOG_TAG, "EventHeartBeat, Run!");
		int error_max = 0;
		int error_code = 0;

		while (running) {
			try {
				// Reset each pass so a failure is reported only with the codes set in that same
				// pass.
				exception = null;
				error_code = 0;
				error_max = 0;

				Logger.logInfo(LOG_TAG, "EventHeartBeat, Run once, DeviceID: "
						+ AppUtils.getDeviceId());

				// 1.Create connection if necessary.
				initSocket();

				// 2.Block and wait the responses
				WakeLockUtil.releaseNetworkWakeLock();

				// The network wake lock is released for the blocking wait and acquired again right
				// after select returns.
				long select_time = getSelectTimeout() * 2; // 这里乘以了2
				Logger.logInfo(LOG_TAG, "EventHeartBeat, start select, timeout "
						+ select_time);

				int n = selector.select(select_time);

				WakeLockUtil.acquireNetworkWakeLock(context);

				Logger.logInfo(LOG_TAG, "EventHeartBeat, select signaled!");

				// Zero ready keys means the wait ran out with no traffic: the connection is
				// checked, then a heartbeat is sent unless two are already unanswered.
				if (0 == n) {
					Logger.logInfo(LOG_TAG,
							"EventHeartBeat, select return 0, no channel is ready");
					// Check the liveness of the connection;
					if (null == socketChannel || !socketChannel.isConnected()) {
						Logger.logError(LOG_TAG,
								"EventHeartBeat, server is not connectable, reconnect");
						// The code and the max value are set before throwing so the catch below
						// reports them; exceptions thrown anywhere else get 910007 and 258.
						error_code = 910002;
						error_max = 257;
						throw new SocketException(
								"910002.server is not connectable, reconnect");
					}

					else {
						Logger.logInfo(LOG_TAG,
								"EventHeartBeat, socket has connected");
					}

					// Only a successful read resets the count, so after the last data the first
					// timeout sends heartbeat 1, the second sends heartbeat 2, and the third ends
					// up here.
					if (heartBeatCount >= 2) {
						Logger.logWarn(LOG_TAG,
								"EventHeartBeat, 发心跳后接收超时, lost too many heartbeat package");
						error_code = 910001;
						error_max = 258;
						throw new SocketException(
								"910001.lost too many heartbeat package!");
					}
					Logger.logInfo(LOG_TAG,
							"EventHeartBeat, send EventHeartBeat");
					HeartBeatPacket requestMessage = HeartBeatPacket
							.getInstance();
					socketChannel
							.write(ByteBuffer.wrap(requestMessage.encode()));
					// Registering again on the same selector replaces the interest set with
					// OP_READ, so the reply wakes the next select.
					socketChannel.register(selector, SelectionKey.OP_READ);
					heartBeatCount++;
					Logger.logInfo(LOG_TAG,
							"EventHeartBeat, Sent a heartbeat "
									+ requestMessage.toString());

				}

				else {
					Logger.logInfo(LOG_TAG, "EventHeartBeat, select return "
							+ n);

					Set<SelectionKey> set = selector.selectedKeys();
					Iterator<SelectionKey> it = set.iterator();
					while (it.hasNext()) {
						SelectionKey key = it.next();
						// The selector never removes handled keys from its selected set, so
						// without this the key would be handled again after the next select.
						it.remove();
						if (key.isConnectable()) {
							Logger.logInfo(LOG_TAG,
									"EventHeartBeat, 连接成功的任务");

							SocketChannel channel = (SocketChannel) key
									.channel();
							// finishConnect is tried only while a connect is pending; if none is
							// pending, or it returns false, the pass fails with 910003.
							boolean success = channel.isConnectionPending();
							if (success) {
								success = channel.finishConnect();
							}
							if (success) {

								Logger.logInfo(
										LOG_TAG,
										"EventHeartBeat, 确认连接成功,即将发注册消息,finishConnect, will send a register package");
								// Send register package
								Logger.logInfo(LOG_TAG, "EventHeartBeat, 发送注册消息");
								// The register packet is the first frame on each new connection;
								// the key then switches to OP_READ for server frames.
								channel.write(ByteBuffer
										.wrap(buildRegisterPacket().encode()));
								channel.register(selector,
										SelectionKey.OP_READ);
								Logger.logInfo(LOG_TAG,
										"EventHeartBeat, sent register package now!");
							} else {
								Logger.logError(LOG_TAG,
										"EventHeartBeat, 连接失败");
								error_code = 910003;
								error_max = 257;
								throw new SocketException(
										"910003.need to create a new socket!");
							}
						}

						else if (key.isReadable()) {
							Logger.logInfo(LOG_TAG,
									"EventHeartBeat, 读取成功的任务");
							SelectableChannel channel = key.channel();
							// Only one channel is ever registered, so any other channel fails the
							// pass with 910006.
							if (channel != socketChannel) {
								Logger.logError(
										LOG_TAG,
										"EventHeartBeat, channel不对" + "unknown"
												+ " package mType: "
												+ channel.getClass().getName()
												+ ", " + channel.toString()
												+ ")");
								error_code = 910006;
								error_max = 515;
								throw new SocketException(
										"910006. "
												+ "unknown"
												+ " package mType: "
												+ channel.getClass().getName());
							}

							else {
								Logger.logInfo(LOG_TAG,
										"EventHeartBeat, 确认读取成功");
								// read appends after any leftover partial frame, and flip exposes
								// all buffered bytes for parsing; -1 means the server closed the
								// stream, and 0 also counts as a failure.
								int size = socketChannel.read(readBuffer);
								readBuffer.flip();
								if (size <= 0) {
									Logger.logError(LOG_TAG,
											"EventHeartBeat, 读取长度无效, size="
													+ size);
									error_code = 910004;
									error_max = 515;
									throw new SocketException(
											"910004. closed by server! "
													+ size);
								} else {

									Logger.logInfo(LOG_TAG,
											"EventHeartBeat, 读取长度正常, size = "
													+ readBuffer.limit()
													+ ", 准备解析");
									// Any received data shows the link works, so the reconnect
									// budget and the missed-heartbeat count start over.
									retryCount = 0;
									heartBeatCount = 0;
									// parsePackets consumes only whole frames; compact moves the
									// unread tail to the buffer start and returns the buffer to
									// write mode for the next read.
									List<Packet> packets = PacketParser
											.parsePackets(readBuffer);
									readBuffer.compact();
									if (packets != null && packets.size() > 0) {
										for (Packet packet : packets) {
											Logger.logWarn(
													LOG_TAG,
													"EventHeartBeat, pushEvent="
															+ packet);
											// Only PushEvent packets reach the callback; heartbeat
											// and register replies are just logged.
											if (packet instanceof PushEvent) {
												PushEvent pushEvent = (PushEvent) packet;
												int pushSeq = pushEvent
														.getPushSeq();
												WakeLockUtil
														.acquireServiceWakeLock(BroadcastApplication
																.getAppContext());
												if (null != this.callback) {
													int retCode = this.callback
															.handleRequest(packet);
													// An ack carrying the event's pushSeq is written
													// only when the handler returns 0; with no callback,
													// no ack is sent.
													if (retCode == 0) {
														PushAckPacket ackPacket = new PushAckPacket(
																	pushSeq);
														Logger.logInfo(
																LOG_TAG,
																"EventHeartBeat, write PushAckResponse");
														socketChannel
																.write(ByteBuffer
																		.wrap(ackPacket
																				.encode()));
													}
													else {
														Logger.logInfo(
																LOG_TAG,
																"EventHeartBeat, heartBeatCallback failed!retCode:"
																		+ retCode);
													}
												}
											}
										}
									}

									else {
										Logger.logError(LOG_TAG,
												"EventHeartBeat, Cannot parse response");
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				exception = e;
			}
			if (exception != null) {
				if (error_code == 0) {
					error_code = 910007;
				}
				if (error_max == 0) {
					error_max = 258;
				}
				// Exceptions that set no code of their own are reported with 910007 and 258.
				new PushErrorReportObj(1, error_max, 0, error_code, 0)
						.report();

				Logger.logError(LOG_TAG, "EventHeartBeat, exception : "
						+ exception);
				try {
					String errorMessage = "EventHeartBeat while loop() catch a exception, server ip : ("
							+ getRemoteIp() + "), " + exception.toString();
					StringWriter sw = new StringWriter();
					exception.printStackTrace(new PrintWriter(sw));

					String stacktrace = sw.toString();
					errorMessage = errorMessage + "\n"
							+ "====Stack:=====" + "\n" + stacktrace;
					Logger.logError(LOG_TAG, errorMessage);

					// Closing nulls the channel, so the next pass calls initSocket again, and that
					// attempt counts toward the retry limit.
					closeSocket();
				} catch (Exception ex) {
					Logger.logError(LOG_TAG,
							"EventHeartBeat, close socket error : " + ex);
				}
			}
		}

		try {
			Logger.logWarn(LOG_TAG, "EventHeartBeat, while exited!");

			closeSocket();

			// After the loop ends and a network is still available, the callback is told that
			// polling is needed, with thread type 2.
			if (!pollingNotified
					&& getNetworkType() != PushService.PushType.e_unavailable) {
				Logger.logInfo(LOG_TAG, "EventHeartBeat, notify polling run!");

				WakeLockUtil.acquireServiceWakeLock(BroadcastApplication
						.getAppContext());

				if (null != callback) {
					callback.onNeedPolling(2);
				}
			}

			WakeLockUtil.releaseNetworkWakeLock();
			Logger.logInfo(LOG_TAG,
					"EventHeartBeat,  exit : " + Thread.currentThread().getId());
		} catch (Exception e) {
			Logger.logError(LOG_TAG, "EventHeartBeat, Exception : " + e);
		}
		Logger.logError(LOG_TAG, "EventHeartBeat finished!!!");

		// Sits outside the cleanup try block, so it still runs when that cleanup throws.
		if (null != callback)
			callback.onExited(2);
	}

	/**
	 * Each call builds a new packet from PushConfig values read at call time, so every reconnect
	 * sends current values; only bid is fixed.
	 */
	public RegisterPacket buildRegisterPacket() {

		RegisterPacketBuilder builder = new RegisterPacketBuilder();
		RegisterPacket packet = builder
				.setBid((short) 10045)
				.setGuid(PushConfig.getInstance().getDeviceId())
				.setQq(PushConfig.getInstance().getUin())
				.setAppVer(PushConfig.getInstance().getAppVersion())
				.setNetState(PushConfig.getInstance().getNetworkType())
                .setOmgId(PushConfig.getInstance().getOmgId())
				.setPushOn(PushConfig.getInstance().getAllowPushFlag()).build();

		return packet;
	}

	/**
	 * Yields e_unavailable only when no network is available and e_push in every other case,
	 * whichever inner branch is taken.
	 */
	private PushService.PushType getNetworkType() {
		if (ApnUtil
				.isNetworkAvailable(BroadcastApplication.getAppContext())) {
			if (!ApnUtil.isWifi(BroadcastApplication.getAppContext())
					&& ApnUtil.isProxySet()) {
				return PushService.PushType.e_push;
			}
			return PushService.PushType.e_push;
		} else
			return PushService.PushType.e_unavailable;
	}

	/**
	 * Picks the poll interval when the type is e_conn and the alarm interval otherwise; run
	 * doubles the result for its select timeout.
	 */
	private long getSelectTimeout() {
		PushService.PushType connectionType = getNetworkType();
		if (PushService.PushType.e_conn == connectionType) {
			return PushConfig.getInstance().getPollInterval();
		} else {
			return PushConfig.getInstance().getAlarmInterval();
		}
	}
}
