/*
 * Keeps a process-wide registry of front/background listeners held only through weak references,
 * so a listener that is garbage collected drops out without an unregister call. register and
 * unregister edit the shared queue, and onSwitchFront and onSwitchBackground, called by whoever
 * detects the switch, walk the same queue and call each listener still alive. isAppOnForeground is
 * a separate check that asks ActivityManager whether this package owns the top task and has a
 * foreground process.
 */
package com.tencent.tads.base;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.ads.utility.SLog;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * App切到前台和后台的observer，不需要手动unregister
 */
public class AppSwitchObserver {

    /**
     * Receives each WeakReference created in register once its listener is collected; register
     * drains it to prune dead entries from the list.
     */
    protected static ReferenceQueue<IFrontBackgroundSwitchListener> mListenerReferenceQueue = new ReferenceQueue<IFrontBackgroundSwitchListener>();
    /**
     * Its iterators are weakly consistent, so a listener may register or unregister while a
     * notification loop runs without a ConcurrentModificationException.
     */
    protected static ConcurrentLinkedQueue<WeakReference<IFrontBackgroundSwitchListener>> mWeakListenerArrayList = new ConcurrentLinkedQueue<WeakReference<IFrontBackgroundSwitchListener>>();

    /**
     * 注册app前后台切换的监听
     */
    public static void register(IFrontBackgroundSwitchListener pListener) {


        if (pListener == null) {
            return;
        }

        //移除已被回收的监听在静态列表中的引用
        Reference<? extends IFrontBackgroundSwitchListener> polledRef;
        // WeakReference keeps Object identity equality, so remove drops exactly the entry that was
        // enqueued.
        while ((polledRef = mListenerReferenceQueue.poll()) != null) {
            mWeakListenerArrayList.remove(polledRef);
        }

        //监听已存在则不再添加，防止多次调用出现重复的监听
        Iterator<WeakReference<IFrontBackgroundSwitchListener>> iter = mWeakListenerArrayList.iterator();
        while (iter != null && iter.hasNext()) {
            WeakReference<IFrontBackgroundSwitchListener> weakBcListener = iter.next();
            IFrontBackgroundSwitchListener referent = weakBcListener.get();
            // Identity comparison: registering the same object twice keeps one entry, while a
            // cleared reference returns null and never matches.
            if (referent == pListener) {
                return;
            }
        }

        // Binding the reference to the queue is what lets a later register call find and prune it
        // after collection.
        WeakReference<IFrontBackgroundSwitchListener> wrf = new WeakReference<IFrontBackgroundSwitchListener>(pListener, mListenerReferenceQueue);
        mWeakListenerArrayList.add(wrf);

    }


    /**
     * 反注册app前后台切换的监听
     */
    public static void unregister(IFrontBackgroundSwitchListener pListener) {

        if (pListener == null) {
            return;
        }

        Iterator<WeakReference<IFrontBackgroundSwitchListener>> iter = mWeakListenerArrayList.iterator();
        while (iter != null && iter.hasNext()) {
            WeakReference<IFrontBackgroundSwitchListener> weakBcListener = iter.next();
            IFrontBackgroundSwitchListener referent = weakBcListener.get();
            // Stops at the first match, since register adds a listener only when no live entry
            // already holds it.
            if (referent == pListener) {
                mWeakListenerArrayList.remove(weakBcListener);
                return;
            }
        }
    }

    /**
     * 通知app切到前台的监听
     */
    public static void onSwitchFront(Context pContext) {
        Iterator<WeakReference<IFrontBackgroundSwitchListener>> iter = mWeakListenerArrayList.iterator();
        while (iter != null && iter.hasNext()) {
            WeakReference<IFrontBackgroundSwitchListener> weakBcListener = iter.next();
            IFrontBackgroundSwitchListener referent = weakBcListener.get();
            // Collected listeners stay in the list until the next register drains the queue, so
            // null referents are skipped here.
            if (referent != null) {
                referent.onSwitchFront();
            }
        }
    }


    /**
     * 通知app切到后台的监听
     */
    public static void onSwitchBackground(Context pContext) {
        Iterator<WeakReference<IFrontBackgroundSwitchListener>> iter = mWeakListenerArrayList.iterator();
        while (iter != null && iter.hasNext()) {
            WeakReference<IFrontBackgroundSwitchListener> weakBcListener = iter.next();
            IFrontBackgroundSwitchListener referent = weakBcListener.get();
            if (referent != null) {
                referent.onSwitchBackground();
            }
        }
    }
    /**
     * 判断当前应用程序处于前台还是后台
     */
    public static boolean isAppOnForeground(Context context) {
        try {
            if (context == null){
                return false;
            }
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null){
                return false;
            }
            String packageName = context.getPackageName();
            // Only the first returned task, the most recent one, is inspected; the limit of 10
            // just bounds the list.
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(10);
            if (tasks != null && tasks.size() > 0) {
                // Both conditions must hold: the top task's activity belongs to this package, and
                // a process named exactly like the package reports IMPORTANCE_FOREGROUND. A
                // matching top task without such a process falls through to false.
                if (packageName.equals(tasks.get(0).topActivity.getPackageName())) {
                    // Returns a list of application processes that are running on the
                    // device
                    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                    if(appProcesses !=null ){
                        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                            if (appProcess.processName.equals(packageName)
                                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                return true;
                            }
                        }
                    }
                } else {
                    return false;
                }

            }
        } catch (Throwable e) {
            SLog.v("AppSwitchObserver", e.getStackTrace().toString());
            return false;
        }

        return false;
    }

    public interface IFrontBackgroundSwitchListener {

        /**
         * app切换到前台
         */
        void onSwitchFront();

        /**
         * app切换到后台
         */
        void onSwitchBackground();
    }

}
