/*
 * Tracks ad views and sends an exposure or empty-slot ping once a view stays visible enough for a
 * set number of consecutive checks. Creating the singleton starts a Runnable on the main looper
 * that reposts itself every impression unit. Each tick walks the shared detect list under its
 * lock: it drops items from other channels and finished items, tests visibility, and counts down
 * each item. setCurChannelId tells the channel's loader its page is shown and prunes items from
 * other channels, and addImpressionItem adds or reuses items.
 */
package com.tencent.tads.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.tencent.ads.service.AdConfig;
import com.tencent.ads.utility.SLog;
import com.tencent.tads.data.ChannelAdLoader;
import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.report.TadPing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class TadImpressionUtil
{
  private static final String TAG = "TadImpressionUtil";
  /**
   * Tick interval in milliseconds, used when the config gives zero or less.
   */
  private static final int DEFAULT_IMPRESSION_UNIT = 100;
  
  /**
   * Count values: -1 means the item is done and gets removed; 0 means the next visible tick sends
   * the ping.
   */
  private static final int DETECT_FINISHED = -1;
  private static final int DETECT_ONCE = 0;
  
  private static TadImpressionUtil mTadImpressionUtil = null;

  /**
   * Channel ad loaders keyed by channel id.
   */
  private static ConcurrentHashMap<String, ChannelAdLoader> mADsHashMap = new ConcurrentHashMap();
  /**
   * Accessed from callers and from the main-thread tick; every walk over it synchronizes on the
   * list itself.
   */
  private static ArrayList<DetectItem> mTadDetectList = new ArrayList();

  /**
   * Bound to the main looper, so each tick runs on the UI thread, where view geometry is read.
   */
  static Handler detectHandler = new Handler(Looper.getMainLooper());
  private static TadImpressionUtil.TadImpressionRunnable mTadImpRunnable = null;
  
  private TadImpressionUtil(){}

  public static synchronized TadImpressionUtil getInstance()
  {
    if (mTadImpressionUtil == null) {
      mTadImpressionUtil = new TadImpressionUtil();
      // Detection is started only when the singleton is first created.
      mTadImpressionUtil.startDetect();
    }
    return mTadImpressionUtil;
  }

  public static void setCurChannelId(String channel)
  {
    SLog.d("TadImpressionUtil", "setCurChannelId: " + channel);

    if (!TextUtils.isEmpty(channel)) {
      ChannelAdLoader loader = (ChannelAdLoader)mADsHashMap.get(channel);
      if (loader != null) {
        loader.onPageShown();
      }
    }

    if (mTadDetectList != null)
      synchronized (mTadDetectList)
      {
        Iterator it = mTadDetectList.iterator();
        while (it.hasNext())
        {
          TadImpressionUtil.DetectItem item = (TadImpressionUtil.DetectItem)it.next();
          // Keeps only items whose channel matches, ignoring case; null entries are removed as
          // well.
          if ((item == null) || (!channel.equalsIgnoreCase(item.channel)))
            it.remove();
        }
      }
  }

  public static void addChannelAd(ChannelAdLoader channelAds)
  {
    if ((channelAds == null) || (TextUtils.isEmpty(channelAds.channel))) {
      return;
    }
    
    // ConcurrentHashMap.contains checks values, so the loader is stored unless that same loader
    // object is already present; a different loader for the same channel replaces the old one.
    if (!mADsHashMap.contains(channelAds)) {
      mADsHashMap.put(channelAds.channel, channelAds);
    }
  }

  static int getImpUnit() {
    int ret = AdConfig.getInstance().getImpressionUnit();
    // A config value of zero or less falls back to 100 ms.
    if (ret <= 0) {
      ret = DEFAULT_IMPRESSION_UNIT;
    }

    return ret;
  }

  public void addImpressionItem(View view, View parentView,Object orderItem, int adType)
  {
    if ((view == null) || (orderItem == null)) {
      return;
    }
    
    if (mTadDetectList == null) {
      mTadDetectList = new ArrayList();
    }
    synchronized (mTadDetectList) {
        Iterator it = mTadDetectList.iterator();
        TadImpressionUtil.DetectItem item;
        while (it.hasNext()){
        	item = (TadImpressionUtil.DetectItem)it.next();
            // Items are matched by view, either as the item's own view or its parent. The same
            // order object leaves the item untouched. A different order resets it in place,
            // keeping the original mView and restarting its countdown.
            if ((item != null) && ((item.mView == view) || (item.mParentView == view))){
                if (orderItem == item.mOrderItem) {
                    SLog.v("TadImpressionUtil", "addImpressionItem SAME");
                    return;
                }
                SLog.v("TadImpressionUtil", "addImpressionItem reset:" + item);
                item.reset(parentView, orderItem, adType);
                return;
            }
        }
        item = new TadImpressionUtil.DetectItem(view, parentView, orderItem, adType);
        mTadDetectList.add(item);
        
        SLog.v("TadImpressionUtil", "addImpressionItem: View: " + item);

    }
    
  }

  public static synchronized void start() {
    SLog.v("TadImpressionUtil", "start");
    // Does nothing until startDetect has created the runnable.
    if ((detectHandler != null) && (mTadImpRunnable != null)) {
      detectHandler.postDelayed(mTadImpRunnable, getImpUnit());
      SLog.v("TadImpressionUtil", "mTadImpRunnable start");
    }
  }

  public static synchronized void stop()
  {
    SLog.v("TadImpressionUtil", "stop");
    // Removes every pending post of the runnable; ticks resume only after start is called.
    if (detectHandler != null)
      detectHandler.removeCallbacks(mTadImpRunnable);
  }

  private void startDetect()
  {
    SLog.v("TadImpressionUtil", "startDetect");
    if (mTadImpRunnable == null) {
      mTadImpRunnable = new TadImpressionUtil.TadImpressionRunnable(this);
    }
    start();
  }

  /**
   * Visible when both views report a visible part and the smaller of their visible areas, times
   * 100, reaches the view's measured area times the impression ratio. Example: a 200x100 view has
   * a measured area of 20000; with 60 rows showing the visible area is 12000, and with a ratio of
   * 50, 1,200,000 >= 1,000,000, so it counts.
   */
  private boolean viewDetect(View view,View parentView) {
    if (view == null){
        SLog.v("TadImpressionUtil", "viewDetect: view is null");
        return false;
    }
    
    Rect r = new Rect();
    
    boolean localVisible = view.getLocalVisibleRect(r);
    
    int localArea = (r.right - r.left) * (r.bottom - r.top);
    int parentArea = localArea;
    boolean parentVisible = true;
    if (parentView != null) {
        Rect parentRect = new Rect();
        parentVisible = parentView.getLocalVisibleRect(parentRect);
        parentArea = (parentRect.right - parentRect.left) * (parentRect.bottom - parentRect.top);
        // With a parent, the smaller of the two visible areas is used.
        parentArea = localArea > parentArea ? parentArea : localArea;
    }
    
    return localVisible && parentVisible && parentArea * 100 >= view.getMeasuredHeight()*view.getMeasuredWidth() * AdConfig.getInstance().getImpressionRatio();
  }

  final void detectExecute(){
    if (TadUtil.isEmpty(mTadDetectList)) {
      return;
    }
    synchronized (mTadDetectList) {
        Iterator it = mTadDetectList.listIterator();
        while (it.hasNext())
        {
          TadImpressionUtil.DetectItem item = (TadImpressionUtil.DetectItem)it.next();
          
          // Items from a channel other than the current one are dropped.
          if (!item.channel.equalsIgnoreCase(ChannelAdLoader.currentChannel)) {
            it.remove();
            continue;
          }
          
          int repeatCount = item.getRepeatDetectCount();
          
          if (repeatCount <= DETECT_FINISHED) {
            it.remove();
            continue;
          }
          
          View detectView = item.mView;
          Object orderItem = item.mOrderItem;
          if ((detectView == null) || (orderItem == null)) {
            SLog.v("TadImpressionUtil", detectView + "-" + orderItem);
            // A missing view or order ends the whole pass, leaving later items unchecked until the
            // next tick.
            return;
          }
          
          int impressionCount = AdConfig.getInstance().getImpressionCount();
          // A negative impression count skips the visibility checks for every item in this tick.
          if (impressionCount >= 0) {
            if (viewDetect(detectView,item.mParentView)) {
              // Each visible tick lowers the count by one and the ping fires on a visible tick at
              // zero. With a count of 2 that takes three visible ticks in a row, for example 300
              // ms at a 100 ms unit.
              if (repeatCount == DETECT_ONCE) {
                SLog.v("TadImpressionUtil", "pingFodderAd: " + item);
                
                if ((orderItem instanceof TadOrder)) {
                  TadPing.pingExposure((TadOrder)orderItem, true);
                }else if ((orderItem instanceof TadEmptyItem)) {
                    TadPing.pingEmpty((TadEmptyItem)orderItem, true);
                }
                // Marked finished and removed, so each item pings at most once.
                item.setRepeatDetectCount(DETECT_FINISHED);
                it.remove();
              }else {
                item.setRepeatDetectCount(repeatCount - 1);
              }
            }else {
              // An invisible tick restarts the countdown from the configured count.
              item.setRepeatDetectCount(impressionCount);
            }
          }
          
        }
    }
  }

  /**
   * One tracked ad view: its optional parent for clipping, the order it shows, the channel taken
   * from that order, and the remaining count of visible ticks.
   */
  static class DetectItem
  {
    View mView;
    View mParentView;
    Object mOrderItem;
    String channel;
    private int repeatDetectCount;
    private int mAdType;

    public DetectItem(View view, View parentView,Object orderItem, int type) {
      super();
      mView = view;
      mParentView = parentView;
      mOrderItem = orderItem;
      mAdType = type;

      // A negative configured count makes the item finished from the start, so the next tick
      // removes it.
      if (AdConfig.getInstance().getImpressionCount() >= 0) {
        repeatDetectCount = AdConfig.getInstance().getImpressionCount();
      } else {
        repeatDetectCount = TadImpressionUtil.DETECT_FINISHED;
      }
      // Orders of other types get an empty channel, which matches the current channel only when
      // that is also empty.
      if ((mOrderItem instanceof TadOrder)) {
        channel = ((TadOrder)mOrderItem).channel;
      } else if ((mOrderItem instanceof TadEmptyItem)) {
        channel = ((TadEmptyItem)mOrderItem).channel;
      }else
        channel = "";
    }

    /**
     * Keeps mView and restarts the countdown and channel for the new order.
     */
    public void reset(View parentView, Object orderItem, int type) {
      mParentView = parentView;
      mOrderItem = orderItem;
      mAdType = type;

      if (AdConfig.getInstance().getImpressionCount() >= 0)
        repeatDetectCount = AdConfig.getInstance().getImpressionCount();
      else {
        repeatDetectCount = TadImpressionUtil.DETECT_FINISHED;
      }

      if ((mOrderItem instanceof TadOrder)) {
        channel = ((TadOrder)mOrderItem).channel;
      } else if ((mOrderItem instanceof TadEmptyItem)) {
        channel = ((TadEmptyItem)mOrderItem).channel;
      }else
        channel = "";
    }

    public void setRepeatDetectCount(int count)
    {
      // Values below -1 are ignored, so the count never drops below the finished value.
      if (count >= TadImpressionUtil.DETECT_FINISHED)
        repeatDetectCount = count;
    }

    public int getRepeatDetectCount()
    {
      return repeatDetectCount;
    }

    @Override
    public boolean equals(Object o)
    {
      boolean ret = true;
      if ((o instanceof TadImpressionUtil.DetectItem)) {
        TadImpressionUtil.DetectItem detec = (TadImpressionUtil.DetectItem)o;
        // Two items are equal when their ad type and order match; views and channel are not
        // compared.
        ret = (ret) && (mAdType == detec.mAdType) && (mOrderItem.equals(detec.mOrderItem));
      }
      return ret;
    }

    @Override
    public String toString() {
      return channel  + "--" + repeatDetectCount + "--" + mOrderItem + "--" + mView + "--" + mParentView;
    }
  }

  /**
   * Calls detectExecute and then always reposts itself, so an exception in one pass is logged and
   * does not stop the loop; only stop ends it.
   */
  static class TadImpressionRunnable implements Runnable {
	/**
	 * The util instance whose detectExecute each tick calls.
	 */
	final TadImpressionUtil outer;
		
    TadImpressionRunnable(TadImpressionUtil origin) {
		super();
		outer = origin;
	}

	@Override
	public void run()
    {
      try {
        outer.detectExecute();
      } catch (Exception e) {
        SLog.d("TadImpressionUtil", "TadImpressionRunnable error:" + e.getLocalizedMessage());
      }
      if (TadImpressionUtil.detectHandler != null) {
        TadImpressionUtil.detectHandler.postDelayed(this, TadImpressionUtil.getImpUnit());
      }
    }
  }
}
