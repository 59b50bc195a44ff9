/*
 * Keeps one process-wide copy of the gift and actor lists for the current scene and sends gift
 * purchase or use requests. Both kinds of request go out with this object as the callback, and
 * onJceResult stores their results under the model lock. Results reach GiftListener objects
 * through task objects posted to a main-looper Handler; each task hands a notifier to the
 * ListenerManager, so listeners run on the main thread. requestGiftList replays the cached lists
 * instead of sending a request when the scene is unchanged and useCache is set.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.BuyUseGiftRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.BuyUseGiftResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetGiftListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetGiftListResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TickInfo;
import com.tencent.qqlivebroadcast.component.reqretry.RetryCenter;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.util.ListenerManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PropertyGiftModel
  implements JceResultCallback
{
  /**
   * volatile, so the double-checked getInstance publishes a fully built instance to other threads.
   */
  private static volatile PropertyGiftModel instance = null;
  /**
   * Copied into every BuyUseGiftRequest, as is TERMINAL_TYPE.
   */
  private static int PRODUCT_TYPE = 2;
  private static int TERMINAL_TYPE = 3;
  /**
   * Package-visible so that notifier classes can read it when they run on the main thread.
   */
  List<ActorItem> actorList;
  GiftItemLive currentGift;
  private Handler handler;
  ArrayList<GiftItemLive> giftList;
  /**
   * Listeners receive results only through tasks posted on handler, so callbacks run on the main
   * looper.
   */
  ListenerManager<GiftListener> listeners;
  private long lastRequestTime;
  private String lastSceneKey;
  /**
   * sendGift sends a request only while this is -1.
   */
  private int pendingGiftRequest;
  private int pendingRequestId;
  private int requestCount;
  private String sceneId;
  private int sceneType;
  private int subSceneType;

  private PropertyGiftModel()
  {
    this.pendingRequestId = -1;
    this.listeners = new ListenerManager();
    this.handler = new Handler(Looper.getMainLooper());
    this.giftList = new ArrayList();
    this.actorList = new ArrayList();
    this.requestCount = 0;
    this.lastRequestTime = 0L;
    this.pendingGiftRequest = -1;
    this.sceneId = "";
    this.lastSceneKey = "";
  }

  public static PropertyGiftModel getInstance()
  {
    if (instance == null)
    {
      synchronized (PropertyGiftModel.class)
      {
        if (instance == null)
          instance = new PropertyGiftModel();
      }
    }
    return instance;
  }

  public GiftItemLive findGiftById(String giftId)
  {
    synchronized (this)
    {
      if (this.giftList.size() > 0)
      {
        Iterator<GiftItemLive> iterator = this.giftList.iterator();
        while (iterator.hasNext())
        {
          GiftItemLive gift = iterator.next();
          // A linear scan that returns the first match. A null giftId finds nothing, because
          // equals(null) is false.
          if (gift.id.equals(giftId))
            return gift;
        }
      }
      return null;
    }
  }

  public int requestGiftList(String requestedSceneId, int requestedSceneType, int requestedSubSceneType, boolean useCache)
  {
    int result = 0;
    // An empty scene id returns -1 and sends nothing. A result of 0 only means that a request or a
    // cache replay was scheduled.
    if (TextUtils.isEmpty(requestedSceneId))
    {
      result = -1;
    }
    else
    {
      // Any change of scene id, type or subtype drops the cached lists, so the cache branch never
      // replays another scene's gifts.
      if ((!requestedSceneId.equals(this.sceneId)) || (requestedSceneType != this.sceneType) || (requestedSubSceneType != this.subSceneType))
      {
        this.actorList.clear();
        this.giftList.clear();
        this.sceneId = requestedSceneId;
        this.sceneType = requestedSceneType;
        this.subSceneType = requestedSubSceneType;
      }
      synchronized (this)
      {
        // With a cached list and useCache set, listeners get the stored lists with code 0 and no
        // request is sent.
        if ((this.giftList.size() > 0) && (useCache))
        {
          this.handler.post(new CachedGiftNotifyTask(this));
        }
        else
        {
          GetGiftListRequest request = new GetGiftListRequest();
          request.sceneType = requestedSceneType;
          request.sceneId = requestedSceneId;
          request.subSceneType = requestedSubSceneType;
          // The response comes back to onJceResult, because this model is the callback.
          ProtocolManager2.getInstance().send(RequestIdGenerator.nextId(), request, this);
          this.sceneId = requestedSceneId;
          this.sceneType = requestedSceneType;
        }
      }
    }
    return result;
  }

  public boolean sendGift(int targetSceneType, String targetSceneId, ArrayList<GiftItem> giftItems, int requestType, int actorType, String actorId, int sendType, String comboSessionId, TickInfo tickInfo)
  {
    boolean sent = false;
    // Returns false for an empty scene id or when pendingGiftRequest is not -1. True only means
    // that the request was handed to RetryCenter.
    if (TextUtils.isEmpty(targetSceneId))
      return sent;
    synchronized (this)
    {
      if (this.pendingGiftRequest == -1)
      {
        BuyUseGiftRequest request = new BuyUseGiftRequest();
        request.productType = PRODUCT_TYPE;
        request.terminalType = TERMINAL_TYPE;
        request.sceneType = targetSceneType;
        request.sceneId = targetSceneId;
        request.requestType = requestType;
        // seq is the current time in milliseconds.
        request.seq = System.currentTimeMillis();
        request.actorType = actorType;
        request.actorId = actorId;
        request.giftItems = giftItems;
        request.sendType = sendType;
        request.comboSessionId = comboSessionId;
        request.tickInfo = tickInfo;
        Logger.logDebug("PropertyGiftModel", request.toString());
        RetryCenter.getInstance().sendRetryRequestWithReuseSeq(request, 3, true, null, this);
        Logger.logDebug("PropertyGiftModel", "userGift request= " + request.toString());
        sent = true;
      }
    }
    return sent;
  }

  /**
   * Handles responses under the model lock, dispatching on the response type. Other types are
   * ignored. errCode is the transport result.
   */
  @Override
  public void onJceResult(int requestId, int errCode, JceStruct request, JceStruct response)
  {
    synchronized (this)
    {
      if ((response instanceof GetGiftListResponse))
      {
        handleGiftListResponse(errCode, (GetGiftListResponse)response);
      }
      else if ((response instanceof BuyUseGiftResponse))
      {
        handleBuyGiftResponse(errCode, (BuyUseGiftResponse)response);
        Logger.logDebug("PropertyGiftModel", "userGift response= " + response.toString());
      }
    }
  }

  private void handleGiftListResponse(int resultCode, GetGiftListResponse response)
  {
    // Three outcomes. A transport failure or a null response posts GiftListFailTask, and listeners
    // get null lists. A nonzero server errCode posts GiftListErrorTask. Otherwise the lists are
    // stored and GiftListSuccessTask is posted.
    if ((resultCode == 0) && (response != null))
    {
      if (response.errCode == 0)
      {
        // A missing or empty gift list in the response keeps the cached one.
        if ((response.giftList != null) && (response.giftList.size() > 0))
        {
          this.giftList.clear();
          this.giftList.addAll(response.giftList);
        }
        if ((response.actorList != null) && (response.actorList.size() > 0))
        {
          // Keep the higher popularity already known for an actor
          for (ActorItem actor : response.actorList)
          {
            if (actor == null)
              continue;
            // For example, a cached popularity of 120 with an incoming 100 stores 120, while an
            // incoming 150 stays 150.
            for (ActorItem cached : this.actorList)
            {
              if ((cached.id.equals(actor.id)) && (cached.popularity > actor.popularity))
                actor.popularity = cached.popularity;
            }
          }
          // The incoming list replaces the cache, so actors absent from the response are dropped.
          this.actorList.clear();
          this.actorList.addAll(response.actorList);
        }
        this.handler.post(new GiftListSuccessTask(this, response));
      }
      else
      {
        this.handler.post(new GiftListErrorTask(this, response));
      }
    }
    else
    {
      this.handler.post(new GiftListFailTask(this, resultCode));
    }
  }

  private void handleBuyGiftResponse(int resultCode, BuyUseGiftResponse response)
  {
    // Success posts GiftSyncTask. Otherwise GiftErrorTask gets the code and the response, which
    // may be null.
    if ((resultCode == 0) && (response != null))
      this.handler.post(new GiftSyncTask(this, response));
    else
      this.handler.post(new GiftErrorTask(this, resultCode, response));
  }

  public void addListener(GiftListener listener)
  {
    this.listeners.register(listener);
  }

  public void removeListener(GiftListener listener)
  {
    this.listeners.unregister(listener);
  }
}
