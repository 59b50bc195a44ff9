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

/**
 * A process-wide singleton that loads gift and actor lists for one scene and sends gift purchases.
 * Listeners are notified through handler.
 */
public class PropertyGiftModel
  implements JceResultCallback
{
  /**
   * volatile is needed for the double-checked locking in getInstance.
   */
  private static volatile PropertyGiftModel instance = null;
  private static int PRODUCT_TYPE = 2;
  private static int TERMINAL_TYPE = 3;
  List<ActorItem> actorList;
  GiftItemLive currentGift;
  private Handler handler;
  ArrayList<GiftItemLive> giftList;
  ListenerManager<GiftListener> listeners;
  private long lastRequestTime;
  private String lastSceneKey;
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
    // Bound to the main looper, so every listener notification runs on the main thread.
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

  /**
   * Returns the first gift whose id equals the argument, or null if there is none or the cache is
   * empty.
   */
  public GiftItemLive findGiftById(String paramString)
  {
    synchronized (this)
    {
      if (this.giftList.size() > 0)
      {
        Iterator<GiftItemLive> localIterator = this.giftList.iterator();
        while (localIterator.hasNext())
        {
          GiftItemLive localGiftItemLive = localIterator.next();
          if (localGiftItemLive.id.equals(paramString))
            return localGiftItemLive;
        }
      }
      return null;
    }
  }

  /**
   * Returns -1 for an empty scene id without sending anything; otherwise returns 0. With a cached
   * gift list and the flag true, listeners get the cache and no request is sent. Responses arrive
   * in onJceResult.
   */
  public int requestGiftList(String paramString, int paramInt1, int paramInt2, boolean paramBoolean)
  {
    int i = 0;
    if (TextUtils.isEmpty(paramString))
    {
      i = -1;
    }
    else
    {
      // A change of scene id, type or sub-type drops the cached gifts and actors, so the cache is
      // reused only for the same scene.
      if ((!paramString.equals(this.sceneId)) || (paramInt1 != this.sceneType) || (paramInt2 != this.subSceneType))
      {
        this.actorList.clear();
        this.giftList.clear();
        this.sceneId = paramString;
        this.sceneType = paramInt1;
        this.subSceneType = paramInt2;
      }
      synchronized (this)
      {
        if ((this.giftList.size() > 0) && (paramBoolean))
        {
          this.handler.post(new CachedGiftNotifyTask(this));
        }
        else
        {
          GetGiftListRequest localGetGiftListRequest = new GetGiftListRequest();
          localGetGiftListRequest.sceneType = paramInt1;
          localGetGiftListRequest.sceneId = paramString;
          localGetGiftListRequest.subSceneType = paramInt2;
          ProtocolManager2.getInstance().send(RequestIdGenerator.nextId(), localGetGiftListRequest, this);
          this.sceneId = paramString;
          this.sceneType = paramInt1;
        }
      }
    }
    return i;
  }

  /**
   * Returns false for an empty scene id, or when pendingGiftRequest is not -1. Otherwise it sends
   * through RetryCenter and returns true. The result arrives in onJceResult.
   */
  public boolean sendGift(int paramInt1, String paramString1, ArrayList<GiftItem> paramArrayList, int paramInt2, int paramInt3, String paramString2, int paramInt4, String paramString3, TickInfo paramTickInfo)
  {
    boolean bool = false;
    if (TextUtils.isEmpty(paramString1))
      return bool;
    synchronized (this)
    {
      if (this.pendingGiftRequest == -1)
      {
        BuyUseGiftRequest localBuyUseGiftRequest = new BuyUseGiftRequest();
        localBuyUseGiftRequest.productType = PRODUCT_TYPE;
        localBuyUseGiftRequest.terminalType = TERMINAL_TYPE;
        localBuyUseGiftRequest.sceneType = paramInt1;
        localBuyUseGiftRequest.sceneId = paramString1;
        localBuyUseGiftRequest.requestType = paramInt2;
        localBuyUseGiftRequest.seq = System.currentTimeMillis();
        localBuyUseGiftRequest.actorType = paramInt3;
        localBuyUseGiftRequest.actorId = paramString2;
        localBuyUseGiftRequest.giftItems = paramArrayList;
        localBuyUseGiftRequest.sendType = paramInt4;
        localBuyUseGiftRequest.comboSessionId = paramString3;
        localBuyUseGiftRequest.tickInfo = paramTickInfo;
        Logger.logDebug("PropertyGiftModel", localBuyUseGiftRequest.toString());
        RetryCenter.getInstance().sendRetryRequestWithReuseSeq(localBuyUseGiftRequest, 3, true, null, this);
        Logger.logDebug("PropertyGiftModel", "userGift request= " + localBuyUseGiftRequest.toString());
        bool = true;
      }
    }
    return bool;
  }

  /**
   * Handles responses under the model lock, dispatching on the response type. Other types are
   * ignored. paramInt2 is the transport result.
   */
  @Override
  public void onJceResult(int paramInt1, int paramInt2, JceStruct paramJceStruct1, JceStruct paramJceStruct2)
  {
    synchronized (this)
    {
      if ((paramJceStruct2 instanceof GetGiftListResponse))
      {
        handleGiftListResponse(paramInt2, (GetGiftListResponse)paramJceStruct2);
      }
      else if ((paramJceStruct2 instanceof BuyUseGiftResponse))
      {
        handleBuyGiftResponse(paramInt2, (BuyUseGiftResponse)paramJceStruct2);
        Logger.logDebug("PropertyGiftModel", "userGift response= " + paramJceStruct2.toString());
      }
    }
  }

  /**
   * Transport 0 with a response and errCode 0 is success. A nonzero errCode goes to the error
   * task. A nonzero transport result or a null response goes to the fail task.
   */
  private void handleGiftListResponse(int paramInt, GetGiftListResponse paramGetGiftListResponse)
  {
    if ((paramInt == 0) && (paramGetGiftListResponse != null))
    {
      if (paramGetGiftListResponse.errCode == 0)
      {
        // An empty or missing gift list in a successful response keeps the cached gifts.
        if ((paramGetGiftListResponse.giftList != null) && (paramGetGiftListResponse.giftList.size() > 0))
        {
          this.giftList.clear();
          this.giftList.addAll(paramGetGiftListResponse.giftList);
        }
        if ((paramGetGiftListResponse.actorList != null) && (paramGetGiftListResponse.actorList.size() > 0))
        {
          // Keep the higher popularity already known for an actor
          for (ActorItem localActorItem1 : paramGetGiftListResponse.actorList)
          {
            if (localActorItem1 == null)
              continue;
            for (ActorItem localActorItem2 : this.actorList)
            {
              if ((localActorItem2.id.equals(localActorItem1.id)) && (localActorItem2.popularity > localActorItem1.popularity))
                localActorItem1.popularity = localActorItem2.popularity;
            }
          }
          // Actors missing from this response are dropped from the cache.
          this.actorList.clear();
          this.actorList.addAll(paramGetGiftListResponse.actorList);
        }
        // Listeners get the response's own giftList, which can be empty even when the cache kept
        // older gifts.
        this.handler.post(new GiftListSuccessTask(this, paramGetGiftListResponse));
      }
      else
      {
        this.handler.post(new GiftListErrorTask(this, paramGetGiftListResponse));
      }
    }
    else
    {
      this.handler.post(new GiftListFailTask(this, paramInt));
    }
  }

  private void handleBuyGiftResponse(int paramInt, BuyUseGiftResponse paramBuyUseGiftResponse)
  {
    // A nonzero transport result or a null response goes to GiftErrorTask along with the result
    // code.
    if ((paramInt == 0) && (paramBuyUseGiftResponse != null))
      this.handler.post(new GiftSyncTask(this, paramBuyUseGiftResponse));
    else
      this.handler.post(new GiftErrorTask(this, paramInt, paramBuyUseGiftResponse));
  }

  public void addListener(GiftListener paramGiftListener)
  {
    this.listeners.register(paramGiftListener);
  }

  public void removeListener(GiftListener paramGiftListener)
  {
    this.listeners.unregister(paramGiftListener);
  }
}
