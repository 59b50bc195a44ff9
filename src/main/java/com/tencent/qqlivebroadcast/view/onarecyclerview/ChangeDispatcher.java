/*
 * Queues ItemChange objects and replays them onto a BaseRecyclerAdapter. addChange appends;
 * dispatchPending asks the adapter's buildHelper for each change's position and count, skips
 * invalid results, calls the notify method picked by the change type, and for some types tells the
 * weakly held ChangeCallback. The running flag allows one pass at a time, and changes queued
 * during a pass get a follow-up pass.
 */
package com.tencent.qqlivebroadcast.view.onarecyclerview;

import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChangeDispatcher{
    private ArrayList<ItemChange> pendingChanges = new ArrayList<ItemChange>();
    private BaseRecyclerAdapter adapterUpdater;
    /**
     * Weak so the dispatcher does not keep the listener reachable; getListener yields null once it
     * is collected.
     */
    private WeakReference<ChangeCallback> listener;
    private AtomicBoolean running = new AtomicBoolean(false);

    public ChangeDispatcher(BaseRecyclerAdapter adapter) {
        adapterUpdater = adapter;
    }

    public void dispatchPending() {
        // A call made while a pass is running returns at once; changes queued meanwhile are picked
        // up by the re-check below.
        if (hasPendingChanges() && running.compareAndSet(false, true)) {
            // Iterating a copy lets addChange run during the pass without disturbing the loop over
            // the live list.
            ArrayList<ItemChange> changes = new ArrayList<ItemChange>();
            changes.addAll(pendingChanges);
            for(ItemChange change : changes){
                if(change != null){
                    applyChange(change);
                }
            }
            // ItemChange does not override equals, so this removes by identity: changes added
            // meanwhile survive, while every queued occurrence of an applied object goes.
            pendingChanges.removeAll(changes);
            changes.clear();
            running.set(false);
            if(hasPendingChanges()){
                dispatchPending();
            }
        }
    }

    public boolean isIdle() {
        return !running.get();
    }

    private void applyChange(ItemChange change) {
        ChangeRange range = resolveRange(change);
        if (isValidChange(change.type, range)) {
            dispatchChange(change, range);
        }
    }

    private ChangeRange resolveRange(ItemChange change){
        return adapterUpdater != null ? adapterUpdater.buildHelper(change) : null;
    }

    private void dispatchChange (ItemChange change, ChangeRange range){
        if (adapterUpdater != null){
            adapterUpdater.setAnimator(change.animator);
            ChangeCallback listener = getListener();
            // Types 0, 1 and 5 notify a range removal; type 2 removes the item at position and
            // inserts count items there, so position 3 with count 2 replaces row 3 with rows 3 and
            // 4; other types, 3 for one, only set the animator.
            switch (change.type) {
                case 0:
                case 1:
                case 5:
                    adapterUpdater.notifyDataRangeRemoved(range.position, range.count);
                    if(listener != null){
                        listener.onDataChanged();
                    }
                    break;
                case 2:
                    adapterUpdater.notifyDataItemRemoved(range.position);
                    adapterUpdater.notifyDataRangeInserted(range.position, range.count);
                    if(listener != null){
                        listener.onDataRemoved();
                    }
                    break;
                case 4:
                    adapterUpdater.notifyDataRangeInserted(range.position, range.count);
                    break;
                case 6:
                    adapterUpdater.notifyDataItemChanged(range.position);
                    break;
                case 7:
                    adapterUpdater.refreshAll();
                    break;
            }
        }
    }

    private boolean isValidChange(int type, ChangeRange range){
        boolean ret = true;
        if(range != null){
            // Type 7 refreshes everything, so only it may keep ChangeRange's default -1 values; a
            // null range always fails.
            if(type != 7 && (range.position < 0 || range.count < 0)){
                ret = false;
            }
        }else{
            ret =  false;
        }
        return ret;
    }

    public boolean hasPendingChanges() {
        return !CommonUtils.isCollectionEmpty(pendingChanges);
    }

    public void addChange(ItemChange change){
        if(change != null){
            pendingChanges.add(change);
        }
    }

    public void setListener(ChangeCallback inListener){
        // A null argument is ignored, so the current listener cannot be cleared this way.
        if(inListener != null){
            listener = new WeakReference<ChangeCallback>(inListener);
        }
    }

    private ChangeCallback getListener(){
        return listener != null ? listener.get() : null;
    }
}
