/*
 * Runs a stored, per-queue set of JCE request tasks on one background HandlerThread. Callers
 * enqueue a task through sendRequest2 or sendRequestWithFlag. Message 1 stores the task and links
 * it under its parent. Message 2 then offers the task to registered ProtocolListeners or sends it
 * through ProtocolManager2, and onJceResult feeds the reply into handleRequestFinish, which either
 * retries with weighted delays or finishes the task, queuing its children and deleting it. Tasks
 * form trees through parent task keys, and errors, deletes and requeues walk those trees. The flat
 * task list, the offline waiting list and the running map are shared with caller threads under
 * their own locks, and tasks are loaded from the store only when login posts message 0.
 */
package com.tencent.qqlivebroadcast.component.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.APN;
import com.tencent.qqlivebroadcast.net.net.ApnListener;
import com.tencent.qqlivebroadcast.net.net.ApnListenerRegistry;
import com.tencent.qqlivebroadcast.net.net.ApnUtil;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.AutoFlag;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandTaskQueue implements Handler.Callback, ManagerMarker, JceResultCallback, ApnListener {
    /**
     * Maps the request object of each task being dispatched to its record, so onJceResult can find
     * the task from the request alone. An entry is added in message 2 before listeners are offered
     * the task, and removed when a listener takes it or when the network result arrives.
     */
    private final HashMap<JceStruct, TaskRecord> runningTasks = new HashMap();
    /**
     * Flat list of every task of this queue, sub tasks included; tree links live in
     * TaskRecord.children.
     */
    private final List<TaskRecord> tasks = new ArrayList();
    /**
     * Tasks that message 2 found while the network was down. The contains check keeps each task in
     * the list once, and onConnected2 drains the list.
     */
    private final ArrayList<TaskRecord> waitingTasks = new ArrayList();
    final String queueName;
    /**
     * When true, a login with a different user clears the in-memory tasks and reloads them for
     * that user.
     */
    boolean userScoped;
    protected int queueType;
    /**
     * Milliseconds after createTime at which message 2 fails the task through handleRequestFinish
     * with -875; zero or less disables the check. For example, with createTime 10000 and
     * taskTimeout 5000, a dispatch at 15001 fails.
     */
    int taskTimeout;
    /**
     * Milliseconds after createTime at which message 2 deletes the whole task tree without
     * sending; zero or less disables it. This check runs before the timeout check, so an expired
     * task is never reported as timed out.
     */
    long taskExpireTime;
    private final Handler handler;
    /**
     * Null while logged out. A user-scoped queue holds the logged-in user here, and any other
     * queue holds "" after a login.
     */
    private String userId;
    long timestamp;

    /**
     * Registers this queue as an APN listener and starts its own HandlerThread. Every message is
     * handled on that thread in order, so no two handleMessage cases ever run at the same time.
     */
    CommandTaskQueue(String queueName, boolean userScoped, int queueType, int taskTimeout, long taskExpireTime) {
        this.queueName = queueName;
        this.userScoped = userScoped;
        this.queueType = queueType;
        this.taskTimeout = taskTimeout;
        this.taskExpireTime = taskExpireTime;
        ApnListenerRegistry.getInstance().addListener(this);
        HandlerThread handlerThread = new HandlerThread("CommandTaskThread-" + queueName);
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper(), this);
    }

    /**
     * Names message codes 0 to 7 and change types 10001 to 10005 for the logs. Any other code,
     * such as message 8 or change type 10006, is logged as its number.
     */
    private static String describeCode(int code) {
        switch (code) {
            case 0:
                return "load tasks";
            case 1:
                return "add task";
            case 2:
                return "process msg";
            case 3:
                return "update task err";
            case 4:
                return "delete task";
            case 5:
                return "update tasks";
            case 6:
                return "delete task tree";
            case 7:
                return "re-add task";
            case 10001:
                return "add";
            case 10002:
                return "delete";
            case 10003:
                return "load";
            case 10004:
                return "clear";
            case 10005:
                return "requeue";
            default:
                return String.valueOf(code);
        }
    }

    /**
     * For TaskRecord and TaskInfo, appends the description of the wrapped request in braces. A
     * null object returns null, which String.format prints as "null".
     */
    private static String describeObject(Object obj) {
        if (obj == null) {
            return null;
        }
        return obj instanceof TaskRecord ? CommonUtils.describeObject(obj) + "{" + CommonUtils.describeObject(((TaskRecord) obj).requestHolder.request) + "}" : obj instanceof TaskInfo ? CommonUtils.describeObject(obj) + "{" + CommonUtils.describeObject(((TaskInfo) obj).request) + "}" : obj.toString();
    }

    @Override
    public boolean handleMessage(Message message) {
        // Stays true unless some listener takes the task in message 2; in that case the network
        // send is skipped.
        boolean notHandled = true;
        Logger.logInfo("TaskQueueManager", String.format("[%s] handleMessage(what=%s, arg1=%d, arg2=%d, obj=%s) queueSize=%d waitingTask.size=%d", new Object[]{this.queueName, CommandTaskQueue.describeCode(message.what), Integer.valueOf(message.arg1), Integer.valueOf(message.arg2), CommandTaskQueue.describeObject(message.obj), Integer.valueOf(queueSize()), Integer.valueOf(this.waitingTasks.size())}));
        switch (message.what) {
            // Loads the stored tasks of the current user, using "" when logged out. Every loaded
            // task joins the flat list, but only roots with errorCode 0 are posted. Children wait
            // for their parent to finish, and failed roots stay listed so listeners can see them.
            case 0: {
                List<TaskRecord> loaded = new ArrayList();
                String currentUser = this.userId;
                if (currentUser == null) {
                    currentUser = "";
                }
                TaskQueueManager.taskQueueStore.loadTasks(this.queueName, currentUser, loaded);
                int size = loaded.size();
                if (size > 0) {
                    synchronized (this.tasks) {
                        this.tasks.addAll(loaded);
                    }
                    // linkSubTasks needs the store to return a parent before its children; a child
                    // whose parent comes later is treated as a root.
                    loaded = linkSubTasks(loaded);
                    size = loaded.size();
                }
                for (int i = 0; i < size; i++) {
                    TaskRecord taskRecord = loaded.get(i);
                    if (taskRecord.errorCode == 0) {
                        postTask(taskRecord, null);
                    }
                }
                // Tells every listener of this queue, under every procKey, that loading finished.
                notifyAllListeners(0, 10003, null);
                break;
            }
            // Adds a task in memory only after the store accepts it with a non-negative result.
            // The parent search runs from the newest task backwards, so when several tasks share
            // the parent key, the newest one gets the child.
            case 1: {
                boolean added;
                TaskRecord newTask = (TaskRecord) message.obj;
                TaskRecord parentTask = null;
                if (TaskQueueManager.taskQueueStore.insertTask(this.queueName, newTask) >= 0L) {
                    synchronized (this.tasks) {
                        if (newTask.pTKey != null) {
                            for (int i = this.tasks.size() - 1; i >= 0; i--) {
                                TaskRecord candidate = this.tasks.get(i);
                                if (newTask.pTKey.equals(candidate.tKey)) {
                                    candidate.children.add(newTask);
                                    parentTask = candidate;
                                    break;
                                }
                            }
                        }
                        this.tasks.add(newTask);
                    }
                    added = true;
                } else {
                    Logger.logError("CommandTaskManager", "MESSAGE_ADD_TASK persistenceHelper.addTask(t) < 0");
                    added = false;
                }
                List<WeakReference<ProtocolListener>> listeners;
                synchronized (TaskQueueManager.taskQueueListeners) {
                    listeners = getListenerMap().get(newTask.pKey);
                }
                if (listeners != null) {
                    // Listeners for the task's procKey learn the outcome: errCode 0 when the task
                    // is stored, -874 when the store rejected it.
                    notifyListeners(listeners, added ? 0 : -874, 10001, new TaskInfo(newTask));
                }
                if (added && parentTask == null) {
                    // A child whose parent is still present is queued with the parent's children
                    // once the parent succeeds.
                    postTask(newTask, parentTask);
                }
                break;
            }
            // Checks a task in a fixed order: cancelled, expired, timed out, offline, and only
            // then dispatch. A cancelled task is dropped here, which stops any message 2 that was
            // already queued before cancelRequest2.
            case 2: {
                boolean isNetworkAvailable = ApnUtil.isNetworkAvailable(BroadcastApplication.getAppContext());
                Logger.logInfo("TaskQueueManager", String.format("[%s] networkAvailable = %b", new Object[]{this.queueName, Boolean.valueOf(isNetworkAvailable)}));
                TaskRecord task = (TaskRecord) message.obj;
                if (task.cancelled) {
                    onStateChanged(true);
                    break;
                }
                long currentTimeMillis = System.currentTimeMillis();
                if (this.taskExpireTime > 0L && currentTimeMillis > task.createTime + this.taskExpireTime) {
                    this.handler.obtainMessage(6, task).sendToTarget();
                    onStateChanged(true);
                    break;
                }
                if (this.taskTimeout > 0 && currentTimeMillis > task.createTime + this.taskTimeout) {
                    // Passes -875, which adds a weight of 100 in handleRequestFinish, so a
                    // timed-out task is never retried and goes straight to the finish listeners.
                    handleRequestFinish(task, 0, -875, task.requestHolder.request, null);
                    onStateChanged(true);
                    break;
                }
                if (!isNetworkAvailable) {
                    // retried from onConnected2 once the network is back
                    synchronized (this.waitingTasks) {
                        if (!this.waitingTasks.contains(task)) {
                            this.waitingTasks.add(task);
                        }
                    }
                    onStateChanged(true);
                    break;
                }
                // The task is recorded as running before listeners see it, so a result that
                // arrives during listener calls can still be matched.
                synchronized (this.runningTasks) {
                    this.runningTasks.put(task.requestHolder.request, task);
                }
                List<WeakReference<ProtocolListener>> listeners;
                synchronized (TaskQueueManager.taskQueueListeners) {
                    listeners = getListenerMap().get(task.pKey);
                }
                int requestId;
                // Offers the task to each live listener in turn (onHandleTask). The first to
                // return true takes it over and later reports back through postTaskResult. An
                // exception is logged, and the next listener is tried.
                if (listeners != null) {
                    TaskSnapshot taskContext = new TaskSnapshot(task, this);
                    synchronized (listeners) {
                        int size = listeners.size();
                        for (int i = 0; i < size; i++) {
                            ProtocolListener protocolListener = listeners.get(i).get();
                            if (protocolListener != null) {
                                Logger.logVerbose("TaskQueueManager", String.format("[%s] %s.onHandleTask() START; procKey=%s taskKey=%s", new Object[]{this.queueName, protocolListener.getClass().getSimpleName(), taskContext.primaryKey, taskContext.token}));
                                try {
                                    boolean handled = protocolListener.notifyResult(task.pKey, task.requestHolder.request, taskContext);
                                    Logger.logInfo("TaskQueueManager", String.format("[%s] %s.onHandleTask()=%b; procKey=%s taskKey=%s outErr=%d req=%s subSize=%d t.subSize=%d subUpdate=%b", new Object[]{this.queueName, protocolListener.getClass().getSimpleName(), Boolean.valueOf(handled), taskContext.primaryKey, taskContext.token, Integer.valueOf(taskContext.retryCount), CommonUtils.describeObject(task.requestHolder.request), Integer.valueOf(taskContext.replies.size()), Integer.valueOf(task.children.size()), Boolean.valueOf(taskContext.completed)}));
                                    if (handled) {
                                        // Marks the snapshot as sending under its own lock. If its
                                        // cancelled flag is already set, the snapshot goes to
                                        // postTaskResult at once, so the finish runs as message 8.
                                        synchronized (taskContext) {
                                            taskContext.sending = true;
                                            if (taskContext.cancelled) {
                                                postTaskResult(taskContext);
                                            }
                                        }
                                        synchronized (this.runningTasks) {
                                            this.runningTasks.remove(task.requestHolder.request);
                                        }
                                        notHandled = false;
                                        break;
                                    }
                                } catch (Throwable th) {
                                    Logger.logError("TaskQueueManager", String.format("[%s] %s.onHandleTask() EXCEPTION", new Object[]{this.queueName, protocolListener.getClass().getSimpleName()}));
                                }
                            }
                        }
                        // No listener took the task, so every live listener is told it begins,
                        // under a fresh request id that the network send then reuses.
                        if (notHandled) {
                            requestId = RequestIdGenerator.nextId();
                            for (WeakReference<ProtocolListener> weakReference : listeners) {
                                ProtocolListener protocolListener = weakReference.get();
                                if (protocolListener != null) {
                                    Logger.logVerbose("TaskQueueManager", String.format("[%s] %s.onTaskBegin() START; procKey=%s taskKey=%s", new Object[]{this.queueName, protocolListener.getClass().getSimpleName(), taskContext.primaryKey, taskContext.token}));
                                    try {
                                        protocolListener.notifyResult(requestId, task.pKey, task.tKey, task.requestHolder.request);
                                        Logger.logVerbose("TaskQueueManager", String.format("[%s] %s.onTaskBegin() END; procKey=%s taskKey=%s", new Object[]{this.queueName, protocolListener.getClass().getSimpleName(), taskContext.primaryKey, taskContext.token}));
                                    } catch (Throwable th) {
                                        Logger.logError("TaskQueueManager", String.format("[%s] %s.onTaskBegin() EXCEPTION", new Object[]{this.queueName, protocolListener.getClass().getSimpleName()}));
                                    }
                                }
                            }
                        } else {
                            requestId = 0;
                        }
                    }
                } else {
                    // Without listeners the request is sent with request id 0.
                    requestId = 0;
                }
                if (notHandled) {
                    // inFlight makes cancelRequest2 refuse to cancel until onJceResult clears it.
                    // ProtocolManager2 reports back to this queue through onJceResult.
                    task.inFlight = true;
                    ProtocolManager2.getInstance().send(requestId, -1, AutoFlag.fromValue(task.requestHolder.autoFlag), task.requestHolder.request, this);
                }
                break;
            }
            // Marks a task as failed: its error is copied down the whole tree, the root's error
            // state is stored, and failed descendants are announced with change type 10006. The
            // task stays in the list and is not posted again.
            case 3: {
                TaskRecord taskRecord = (TaskRecord) message.obj;
                propagateError(taskRecord);
                TaskQueueManager.taskQueueStore.updateErrorState(taskRecord, true);
                notifyFailedSubTasks(taskRecord);
                break;
            }
            // Deletes one finished task only. Its children stay listed and are posted separately
            // by whoever sent this message.
            case 4: {
                TaskRecord taskRecord = (TaskRecord) message.obj;
                synchronized (this.tasks) {
                    this.tasks.remove(taskRecord);
                }
                TaskQueueManager.taskQueueStore.deleteTask(taskRecord);
                notifyDeleted(taskRecord);
                break;
            }
            // Stores each record of a changed list, which is always the children of a finished
            // task whose replies were just applied.
            case 5:
                synchronized (this.tasks) {
                    List changed = (List) message.obj;
                    for (int i = changed.size() - 1; i >= 0; i--) {
                        TaskQueueManager.taskQueueStore.updateTask((TaskRecord) changed.get(i));
                    }
                }
                break;
            case 6:
                deleteTaskTree((TaskRecord) message.obj);
                break;
            // Requeues a failed tree: every node is reset for retry, the root's state is stored,
            // every node is announced with 10005, and only the root is posted. Its children follow
            // once it finishes.
            case 7: {
                TaskRecord taskRecord = (TaskRecord) message.obj;
                resetTaskTree(taskRecord);
                TaskQueueManager.taskQueueStore.updateErrorState(taskRecord, true);
                notifyRequeued(taskRecord);
                postTask(taskRecord, null);
                break;
            }
            // Finishes a task that a listener took over in message 2. A nonzero retryCount becomes
            // the task's error and goes to message 3, with no weighted retry. Otherwise replies
            // are applied by index only when their count equals the child count; for example, 3
            // replies and 3 children give reply i to child i, while 2 replies for 3 children apply
            // none. The children are posted and the task deleted either way.
            case 8: {
                TaskSnapshot taskContext = (TaskSnapshot) message.obj;
                TaskRecord finishedTask = taskContext.task;
                if (taskContext.retryCount != 0) {
                    finishedTask.errorCode = taskContext.retryCount;
                    finishedTask.errorHandleTime = System.currentTimeMillis();
                    this.handler.obtainMessage(3, finishedTask).sendToTarget();
                } else {
                    if (taskContext.completed && taskContext.replies.size() > 0 && taskContext.replies.size() == finishedTask.children.size()) {
                        int size = taskContext.replies.size();
                        for (int i = 0; i < size; i++) {
                            finishedTask.children.get(i).applyReply(taskContext.replies.get(i));
                        }
                        this.handler.obtainMessage(5, finishedTask.children).sendToTarget();
                    }
                    postTasks(finishedTask.children);
                    this.handler.obtainMessage(4, finishedTask).sendToTarget();
                }
                onStateChanged(true);
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Announces a requeue for the task and then, depth first, for every descendant, each to the
     * listeners of its own procKey.
     */
    private void notifyRequeued(TaskRecord taskRecord) {
        List<WeakReference<ProtocolListener>> list;
        synchronized (TaskQueueManager.taskQueueListeners) {
            list = getListenerMap().get(taskRecord.pKey);
        }
        if (list != null) {
            notifyListeners(list, 0, 10005, new TaskInfo(taskRecord));
        }
        for (TaskRecord subTask : taskRecord.children) {
            notifyRequeued(subTask);
        }
    }

    /**
     * Calls resetForRetry on the task and on all its descendants, parents before children.
     */
    private void resetTaskTree(TaskRecord taskRecord) {
        taskRecord.resetForRetry();
        for (TaskRecord subTask : taskRecord.children) {
            resetTaskTree(subTask);
        }
    }

    /**
     * Overwrites the error code and time of every descendant with those of the given task, depth
     * first; the task itself is unchanged.
     */
    private void propagateError(TaskRecord taskRecord) {
        for (TaskRecord subTask : taskRecord.children) {
            subTask.errorCode = taskRecord.errorCode;
            subTask.errorHandleTime = taskRecord.errorHandleTime;
            propagateError(subTask);
        }
    }

    /**
     * Announces each child with a nonzero error and recurses only into those children. The given
     * task is not announced itself. After propagateError has run, every descendant carries the
     * root's code, so a failed root gets its whole tree announced. The tasks lock is held during
     * all listener calls.
     */
    void notifyFailedSubTasks(TaskRecord taskRecord) {
        synchronized (this.tasks) {
            if (taskRecord.children.size() > 0) {
                for (TaskRecord subTask : taskRecord.children) {
                    if (subTask.errorCode != 0) {
                        List<WeakReference<ProtocolListener>> list;
                        synchronized (TaskQueueManager.taskQueueListeners) {
                            list = getListenerMap().get(subTask.pKey);
                        }
                        if (list != null) {
                            notifyListeners(list, 0, 10006, new TaskInfo(subTask));
                        }
                        notifyFailedSubTasks(subTask);
                    }
                }
            }
        }
    }

    /**
     * Calls onTaskQueueChanged on each listener that is still referenced and skips cleared
     * references. Each call is wrapped so that a throwing listener does not stop the rest.
     */
    void notifyListeners(List<WeakReference<ProtocolListener>> list, int errCode, int changeType, TaskInfo taskInfo) {
        synchronized (list) {
            for (WeakReference<ProtocolListener> weakReference : list) {
                ProtocolListener protocolListener = weakReference.get();
                if (protocolListener != null) {
                    Logger.logVerbose("TaskQueueManager", String.format("[%s] %s.onTaskQueueChanged(errCode=%d, changeType=%s, task=%s) START", new Object[]{this.queueName, protocolListener.getClass().getSimpleName(), Integer.valueOf(errCode), CommandTaskQueue.describeCode(changeType), CommandTaskQueue.describeObject(taskInfo)}));
                    try {
                        protocolListener.notifyResult(errCode, changeType, taskInfo);
                        Logger.logVerbose("TaskQueueManager", String.format("[%s] %s.onTaskQueueChanged() END", new Object[]{this.queueName, protocolListener.getClass().getSimpleName()}));
                    } catch (Throwable th) {
                        Logger.logError("TaskQueueManager", th + String.format("[%s] %s.onTaskQueueChanged() EXCEPTION", new Object[]{this.queueName, protocolListener.getClass().getSimpleName()}));
                    }
                }
            }
        }
    }

    /**
     * Notifies every procKey list of this queue while holding the global listener lock. The size
     * check counts all queues, so it only skips the work when no queue has listeners.
     */
    void notifyAllListeners(int errCode, int changeType, TaskInfo taskInfo) {
        synchronized (TaskQueueManager.taskQueueListeners) {
            if (TaskQueueManager.taskQueueListeners.size() > 0) {
                for (List<WeakReference<ProtocolListener>> list : getListenerMap().values()) {
                    synchronized (list) {
                        notifyListeners(list, errCode, changeType, taskInfo);
                    }
                }
            }
        }
    }

    /**
     * Empties only the in-memory list; nothing is deleted from the store.
     */
    void clearTasks() {
        synchronized (this.tasks) {
            this.tasks.clear();
        }
    }

    int queueSize() {
        return 0;
    }

    /**
     * Posts message 2, so the task passes all dispatch checks again when it is handled.
     */
    void postTaskDelayed(TaskRecord taskRecord, long delay) {
        this.handler.sendMessageDelayed(this.handler.obtainMessage(2, taskRecord), delay);
    }

    /**
     * Posts the task with no delay; the parentTask argument is not used.
     */
    void postTask(TaskRecord taskRecord, TaskRecord parentTask) {
        postTaskDelayed(taskRecord, 0L);
    }

    /**
     * Posts each task of the list in order; null is ignored.
     */
    void postTasks(List<TaskRecord> list) {
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                postTask(list.get(i), null);
            }
        }
    }

    void onStateChanged(boolean changed) {
    }

    /**
     * Announces a deleted task with change type 10002 to the listeners of its procKey.
     */
    private void notifyDeleted(TaskRecord taskRecord) {
        List<WeakReference<ProtocolListener>> list;
        synchronized (TaskQueueManager.taskQueueListeners) {
            list = getListenerMap().get(taskRecord.pKey);
        }
        if (list != null) {
            notifyListeners(list, 0, 10002, new TaskInfo(taskRecord));
        }
    }

    /**
     * Removes the task from memory and the store, recurses into its children, and only then
     * announces the task. The deletions of children are therefore announced before their parent's.
     */
    private void deleteTaskTree(TaskRecord taskRecord) {
        synchronized (this.tasks) {
            this.tasks.remove(taskRecord);
        }
        TaskQueueManager.taskQueueStore.deleteTask(taskRecord);
        if (taskRecord.children != null) {
            for (TaskRecord subTask : taskRecord.children) {
                deleteTaskTree(subTask);
            }
        }
        notifyDeleted(taskRecord);
    }

    @Override
    public void onConnected2(APN apn) {
        if (ApnUtil.isNetworkAvailable(BroadcastApplication.getAppContext())) {
            synchronized (this.waitingTasks) {
                int size = this.waitingTasks.size();
                for (int i = 0; i < size; i++) {
                    postTask(this.waitingTasks.get(i), null);
                }
                this.waitingTasks.clear();
            }
        }
    }

    @Override
    public void onDisconnected2(APN apn) {
    }

    @Override
    public void onChanged(APN apn, APN newApn) {
    }

    // Attaches each task to an earlier task in the list whose key is its parent key; returns the tasks left without such a parent.
    private List<TaskRecord> linkSubTasks(List<TaskRecord> list) {
        int size = list.size();
        List<TaskRecord> topLevel = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            TaskRecord taskRecord = list.get(i);
            // A null or empty parent key makes a root. Only earlier entries are searched, and a
            // task whose parent is missing also becomes a root. For example, [A, B(parent A),
            // C(parent X)] links B under A and returns [A, C].
            if (!TextUtils.isEmpty(taskRecord.pTKey)) {
                boolean attached = false;
                for (int j = 0; j < i; j++) {
                    TaskRecord candidate = list.get(j);
                    if (taskRecord.pTKey.equals(candidate.tKey)) {
                        candidate.children.add(taskRecord);
                        attached = true;
                        break;
                    }
                }
                if (!attached) {
                    topLevel.add(taskRecord);
                }
            } else {
                topLevel.add(taskRecord);
            }
        }
        return topLevel;
    }

    /**
     * Adds a failure weight for each error and retries while the weight is below 100. The default
     * adds 40, so the retries come 8 s apart after weights 40 and 80, and the third failure, at
     * 120, goes to the finish path. Code -826 adds 5, which allows 20 failures. -875 adds 100, so
     * the first failure ends the task. Success (errCode 0) skips straight to the finish path.
     */
    private void handleRequestFinish(TaskRecord taskRecord, int reqId, int errCode, JceStruct request, JceStruct response) {
        Logger.logInfo("TaskQueueManager", String.format("[%s] handleRequestFinish(t=%s reqId=%d, errCode=%d, req=%s, resp=%s)", new Object[]{this.queueName, CommandTaskQueue.describeObject((Object) taskRecord), Integer.valueOf(reqId), Integer.valueOf(errCode), CommonUtils.describeObject(request), CommonUtils.describeObject(response)}));
        if (taskRecord != null) {
            if (errCode != 0) {
                int oldWeight = taskRecord.triedTimes;
                int delay = 0;
                // each failure adds weight; the task is retried until the weight reaches 100
                switch (errCode) {
                    case -875:
                        taskRecord.triedTimes += 100;
                        break;
                    case -827:
                        taskRecord.triedTimes += 20;
                        delay = 6000;
                        break;
                    case -826:
                        taskRecord.triedTimes += 5;
                        delay = 6000;
                        break;
                    case -825:
                    case -824:
                    case -823:
                    case -822:
                        taskRecord.triedTimes += 20;
                        delay = 8000;
                        break;
                    case -800:
                        delay = 1000;
                        break;
                    default:
                        taskRecord.triedTimes += 40;
                        delay = 8000;
                        break;
                }
                // The weight is stored only when it changed, so -800 causes no store write.
                if (oldWeight != taskRecord.triedTimes) {
                    TaskQueueManager.taskQueueStore.updateErrorState(taskRecord, false);
                }
                // -800 adds no weight and is reposted at once, so this code alone never ends the
                // task.
                if (errCode == -800) {
                    this.handler.sendMessage(this.handler.obtainMessage(2, taskRecord));
                    return;
                }
                if (taskRecord.triedTimes < 100) {
                    this.handler.sendMessageDelayed(this.handler.obtainMessage(2, taskRecord), (long) delay);
                    return;
                }
            }
            // Here the task succeeded or used up its weight. Each live listener is offered the
            // finish (onTaskFinish) until one returns true. A snapshot without a queue is used, so
            // these listeners cannot report back through postTaskResult.
            List<WeakReference<ProtocolListener>> list;
            synchronized (TaskQueueManager.taskQueueListeners) {
                list = getListenerMap().get(taskRecord.pKey);
            }
            boolean finished;
            if (list != null) {
                TaskSnapshot taskContext = new TaskSnapshot(taskRecord, null);
                synchronized (list) {
                    finished = true;
                    for (WeakReference<ProtocolListener> weakReference : list) {
                        ProtocolListener protocolListener = weakReference.get();
                        if (protocolListener != null) {
                            Logger.logVerbose("TaskQueueManager", String.format("[%s] %s.onTaskFinish() START. procKey=%s taskKey=%s", new Object[]{this.queueName, protocolListener.getClass().getSimpleName(), taskContext.primaryKey, taskContext.token}));
                            try {
                                boolean consumed = protocolListener.notifyResult(errCode, request, response, taskContext);
                                Logger.logInfo("TaskQueueManager", String.format("[%s] %s.onTaskFinish()=%b; procKey=%s taskKey=%s outErr=%d subSize=%d t.subSize=%d subUpdate=%b", new Object[]{this.queueName, protocolListener.getClass().getSimpleName(), Boolean.valueOf(consumed), taskContext.primaryKey, taskContext.token, Integer.valueOf(taskContext.retryCount), Integer.valueOf(taskContext.replies.size()), Integer.valueOf(taskRecord.children.size()), Boolean.valueOf(taskContext.completed)}));
                                // A nonzero retryCount from any listener turns the finish into a
                                // failure stored as the task's error. Replies are applied to the
                                // children only when the request succeeded and their count equals
                                // the child count.
                                if (taskContext.retryCount != 0) {
                                    finished = false;
                                    taskRecord.errorCode = taskContext.retryCount;
                                    taskRecord.errorHandleTime = System.currentTimeMillis();
                                } else if (errCode == 0 && taskContext.completed && taskContext.replies.size() > 0 && taskContext.replies.size() == taskRecord.children.size()) {
                                    int size = taskContext.replies.size();
                                    for (int i = 0; i < size; i++) {
                                        taskRecord.children.get(i).applyReply(taskContext.replies.get(i));
                                    }
                                    this.handler.obtainMessage(5, taskRecord.children).sendToTarget();
                                }
                                if (consumed) {
                                    break;
                                }
                            } catch (Throwable th) {
                                Logger.logError("TaskQueueManager", String.format("[%s] %s.onTaskFinish() EXCEPTION", new Object[]{this.queueName, protocolListener.getClass().getSimpleName()}));
                            }
                        }
                    }
                }
            } else {
                finished = true;
            }
            // A finished task has its children posted and is deleted through message 4. This
            // happens even when the weight ran out, unless a listener set retryCount. A failed
            // task goes to message 3 and stays stored with its error.
            if (finished) {
                postTasks(taskRecord.children);
                this.handler.obtainMessage(4, taskRecord).sendToTarget();
            } else {
                this.handler.obtainMessage(3, taskRecord).sendToTarget();
            }
            onStateChanged(true);
        }
    }

    /**
     * Reads a field named errCode declared on the response's own class by reflection, for logging
     * only. It returns "" when the response is null or the field cannot be read.
     */
    private String getErrCode(JceStruct jceStruct) {
        String result = "";
        if (jceStruct != null) {
            try {
                Field declaredField = jceStruct.getClass().getDeclaredField("errCode");
                declaredField.setAccessible(true);
                return String.valueOf(declaredField.get(jceStruct));
            } catch (Exception e) {
            }
        }
        return result;
    }

    @Override
    public void onJceResult(int reqId, int errCode, JceStruct request, JceStruct response) {
        Logger.logInfo("TaskQueueManager", String.format("[%s] onProtocoRequestFinish(reqId=%d, errCode=%d, req=%s, resp=%s, resp.errCode=%s)", new Object[]{this.queueName, Integer.valueOf(reqId), Integer.valueOf(errCode), CommonUtils.describeObject(request), CommonUtils.describeObject(response), getErrCode(response)}));
        TaskRecord taskRecord;
        synchronized (this.runningTasks) {
            taskRecord = this.runningTasks.remove(request);
        }
        if (taskRecord != null) {
            taskRecord.inFlight = false;
        }
        handleRequestFinish(taskRecord, reqId, errCode, request, response);
    }

    /**
     * Returns this queue's map from procKey to listener list, kept in the global listener map
     * under the queue name. An empty map is created and stored on first use, so callers never get
     * null.
     */
    private Map<String, List<WeakReference<ProtocolListener>>> getListenerMap() {
        Map<String, List<WeakReference<ProtocolListener>>> map;
        synchronized (TaskQueueManager.taskQueueListeners) {
            map = (Map) TaskQueueManager.taskQueueListeners.get(this.queueName);
            if (map == null) {
                map = new HashMap();
                TaskQueueManager.taskQueueListeners.put(this.queueName, map);
            }
        }
        return map;
    }

    /**
     * Registers the listener in the global map under this queue's name and the given procKey.
     */
    public void registerListener(String procKey, ProtocolListener protocolListener) {
        TaskQueueManager.addTaskQueueListener(this.queueName, procKey, protocolListener);
    }

    /**
     * Walks the flat list, sub tasks included, and returns a TaskInfo for each task of the
     * procKey; the result is empty when none match.
     */
    public List<TaskInfo> getTasksOf(String procKey) {
        List<TaskInfo> taskInfos;
        synchronized (this.tasks) {
            int size = this.tasks.size();
            taskInfos = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                TaskRecord taskRecord = this.tasks.get(i);
                if (taskRecord.pKey.equals(procKey)) {
                    taskInfos.add(new TaskInfo(taskRecord));
                }
            }
        }
        return taskInfos;
    }

    /**
     * A null user becomes "". A user-scoped queue reloads only when the user changes; any other
     * queue reloads only when userId is null, that is, on the first login or after a logout. For
     * example, with userId "a", login("a") does nothing and login("b") clears and reloads.
     */
    void login(String newUserId) {
        if (newUserId == null) {
            newUserId = "";
        }
        Logger.logInfo("TaskQueueManager", String.format("[%s] doLogin(userId=%s) this.userId=%s tasks.size=%d", new Object[]{this.queueName, newUserId, this.userId, Integer.valueOf(this.tasks.size())}));
        if (this.userScoped ? !newUserId.equals(this.userId) : this.userId == null) {
            synchronized (this.tasks) {
                // Queues that are not user scoped keep their tasks, use "" as userId and reload
                // only once after each logout.
                if (this.userScoped) {
                    clearTasks();
                    this.userId = newUserId;
                } else {
                    this.userId = "";
                }
                // The load itself runs later, as message 0 on the handler thread.
                this.handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Same as sendRequestWithFlag with AutoFlag.Unknown.
     */
    public String sendRequest2(String procKey, String taskKey, JceStruct jceStruct, String parentTaskKey, byte[] userData) {
        return sendRequestWithFlag(procKey, taskKey, jceStruct, parentTaskKey, userData, AutoFlag.Unknown);
    }

    /**
     * Creates a key when none is given and returns it at once. Storing the task happens later in
     * message 1, so a store failure reaches listeners only as a 10001 event with -874. The record
     * takes the userId current on the caller's thread.
     */
    public String sendRequestWithFlag(String procKey, String taskKey, JceStruct jceStruct, String parentTaskKey, byte[] userData, AutoFlag autoFlag) {
        if (TextUtils.isEmpty(taskKey)) {
            taskKey = TaskQueueManager.newRequestId();
        }
        Logger.logInfo("TaskQueueManager", String.format("[%s] sendRequest(procKey=%s, taskKey=%s, req=%s, pareTaskKey=%s, userData=%s)", new Object[]{this.queueName, procKey, taskKey, CommonUtils.describeObject(jceStruct), parentTaskKey, userData}));
        this.handler.obtainMessage(1, new TaskRecord(this.userId, jceStruct, autoFlag.getValue(), procKey, taskKey, parentTaskKey, userData)).sendToTarget();
        return taskKey;
    }

    /**
     * Returns -1 when the key is null or not found. It returns 1 when the newest match has no
     * request in flight and its tree delete is queued, and 0 when its request is in flight and
     * nothing is cancelled.
     */
    public int cancelRequest2(String taskKey) {
        // Searches from the newest task, so when keys are duplicated the last one added is acted
        // on.
        int result = -1;
        if (taskKey != null) {
            synchronized (this.tasks) {
                for (int i = this.tasks.size() - 1; i >= 0; i--) {
                    TaskRecord taskRecord = this.tasks.get(i);
                    if (taskKey.equals(taskRecord.tKey)) {
                        if (!taskRecord.inFlight) {
                            // The cancelled flag also makes any message 2 already queued for this
                            // task drop it.
                            taskRecord.cancelled = true;
                            this.handler.obtainMessage(6, taskRecord).sendToTarget();
                            result = 1;
                        } else {
                            result = 0;
                        }
                        break;
                    }
                }
            }
        }
        Logger.logInfo("TaskQueueManager", String.format("[%s] cancelRequest(taskKey=%s) result=%d", new Object[]{this.queueName, taskKey, Integer.valueOf(result)}));
        return result;
    }

    /**
     * Clears the in-memory tasks and sets userId to null, so that the next login reloads them.
     * Nothing is deleted from the store, and listeners of every procKey get change type 10004.
     */
    final void logout() {
        Logger.logInfo("TaskQueueManager", String.format("[%s] doLogout() userId=%s tasks.size=%d", new Object[]{this.queueName, this.userId, Integer.valueOf(this.tasks.size())}));
        synchronized (this.tasks) {
            clearTasks();
            this.userId = null;
        }
        notifyAllListeners(0, 10004, null);
    }

    /**
     * Lets a listener that took a task in message 2 report its outcome. The snapshot is handled as
     * message 8 on the queue thread.
     */
    public void postTaskResult(TaskSnapshot taskContext) {
        this.handler.obtainMessage(8, taskContext).sendToTarget();
    }
}
