/*
 * Tracks which interruption types are holding a live stream paused and tells registered listeners
 * about changes. A single shared instance keeps a set of active type codes: interruptLive adds a
 * code and sends onInterrupt whenever the code is new, while resumeLive removes a code and sends
 * onResume only when the set becomes empty. interruptLiveTimed does the same as interruptLive and
 * also schedules an InterruptResumeTask that later calls resumeLive for that code. Listeners are
 * held through weak references, so registering one does not keep it alive. startLive empties the
 * set without notifying anyone.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class InterruptHelper
{
  private static InterruptHelper instance = new InterruptHelper();
  /**
   * A listener that has been garbage collected is skipped when notifying, but its reference stays
   * in this list.
   */
  private List<WeakReference<InterruptListener>> listeners = new ArrayList();
  /**
   * Each active type appears once, so interrupting the same type twice needs only one resume to
   * remove it.
   */
  private Set<Integer> interruptedTypes = new HashSet();

  private InterruptHelper()
  {
    clearListeners();
  }

  public static InterruptHelper getInstance()
  {
    return instance;
  }

  private void clearListeners()
  {
    this.listeners.clear();
  }

  public void interruptLiveTimed(int mType, long intervalMs)
  {
    interruptLive(mType);
    // The delayed task is posted even when the type was already interrupted, so this timer can
    // also end an interruption begun earlier by another call.
    BroadcastApplication.postDelayed(new InterruptResumeTask(this, mType), intervalMs);
  }

  public void interruptLive(int mType)
  {
    // A repeat call for a type that is already active changes nothing, so listeners get at most
    // one onInterrupt per type until that type is resumed.
    if (!this.interruptedTypes.contains(Integer.valueOf(mType)))
    {
      this.interruptedTypes.add(Integer.valueOf(mType));
      Logger.logWarn("InterruptHelper", "interruptLive, mType " + mType + ", IntSet Size " + this.interruptedTypes.size());
      notifyListeners(true, mType);
    }
  }

  public void resumeLive(int mType)
  {
    if (this.interruptedTypes.contains(Integer.valueOf(mType)))
    {
      this.interruptedTypes.remove(Integer.valueOf(mType));
      Logger.logWarn("InterruptHelper", "resumeLive, mType " + mType + ", IntSet Size " + this.interruptedTypes.size());
      // With types 1 and 2 active, resuming 1 leaves {2} and sends nothing; only resuming 2
      // empties the set and sends onResume.
      if (this.interruptedTypes.isEmpty())
      {
        notifyListeners(false, mType);
        return;
      }
    }
  }

  public void startLive()
  {
    Logger.logWarn("InterruptHelper", "startLive");
    // Clearing here sends no onResume, so listeners still interrupted are not told.
    this.interruptedTypes.clear();
  }

  public void addListener(InterruptListener listener)
  {
    if (listener != null)
    {
      WeakReference wListener = new WeakReference(listener);
      this.listeners.add(wListener);
    }
  }

  private void notifyListeners(boolean isInterrupted, int mType)
  {
    if (this.listeners.size() > 0)
    {
      Iterator iterator = this.listeners.iterator();
      while (iterator.hasNext())
      {
        WeakReference wListener = (WeakReference)iterator.next();
        // Null or collected references are skipped, so a dropped listener is simply not called.
        if ((wListener == null) || (wListener.get() == null))
          continue;
        if (isInterrupted)
          ((InterruptListener)wListener.get()).onInterrupt(mType);
        else
          ((InterruptListener)wListener.get()).onResume();
      }
    }
  }
}
