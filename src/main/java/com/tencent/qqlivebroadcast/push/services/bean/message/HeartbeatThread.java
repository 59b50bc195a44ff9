/*
 * Keeps one non-blocking TCP connection to a push server alive on its own thread. run loops over
 * initSocket, a timed select, and then either a heartbeat send or handling of ready keys; any
 * exception closes the socket so the next pass reconnects. Once connected it sends a register
 * packet. It then reads bytes into a shared buffer, which parseResponses splits into framed
 * packets and handleResponses acts on, writing acknowledgements back for push messages. The loop
 * ends after stopThread or when initSocket refuses to retry, and then the callback is notified.
 */
package com.tencent.qqlivebroadcast.push.services.bean.message;

import android.content.Context;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PushErrorReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ApnUtil;
import com.tencent.qqlivebroadcast.push.services.PushService;
import com.tencent.qqlivebroadcast.push.services.PushConfig;
import com.tencent.qqlivebroadcast.push.services.PushUtil;
import com.tencent.qqlivebroadcast.push.services.WakeLockUtil;
import com.tencent.qqlivebroadcast.push.services.handler.PushHandler;
import com.tencent.qqlivebroadcast.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HeartbeatThread extends Thread
{
  private Context context;
  private String host;
  private InetSocketAddress remoteAddress = null;
  private SocketChannel channel;
  private int port;
  private Selector selector;
  /**
   * Accumulates received bytes. Between reads it holds only the unparsed tail of the last read at
   * its start, with position at the tail's end, so the next channel read appends after it. run
   * resets the connection once the kept tail exceeds 5120 bytes.
   */
  private ByteBuffer readBuffer = ByteBuffer.allocate(10240);
  /**
   * Volatile because stopThread clears it from another thread while run checks it once per loop
   * pass.
   */
  private volatile boolean running = true;
  private PushHandler callback;
  /**
   * Counts socket creations since the last successful read. initSocket refuses once it reaches 2,
   * and a successful read resets it to 0.
   */
  private int retryCount = 0;
  /**
   * Heartbeats sent with no bytes read in between; reset by each successful read and each new
   * socket.
   */
  private int heartbeatMissCount = 0;
  /**
   * Consecutive reads that ended with an incomplete packet in the buffer, as computed in
   * handleResponses; run resets the connection when it goes above 5.
   */
  private int partialPackageCount = 0;
  /**
   * Only ever set to true here, by a successful register response; decides whether run asks the
   * callback to poll when it exits.
   */
  private boolean registered = false;
  
  public HeartbeatThread(String address, String host, int port, Context context, PushHandler callback)
  {
    // The address argument is used only as the thread name; the connection itself uses host and
    // port.
    super(address);
    this.context = context;
    this.callback = callback;
    this.host = host;
    this.port = port;
    Logger.logWarn("MsgHeartBeat", "Construct, address=" + host + ":" + port);
  }
  
  /**
   * Clearing running ends the run loop at its next check, and waking the selector makes a blocked
   * select return at once instead of after its timeout. initSocket also calls this before
   * throwing, so the failing pass is the last one.
   */
  public synchronized void stopThread()
  {
    Logger.logWarn("MsgHeartBeat", "stopThread");
    this.running = false;
    Selector current = this.selector;
    if (current != null) {
      current.wakeup();
    }
  }
  
  /**
   * Returns the resolved IP text of the last target, or Unknown when none exists yet or the host
   * did not resolve; in that case getAddress yields null and the resulting exception is swallowed.
   */
  private String getServerAddress()
  {
    String address = "Unknown";
    if (this.remoteAddress != null) {
      try
      {
    	  address = this.remoteAddress.getAddress().getHostAddress();
      }
      catch (Exception e) {}
    }
    return address;
  }
  
  private void initSocket()
    throws IOException
  {
    // An existing channel means the connection from an earlier pass is still in use, so nothing is
    // reset or counted; only closeSocket clears it to force a new one.
    if (this.channel != null) {
      return;
    }
    // Trace: the first connection raises the count to 1 and proceeds. If it fails before any data
    // is read, closeSocket clears the channel, the next pass raises the count to 2, and the thread
    // stops. One successful read resets the count to 0, allowing one more reconnect after a later
    // failure.
    this.retryCount += 1;
    Logger.logInfo("MsgHeartBeat", "initSocket start");
    if (getNetworkType() == PushService.PushType.e_unavailable)
    {
      Logger.logError("MsgHeartBeat", "initSocket, no network is available!, getConnectedType = " + PushService.PushType.e_unavailable);
      stopThread();
      throw new SocketException("no network is available!");
    }
    if (this.retryCount >= 2)
    {
      Logger.logError("MsgHeartBeat", "initSocket, will exit, nRetryCount=" + this.retryCount);
      if (getNetworkType() == PushService.PushType.e_push) {
        Logger.logError("MsgHeartBeat", "network is ok, but remote exception is happen!");
      }
      stopThread();
      throw new SocketException("reach retry max limitation");
    }
    Logger.logInfo("MsgHeartBeat", "initSocket, create a new socket, nRetryCount=" + this.retryCount);
    // Sets the standard Java networking preferences for IPv4 before the host is resolved below.
    System.setProperty("java.net.preferIPv4Stack", "true");
    System.setProperty("java.net.preferIPv6Addresses", "false");
    // A new connection starts with an empty buffer and zeroed counters, so bytes or misses from
    // the old socket cannot carry over.
    this.readBuffer.clear();
    this.partialPackageCount = 0;
    this.heartbeatMissCount = 0;
    this.remoteAddress = null;
    Logger.logInfo("MsgHeartBeat", "initSocket, RealHost : " + this.host + ", RealPort : " + this.port);
    // The constructor tries to resolve the host; if that fails, the connect call below throws, and
    // run's catch handles it.
    this.remoteAddress = new InetSocketAddress(this.host, this.port);
    this.selector = Selector.open();
    this.channel = SocketChannel.open();
    this.channel.configureBlocking(false);
    this.channel.socket().setTcpNoDelay(true);
    // In non-blocking mode, connect can return before the handshake ends; run completes it when
    // the key reports connectable.
    this.channel.connect(this.remoteAddress);
    // wait for OP_CONNECT
    this.channel.register(this.selector, 8);
    Logger.logInfo("MsgHeartBeat", "init_socket_end");
  }
  
  /**
   * Closes the selector before the channel and nulls both, so the next initSocket builds a fresh
   * pair. Close errors are only logged, so cleanup still reaches the buffer reset.
   */
  private void closeSocket()
  {
    Logger.logInfo("MsgHeartBeat", "closeSocket");
    if (this.selector != null)
    {
      try
      {
        this.selector.close();
      }
      catch (Exception e)
      {
        Logger.logError("MsgHeartBeat", "close selector error : " + e);
      }
      this.selector = null;
    }
    if (this.channel != null)
    {
      try
      {
        this.channel.close();
      }
      catch (Throwable e)
      {
        Logger.logError("MsgHeartBeat", "close socketChannel error : " + e);
      }
      this.channel = null;
    }
    if (this.readBuffer != null) {
      this.readBuffer.clear();
    }
    Logger.logInfo("MsgHeartBeat", "closeSocket finished, socket is closed!");
  }
  
  /**
   * Reads back-to-back frames from the first size bytes. Each frame is a 0x02 byte, then
   * big-endian length, version and command shorts, a command-specific body, and a 0x03 byte. Only
   * frames with a known command and a correct end byte are returned, in arrival order.
   */
  private List<BasePushMessage> parseResponses(byte[] bytes, int size)
  {
    DataInputStream input = null;
    Logger.logInfo("MsgHeartBeat", "parsePushResponse");
    List<BasePushMessage> messageList = new ArrayList<BasePushMessage>();
    BasePushMessage message;
    try
    {
      ByteArrayInputStream byteBuffer = new ByteArrayInputStream(bytes, 0, size);
      input = new DataInputStream(byteBuffer);
      byte packetType;
      // Sum of the declared lengths of accepted frames, compared with size to decide whether
      // another frame may follow.
      int nByteNum=0;
      // each packet is framed by 0x02 ... 0x03; parsing stops at a malformed packet or once size bytes are consumed
      while ((packetType = input.readByte()) == '\002')
      {
    	message = null;
        short length = input.readShort();
        short version = input.readShort();
        short command = input.readShort();
        // Stays 0 for an unrecognized command, so the check after the switch rejects that frame
        // and parsing stops.
        byte stopFlag = 0;
        switch (command)
        {
        case 257:
          Logger.logInfo("MsgHeartBeat", "parsePushResponse, MSG_COMMAND_REG");
          RegisterResponse response = new RegisterResponse();
          message = response;
          response.setStartFlag(packetType);
          response.setLength(length);
          response.setVersion(version);
          response.setCommand(command);
          response.setResult(input.readByte());
          stopFlag = input.readByte();
          break;
        case 258:
          Logger.logInfo("MsgHeartBeat", "parsePushResponse, MSG_COMMAND_HEART");
          HeartbeatResponse heartbeatResponse = new HeartbeatResponse();
          message = heartbeatResponse;
          heartbeatResponse.setStartFlag(packetType);
          heartbeatResponse.setLength(length);
          heartbeatResponse.setVersion(version);
          heartbeatResponse.setCommand(command);
          stopFlag = input.readByte();
          break;
        case 515:
          Logger.logInfo("MsgHeartBeat", "parsePushResponse, MSG_COMMAND_PUSH");
          PushMessage pushMessage = new PushMessage();
          message = pushMessage;
          pushMessage.setStartFlag(packetType);
          pushMessage.setLength(length);
          pushMessage.setVersion(version);
          pushMessage.setCommand(command);
          pushMessage.setFlag(input.readByte());
          pushMessage.setSeq(input.readInt());
          Logger.logInfo("parsePushResponse, Seq : ", String.valueOf(pushMessage.getSeq()));
          short messageLen = input.readShort();
          pushMessage.setContentLength(messageLen);
          // A zero content length leaves the message without a body; otherwise the bytes are
          // decoded as UTF-8 and handed to PushUtil.parseMsg.
          if (messageLen != 0)
          {
            byte[] messageByte = new byte[messageLen];
            input.read(messageByte);
            String json = new String(messageByte, "UTF-8");
            Logger.logError("MsgHeartBeat", "parsePushResponse, content: " + json);
            pushMessage.setMsg(PushUtil.parseMsg(json));
          }
          stopFlag = input.readByte();
          break;
        case 1793:
          Logger.logInfo("MsgHeartBeat", "parsePushResponse, MSG_COMMAND_JCE_PUSH");
          RegisterJceResponse registerJceResponse = new RegisterJceResponse();
          message = registerJceResponse;
          registerJceResponse.setLength(length);
          // the body, whose status the response gives: length minus the 6-byte header fields and the 2 frame bytes
          int dataLength = length - 6 - 2;
          // Example: a declared length of 20 gives a 12-byte body, while a length of 8 or less
          // reads no body before the end byte.
          if (dataLength > 0)
          {
            byte[] data = new byte[dataLength];
            if (input.read(data) != -1) { registerJceResponse.readBody(data); }
          }
          stopFlag = input.readByte();
          break;
        }
        // message cannot be null here, because an end byte is only read inside one of the known
        // command cases.
        if (stopFlag == '\003')
        {
        	nByteNum += length;
          message.setEndFlag(stopFlag);
          messageList.add(message);
          if (nByteNum < size) {
            continue;
          }
        }
        break;
      }
    }
    catch (IOException e)
    {
      // end of data reached, return what was parsed so far
    }
    finally
    {
      if (input != null) {
        try
        {
          input.close();
        }
        catch (Exception e) {}
      }
    }
    // The list may be empty, for example when the first byte is not 0x02 or the first frame runs
    // past the data.
    return messageList;
  }
  
  /**
   * Acts on each parsed message in order. A register response with a nonzero result or status
   * throws, while success sets registered. Push messages go to the callback and yield an
   * acknowledgement, which run writes later. It then rewrites readBuffer to hold just the bytes
   * past the parsed frames and updates partialPackageCount.
   */
  private List<PushMessageAck> handleResponses(byte[] bytes, int size)
    throws SocketException
  {
    List<BasePushMessage> messageList = parseResponses(bytes, size);
    List<PushMessageAck> returnMessageList = new ArrayList<PushMessageAck>();
    Logger.logInfo("MsgHeartBeat", "handlePushResponse, 解出的响应消息数量 : " + messageList.size());
    int nByteNum = 0;
    for (int i = 0; i < messageList.size(); i++)
    {
      BasePushMessage message = messageList.get(i);
      if (message == null) {
        continue;
      }
      // Summing declared lengths makes nByteNum the offset of the first byte not covered by a
      // parsed frame.
      nByteNum += message.getLength();
      if ((message instanceof RegisterResponse))
      {
        Logger.logInfo("MsgHeartBeat", "handlePushResponse, Get a RegisterResponse");
        RegisterResponse registerResponse = (RegisterResponse)message;
        if (registerResponse.getResult() != 0)
        {
          Logger.logError("MsgHeartBeat", "handlePushResponse, 注册失败");
          throw new SocketException("Register failed!");
        }
        Logger.logInfo("MsgHeartBeat", "handlePushResponse, 注册成功");
        this.registered = true;
      }
      else if ((message instanceof RegisterJceResponse))
      {
        Logger.logInfo("MsgHeartBeat", "handlePushResponse, Get a RegisterJceResponse");
        RegisterJceResponse registerJceResponse = (RegisterJceResponse)message;
        if (registerJceResponse.getStatus() != 0)
        {
          Logger.logError("MsgHeartBeat", "handlePushResponse, 注册失败");
          throw new SocketException("Register failed!");
        }
        Logger.logInfo("MsgHeartBeat", "handlePushResponse, 注册成功");
        this.registered = true;
      }
      else if ((message instanceof PushMessage))
      {
        Logger.logInfo("MsgHeartBeat", "handlePushResponse, Get a PushMessage, send it through Callback");
        WakeLockUtil.acquireServiceWakeLock(BroadcastApplication.getAppContext());
        PushMessage pushMessage = (PushMessage)message;
        if (this.callback != null) {
          this.callback.showMessage(pushMessage);
        }
        Logger.logInfo("MsgHeartBeat", "handlePushResponse, 准备一个回包，消息号 : " + pushMessage.getSeq() + ")");
        PushMessageAck ackMessage = new PushMessageAck(pushMessage.getSeq());
        returnMessageList.add(ackMessage);
      }
      else if ((message instanceof HeartbeatResponse))
      {
        Logger.logInfo("MsgHeartBeat", "handlePushResponse, Get a HeartbeatResponse, msg= " + message);
      }
      else
      {
        Logger.logError("MsgHeartBeat", "handlePushResponse, Get a 未知消息类型");
        throw new SocketException("unknown package!");
      }
    }
    // keep an incomplete trailing packet in the buffer for the next read
    if (nByteNum < size)
    {
      // Example: with size 20 and one parsed frame of length 8, the 12 bytes from offset 8 move to
      // the start of readBuffer, and its position becomes 12. The copy into remainBytes must
      // happen before clear and put, because run passes readBuffer's own backing array as bytes.
      byte[] remainBytes = new byte[size - nByteNum];
      System.arraycopy(bytes, nByteNum, remainBytes, 0, size - nByteNum);
      this.readBuffer.clear();
      this.readBuffer.put(remainBytes);
    }
    else
    {
      this.readBuffer.clear();
    }
    // When at least one frame parsed, the count restarts at 0 or 1 depending on whether a tail
    // remains. When none parsed, the whole input stays as the tail and the count grows by one per
    // such read.
    if (messageList.size() > 0)
    {
      if (this.readBuffer.position() == 0) {
        this.partialPackageCount = 0;
      } else {
        this.partialPackageCount = 1;
      }
    }
    else if (this.readBuffer.position() != 0) {
      this.partialPackageCount += 1;
    }
    if (this.partialPackageCount != 0) {
      Logger.logError("MsgHeartBeat", "nRecvPartialPackageCount = " + this.partialPackageCount);
    }
    return returnMessageList;
  }
  
  /**
   * Only interrupts a blocked select, without stopping the loop. If no key is ready, run takes the
   * zero-result path: it sends a heartbeat and counts a miss if connected, or throws if the
   * connection is not yet finished.
   */
  public void wakeup()
  {
    if (this.selector != null)
    {
      Logger.logInfo("MsgHeartBeat", "wakeup!");
      try
      {
        this.selector.wakeup();
      }
      catch (Throwable e)
      {
        Logger.logError("MsgHeartBeat", "aaa106, wakeup error : " + e);
      }
    }
  }
  
  /**
   * Each pass ensures a socket, waits on the selector, and handles either a timeout or the ready
   * keys. connectedState and errorCodeType record why a pass failed so the catch block can report
   * it. After the loop, run closes the socket, may ask the callback to poll, and finally calls
   * onExited(1).
   */
  @Override
  public void run()
  {
    int connectedState = 0;
    int errorCodeType = 0;
    Logger.logWarn("MsgHeartBeat", "MsgHeartBeat, Run!");
    int nRet;
    while (this.running)
      try
      {
        Logger.logInfo("MsgHeartBeat", "MsgHeartBeat, Run once, DeviceID: " + AppUtils.getDeviceId());
        initSocket();
        // The network wake lock is released only while select blocks and is reacquired as soon as
        // it returns, so the rest of the pass runs with it held.
        WakeLockUtil.releaseNetworkWakeLock();
        // Example: an interval of 60000 from PushConfig gives select(120000), which select treats
        // as milliseconds.
        long timeout = getSelectTimeout() * 2L;
        Logger.logInfo("MsgHeartBeat", "MsgHeartBeat, start select, timeout " + timeout);
        nRet = this.selector.select(timeout);
        WakeLockUtil.acquireNetworkWakeLock(this.context);
        Logger.logInfo("MsgHeartBeat", "MsgHeartBeat, select signaled!");
        if (nRet == 0)
        {
          Logger.logInfo("MsgHeartBeat", "MsgHeartBeat, select return 0, no channel is ready");
          // Reaching the timeout without a finished connection counts as a failed connect, and the
          // socket is rebuilt, subject to initSocket's retry limit.
          if ((this.channel == null) || (!this.channel.isConnected()))
          {
            Logger.logError("MsgHeartBeat", "MsgHeartBeat, server is not connectable, reconnect");
            connectedState = 910002;
            errorCodeType = 257;
            throw new SocketException("910002.server is not connectable, reconnect");
          }
          Logger.logInfo("MsgHeartBeat", "MsgHeartBeat, socket has connected");
          // Trace: the first timeout sends a heartbeat and sets the count to 1, the second sends
          // another and sets 2, and the third throws unless a read in between reset it to 0.
          if (this.heartbeatMissCount >= 2)
          {
            Logger.logWarn("MsgHeartBeat", "MsgHeartBeat, 发心跳后接收超时, lost too many heartbeat package");
            connectedState = 910001;
            errorCodeType = 258;
            throw new SocketException("910001.lost too many heartbeat package!");
          }
          Logger.logInfo("MsgHeartBeat", "MsgHeartBeat, send MsgHeartBeat");
          HeartbeatRequest heartBeatPackage = new HeartbeatRequest();
          this.channel.write(ByteBuffer.wrap(heartBeatPackage.encode()));
          // wait for OP_READ
          this.channel.register(this.selector, 1);
          this.heartbeatMissCount += 1;
          Logger.logInfo("MsgHeartBeat", "MsgHeartBeat, Sent a heartbeat " + heartBeatPackage.toString());
        }
        else
        {
          Logger.logInfo("MsgHeartBeat", "MsgHeartBeat, select return " + nRet);
          Iterator<SelectionKey> it = this.selector.selectedKeys().iterator();
          while (it.hasNext())
          {
        	SelectionKey key = (SelectionKey)it.next();
            it.remove();
            if (key.isConnectable())
            {
              Logger.logInfo("MsgHeartBeat", "MsgHeartBeat, 连接成功的任务");
              SocketChannel channel = (SocketChannel)key.channel();
              boolean isConnected = false;
              // finishConnect is called only while a connection is pending; otherwise isConnected
              // stays false and the pass fails.
              if (channel.isConnectionPending()) {
                isConnected = channel.finishConnect();
              }
              if (!isConnected)
              {
                Logger.logError("MsgHeartBeat", "MsgHeartBeat, 连接失败");
                
                connectedState = 910003;
                errorCodeType = 257;
                throw new SocketException("910003.need to create a new socket!");
              }
              Logger.logInfo("MsgHeartBeat", "MsgHeartBeat, 确认连接成功,即将发注册消息,finishConnect, will send a register package");
              byte[] registerData = null;
              // PushConfig decides the register format at connect time; both formats carry the
              // network flags from PushUtil.
              if (PushConfig.getInstance().isPushRegisterJceEnabled())
              {
                Logger.logInfo("MsgHeartBeat", "MsgHeartBeat, 使用新的注册协议发送注册消息");
                RegisterJceRequest registerJceRequest = new RegisterJceRequest(String.valueOf(PushUtil.getNetworkFlags(BroadcastApplication.getAppContext())), String.valueOf(10045), AppUtils.getAppVersionName(BroadcastApplication.getAppContext()));
                registerData = registerJceRequest.encode();
              }
              else
              {
                Logger.logInfo("MsgHeartBeat", "MsgHeartBeat, 使用旧的注册协议发送注册消息");
                RegisterRequest registerRequest = new RegisterRequest("PUSH_APP_KEY_PLACEHOLDER".getBytes(), (short) 10045);
                registerRequest.setNetworkFlags(PushUtil.getNetworkFlags(BroadcastApplication.getAppContext()));
                registerData = registerRequest.encode();
              }
              // When encoding yields null, nothing is written and no read interest is registered;
              // the device id check only adds a log line.
              if (registerData == null)
              {
                if (!PushUtil.isAlphanumeric(PushConfig.getInstance().getDeviceId())) {
                  Logger.logError("MsgHeartBeat", "MsgHeartBeat, sent register package, Guid is invalid!!!");
                }
              }
              else
              {
                channel.write(ByteBuffer.wrap(registerData));
                // Switching the interest to reads makes later selects wake for the register
                // response and for pushes.
                channel.register(this.selector, 1);
                Logger.logInfo("MsgHeartBeat", "MsgHeartBeat, sent register package now!");
              }
            }
            else if (key.isReadable())
            {
              Logger.logInfo("MsgHeartBeat", "MsgHeartBeat, 读取成功的任务");
              SelectableChannel nextReady = (SelectableChannel)key.channel();
              // Only the current channel is registered on this selector, so any other channel is
              // treated as a failure.
              if (nextReady != this.channel)
              {
                Logger.logError("MsgHeartBeat", "MsgHeartBeat, channel不对unknown package mType: " + nextReady.getClass().getName() + ", " + nextReady.toString() + ")");
                
                connectedState = 910006;
                errorCodeType = 1793;
                throw new SocketException("910006. unknown package mType: " + nextReady.getClass().getName());
              }
              Logger.logInfo("MsgHeartBeat", "MsgHeartBeat, 确认读取成功");
              // The read appends after any kept tail, and flip sets the limit to tail plus new
              // bytes, so the parser sees one block from index 0.
              int nReadNum = this.channel.read(this.readBuffer);
              this.readBuffer.flip();
              // -1 means the server closed the stream; a 0-byte read is treated the same way here.
              if (nReadNum <= 0)
              {
                Logger.logError("MsgHeartBeat", "MsgHeartBeat, 读取长度小于1");
                connectedState = 910004;
                errorCodeType = 1793;
                throw new SocketException("910004. closed by server! " + nReadNum);
              }
              Logger.logInfo("MsgHeartBeat", "MsgHeartBeat, 读取长度正常, byteBuffer.size = " + this.readBuffer.limit() + ", 准备解析");
              
              // Any received data shows the link works, so the retry budget and the heartbeat
              // misses start over.
              this.retryCount = 0;
              this.heartbeatMissCount = 0;
              // parse the leftover partial packet together with the newly read bytes
              List<PushMessageAck> ackMessageList = handleResponses(this.readBuffer.array(), this.readBuffer.limit());
              // Checked after handleResponses so it sees the updated counter and the size of the
              // kept tail; 5120 is half the buffer's capacity.
              if ((this.partialPackageCount > 5) || (this.readBuffer.position() > 5120))
              {
                Logger.logError("MsgHeartBeat", "MsgHeartBeat, 取数据异常");
                connectedState = 910005;
                errorCodeType = 1793;
                throw new SocketException("910005.unknown package, too long, reset connection");
              }
              // Acknowledgements go out only after the buffer checks pass; a throw above drops
              // them along with the connection.
              Iterator ackIterator = ackMessageList.iterator();
              while (ackIterator.hasNext())
              {
                BasePushMessage ackMessage = (BasePushMessage)ackIterator.next();
                Logger.logInfo("MsgHeartBeat", "MsgHeartBeat, 逐一写回包, msg : " + ackMessage);
                if ((ackMessage != null) && (ackMessage.encode() != null)) {
                  this.channel.write(ByteBuffer.wrap(ackMessage.encode()));
                }
              }
            }
          }
        }
      }
      catch (Exception e)
      {
        // Failures raised without a code set earlier, such as from initSocket, handleResponses or
        // I/O calls, are reported with these defaults.
        if (connectedState == 0) {
          connectedState = 910007;
        }
        if (errorCodeType == 0) {
          errorCodeType = 258;
        }
        new PushErrorReportObj(0, errorCodeType, 0, connectedState, 0).report();
        // The codes are reset so the next failed pass is reported on its own.
        connectedState = 0;
        errorCodeType = 0;
        
        Logger.logError("MsgHeartBeat", "MsgHeartBeat, exception : " + e);
        try
        {
          String error = "MsgHeartBeat while loop() catch a exception, server ip : (" + getServerAddress() + "), " + e.toString();
          StringWriter errors = new StringWriter();
          e.printStackTrace(new PrintWriter(errors));
          Logger.logError("MsgHeartBeat", error + "\n====Stack:=====\n" + errors.toString());
          // Closing here clears the channel, so the next pass runs initSocket afresh unless
          // running was cleared.
          closeSocket();
        }
        catch (Exception closeError)
        {
          
          Logger.logError("MsgHeartBeat", "MsgHeartBeat, close socket error : " + closeError);
        }
      }
    try
    {
      Logger.logWarn("MsgHeartBeat", "MsgHeartBeat, while exited!");
      // Closed again here because the loop can also end after a pass that left the socket open,
      // such as one ended by stopThread.
      closeSocket();
      // Runs only if no register response succeeded while the network is up. The callback is
      // then told that polling is needed, with thread type 1.
      if ((!this.registered) && (getNetworkType() != PushService.PushType.e_unavailable))
      {
        Logger.logInfo("MsgHeartBeat", "MsgHeartBeat, notify polling run!");
        WakeLockUtil.acquireServiceWakeLock(BroadcastApplication.getAppContext());
        if (this.callback != null) {
          this.callback.onNeedPolling(1);
        }
      }
      // Released here because each pass reacquires it after select and nothing later in the loop
      // releases it.
      WakeLockUtil.releaseNetworkWakeLock();
      Logger.logInfo("MsgHeartBeat", "MsgHeartBeat,  exit : " + Thread.currentThread().getId());
    }
    catch (Exception e1)
    {
      Logger.logError("MsgHeartBeat", "MsgHeartBeat, Exception : " + e1);
    }
    Logger.logError("MsgHeartBeat", "MsgHeartBeat finished!!!");
    // Reached whether or not the cleanup above threw, so the owner learns that the thread has
    // ended.
    if (this.callback != null) {
      this.callback.onExited(1);
    }
  }
  
  /**
   * Returns e_push whenever ApnUtil reports a network, whether or not it is Wi-Fi or a proxy is
   * set, and e_unavailable otherwise.
   */
  private PushService.PushType getNetworkType()
  {
    PushService.PushType nettype = PushService.PushType.e_unavailable;
	if (ApnUtil.isNetworkAvailable(BroadcastApplication.getAppContext()))
    {
      if ((!ApnUtil.isWifi(BroadcastApplication.getAppContext())) && (ApnUtil.isProxySet())) {
        nettype = PushService.PushType.e_push;
      } else {
    	nettype = PushService.PushType.e_push;
      }
    }
    return nettype;
  }
  
  /**
   * Uses the poll interval only when the network type is e_conn and the alarm interval for any
   * other type; run doubles the result for its select wait.
   */
  private long getSelectTimeout()
  {
    long timeout = 0L;
    PushService.PushType PushType = getNetworkType();
    if (PushService.PushType.e_conn == PushType) {
      timeout = PushConfig.getInstance().getPollInterval();
    } else {
      timeout = PushConfig.getInstance().getAlarmInterval();
    }
    return timeout;
  }
}
