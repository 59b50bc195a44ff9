/*
 * Lazily created singleton that maps each TaskTag to a cache task. getTask returns null for any
 * tag with no entry, and both the list and the map start empty.
 */
package com.tencent.qqlivebroadcast.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskFactory {
    private static volatile TaskFactory instance;

    /**
     * Double-checked locking over the volatile field creates at most one instance.
     */
    public static TaskFactory getInstance() {
        if (instance == null) {
            synchronized (TaskFactory.class) {
                if (instance == null) {
                    instance = new TaskFactory();
                }
            }
        }
        return instance;
    }

    private final List<CacheTask<?>> tasks = new ArrayList<CacheTask<?>>();
    private final Map<TaskTag, CacheTask<?>> taskMap = new HashMap<TaskTag, CacheTask<?>>();

    private TaskFactory() {
    }

    public CacheTask<?> getTask(TaskTag tag) {
        return taskMap.get(tag);
    }

    public enum TaskTag {

        VideoDetail,
        VideoDetailONA;
    }
}
