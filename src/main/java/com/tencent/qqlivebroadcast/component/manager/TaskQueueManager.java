package com.tencent.qqlivebroadcast.component.manager;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Owns the command task queues: creates each once (its settings kept in CommandTaskStore), hands
 * them the user on login and logout, and keeps their listeners by queue name and procKey.
 */
public class TaskQueueManager {
    static final String COMMON_QUEUE_NAME = "CommonTaskQueue";

    static final CommandTaskStore taskQueueStore = new CommandTaskStore();
    /** queue name -> procKey -> listeners */
    static final Map<String, Map<String, List<WeakReference<ProtocolListener>>>> taskQueueListeners =
            new HashMap<String, Map<String, List<WeakReference<ProtocolListener>>>>();
    private static final Map<String, CommandTaskQueue> queues = new HashMap<String, CommandTaskQueue>();

    static {
        LoginManager.getInstance().addLoginStateListener(new TaskQueueLoginListener());
    }

    /** The queue of per-user tasks with no time limits (follows, subscriptions, watch records). */
    public static CommandTaskQueue getCommonTaskQueue() {
        return getTaskQueue(COMMON_QUEUE_NAME, true, 0, 0, 0L);
    }

    /**
     * Returns the named queue, creating it with the settings stored for that name, or with the
     * given ones on first use; a new queue loads the current user's tasks.
     */
    static CommandTaskQueue getTaskQueue(String queueName, boolean userScoped, int queueType,
                                         int taskTimeout, long taskExpireTime) {
        CommandTaskQueue queue;
        synchronized (queues) {
            queue = queues.get(queueName);
            if (queue != null) {
                return queue;
            }
            queue = taskQueueStore.findTaskQueue(queueName);
            if (queue == null) {
                queue = createTaskQueue(queueName, userScoped, queueType, taskTimeout, taskExpireTime);
                taskQueueStore.insertTaskQueue(queue);
            }
            queues.put(queueName, queue);
        }
        queue.login(LoginManager.getInstance().getInnerUserId());
        return queue;
    }

    /** Type 1 runs one task at a time by priority; any other type sends tasks as they come. */
    static CommandTaskQueue createTaskQueue(String queueName, boolean userScoped, int queueType,
                                            int taskTimeout, long taskExpireTime) {
        if (queueType == 1) {
            return new PriorityTaskQueue(queueName, userScoped, queueType, taskTimeout, taskExpireTime);
        }
        return new CommandTaskQueue(queueName, userScoped, queueType, taskTimeout, taskExpireTime);
    }

    static void addTaskQueueListener(String queueName, String procKey, ProtocolListener listener) {
        synchronized (taskQueueListeners) {
            Map<String, List<WeakReference<ProtocolListener>>> map = taskQueueListeners.get(queueName);
            if (map == null) {
                map = new HashMap<String, List<WeakReference<ProtocolListener>>>();
                taskQueueListeners.put(queueName, map);
            }
            List<WeakReference<ProtocolListener>> list = map.get(procKey);
            if (list == null) {
                list = new ArrayList<WeakReference<ProtocolListener>>();
                map.put(procKey, list);
            }
            synchronized (list) {
                for (WeakReference<ProtocolListener> ref : list) {
                    if (ref.get() == listener) {
                        return;
                    }
                }
                list.add(new WeakReference<ProtocolListener>(listener));
            }
        }
    }

    static String newRequestId() {
        return UUID.randomUUID().toString();
    }

    static void login2(String userId) {
        Logger.logInfo("TaskQueueManager", "login2(userId=" + userId + ")");
        for (CommandTaskQueue queue : snapshotQueues()) {
            queue.login(userId);
        }
    }

    static void logout2() {
        Logger.logInfo("TaskQueueManager", "logout2()");
        for (CommandTaskQueue queue : snapshotQueues()) {
            queue.logout();
        }
    }

    private static List<CommandTaskQueue> snapshotQueues() {
        synchronized (queues) {
            return new ArrayList<CommandTaskQueue>(queues.values());
        }
    }

    /**
     * A task's request with its send flag, as stored: the request's class name goes with it so
     * that loading can rebuild the same type.
     */
    static class RequestHolder extends JceStruct {
        JceStruct request;
        int autoFlag;

        RequestHolder() {
        }

        RequestHolder(JceStruct request, int autoFlag) {
            this.request = request;
            this.autoFlag = autoFlag;
        }

        @Override
        public void writeTo(JceOutputStream os) {
            os.write(autoFlag, 0);
            os.write(request.getClass().getName(), 1);
            os.write(request, 2);
        }

        @Override
        public void readFrom(JceInputStream is) {
            autoFlag = is.read(autoFlag, 0, true);
            String className = is.readString(1, true);
            try {
                request = is.read((JceStruct) Class.forName(className).newInstance(), 2, true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot rebuild request " + className, e);
            }
        }
    }
}
