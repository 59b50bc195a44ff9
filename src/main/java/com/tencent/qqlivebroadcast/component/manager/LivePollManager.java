/*
 * Keeps one LivePollTask per poll data key and posts it on a main-looper Handler to run at the
 * live's start time, measured against server time. Each run gives its LivePollModel this manager
 * as LoadFinishListener. onLoadFinish then records the status on the task, reschedules the task
 * when the server reports a later start time, and passes the status to weakly held
 * PollStatusListeners. addPollTask, clearPollTasks and notifyListeners guard the map and the
 * listener list with the manager's own monitor.
 */
package com.tencent.qqlivebroadcast.component.manager;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlivebroadcast.business.live.PeriodicNotifier;
import com.tencent.qqlivebroadcast.business.personal.adapter.SubscribeBaseAdapter;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.LiveTimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Polls the live status of subscribed lives at their start time.
 * <p>Status changes are passed on to the registered listeners.</p>
 */
public class LivePollManager implements LoadFinishListener {

    private SubscribeBaseAdapter store;
    private Handler handler;
    /**
     * Keyed by poll data key; addPollTask reuses an existing entry rather than adding a second
     * task for the same key.
     */
    private HashMap<String, LivePollTask> pollTasks;
    /**
     * Weak references, so listeners that have been collected are skipped when notifying.
     */
    private List<WeakReference<PollStatusListener>> listeners;
    private PeriodicNotifier pollTimer;
    /**
     * addPollTask returns without doing anything while this is false.
     */
    private boolean active;

    /**
     * Create manager for subscribe list.
     *
     * @param store - data store for live list
     */

    public LivePollManager(SubscribeBaseAdapter store) {
        super();
        this.store = store;
        this.handler = new Handler(Looper.getMainLooper());
        this.pollTasks = new HashMap<String, LivePollTask>();
        this.listeners = new ArrayList<WeakReference<PollStatusListener>>();
        //start poll timer
        pollTimer = new PeriodicNotifier(5000);
        // The 5000 ms timer starts together with the manager; clearPollTasks stops it.
        pollTimer.start();

        active = true;
    }

    public void clearPollTasks() {
        synchronized (this) {
            //clear task in handler message queue
            Set<Entry<String, LivePollTask>> entrySet = pollTasks.entrySet();
            // Pending posts are removed before the map is cleared. After clearing, the queued
            // tasks could no longer be found to cancel, and they would still run.
            for (Entry<String, LivePollTask> entry : entrySet) {
                handler.removeCallbacks(entry.getValue());
            }
            //clear task list and status listeners
            pollTasks.clear();
            listeners.clear();
            //stop poll timer
            pollTimer.stop();
        }
    }

    /**
     * Add a poll task for a live.
     * <p>The task runs at the live start time.</p>
     *
     * @param pollDataKey - key for the live
     * @param startMillis - the live start time (millisecond)
     */
    public void addPollTask(String pollDataKey, long startMillis) {
        Logger.logDebug("LiveSubscribeListManager", "addLivePollTask(): "
                + String.format("pollDataKey = %s, startMillis = %d", pollDataKey, startMillis));
        synchronized (this) {
            if (!active) {
                return;
            }
            LivePollTask pollTask = pollTasks.get(pollDataKey);
            if (pollTask != null) {
                // A task whose last stored status is 2 or 3 is not rescheduled. onLoadFinish keeps
                // those two values as they arrive, so later calls for that key do nothing.
                if (pollTask.liveStatus == 2
                        || pollTask.liveStatus == 3) {
                    return;
                }
                // Dropping the pending post first keeps a single queued run per task. Only
                // lastStartMillis changes here; startMillis, which onLoadFinish compares against,
                // is updated there.
                handler.removeCallbacks(pollTask);
                pollTask.lastStartMillis = startMillis;
                //reschedule task for poll
                schedulePoll(pollTask, startMillis);
            } else {
                pollTask = new LivePollTask(pollDataKey, startMillis, this);
                pollTasks.put(pollDataKey, pollTask);
                //reschedule task for poll
                schedulePoll(pollTask, startMillis);
            }
        }
    }


    private void schedulePoll(LivePollTask pollTask, long startMillis) {
        long now = LiveTimeUtils.getServerTime();
        long delay = startMillis - now;
        // Example: a start of 90000 and a server time of 60000 give a 30000 ms delay. A start time
        // already in the past is only logged, so the task gets no run from this call.
        if (delay >= 0) {
            handler.postDelayed(pollTask, delay);
        } else {
            Logger.logDebug("LiveSubscribeListManager", "postTickGifts(): " + String.format("delay < 0, pollDataKey = %s", pollTask.dataKey));
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener#onLoadFinish(com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel, int, boolean, boolean)
     */
    @Override
    public void onLoadFinish(BaseDataModel model, int errCode, boolean fristPage, boolean hasMore) {

        // Failed loads and other model types are ignored, so listeners hear nothing for them.
        if (errCode == 0) {
            if (model instanceof LivePollModel) {
                LivePollModel livePollModel = (LivePollModel) model;
                String pollDataKey = livePollModel.getPollDataKey();
                // The start time is multiplied by 1000, so 90 becomes 90000 ms, matching the
                // millisecond values that schedulePoll compares with server time.
                long startMillis = livePollModel.getLiveStartTime() * 1000L;
                int liveStatus = livePollModel.getLiveStatus();
                LivePollTask task = pollTasks.get(pollDataKey);
                Logger.logDebug("LiveSubscribeListManager", "onLoadFinish(), "
                        + String.format("pollDataKey = %s, startMillis = %d, liveStatus = %d", pollDataKey, startMillis, liveStatus));
                switch (liveStatus) {
                    case 2:
                        liveStatus = 2;
                        break;
                    case 1:
                        // Example: with task.startMillis at 60000, a report of 120000 updates the
                        // store and reposts the task for 120000. A second report of 120000 equals
                        // the stored value and yields status 4.
                        if (task != null) {
                            //a later start time means the live was rescheduled
                            if (startMillis > task.startMillis) {
                                //update livestarttime
                                store.onSubscribeChanged(pollDataKey, startMillis);
                                //add a pollTask
                                addPollTask(pollDataKey, startMillis);
                            } else { //if they have the same livestarttime now, stop pollTask
                                liveStatus = 4;
                            }
                            //Remember livestarttime for the next comparison
                            task.startMillis = startMillis;
                        }
                        break;
                    case 3:
                        liveStatus = 3;
                        break;
                    default:
                        break;
                }

                // Storing the status makes later addPollTask calls skip keys in status 2 or 3, and
                // makes the next LivePollTask run skip the cache. A key with no task still reaches
                // the listeners.
                if (task != null) {
                    task.liveStatus = liveStatus;
                    task.lastStartMillis = startMillis;
                }
                notifyListeners(pollDataKey, liveStatus, startMillis);
            }
        }
    }

    /**
     * Listeners run under the manager's monitor, on the thread that delivered onLoadFinish;
     * cleared references are skipped but not removed.
     */
    private void notifyListeners(String pollDataKey, int liveStatus, long startMillis) {
        synchronized (this) {
            for (WeakReference<PollStatusListener> ps : listeners) {
                PollStatusListener listener = ps.get();
                if (listener != null) {
                    listener.onPollStatus(pollDataKey, liveStatus, startMillis);
                }
            }
        }
    }
}
