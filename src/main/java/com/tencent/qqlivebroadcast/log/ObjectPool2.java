package com.tencent.qqlivebroadcast.log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fixed-capacity LIFO pool guarded by a try-lock: on contention push returns false and pop returns
 * null instead of waiting, so callers must cope with both.
 */
public final class ObjectPool2<T> {
    private final int capacity;
    private final Object[] items;
    private final AtomicBoolean lock;
    private int size;

 /**
  * A capacity of 0 never holds anything; a negative one throws NegativeArraySizeException.
  */
 public ObjectPool2(int capacity) {
        this.capacity = capacity;
        size = 0;
        items = new Object[capacity];
        lock = new AtomicBoolean(false);
    }

    // recycle the obj.
    public final boolean push(final T obj) {
        final boolean pushed;
        // The flag's volatile semantics also make size and items visible across threads.
        if (lock.compareAndSet(false, true)) {
            // set the lock to true successfully.
            // which means we gained the synchronized right.
            if (size < capacity) {
                items[size] = obj;
                ++size;

                pushed = true;
            } else {
                pushed = false;

            }

            // release the synchronized right.
            lock.set(false);
        } else {
            // set the lock failed, return false
            pushed = false;
        }

        return pushed;
    }

    // obtain a instance of T from this object pool.
    @SuppressWarnings("unchecked")
    public final T pop() {
        final T instance;
        if (lock.compareAndSet(false, true)) {
            // set the lock to true successfully.
            // which means we gained the synchronized right.
            if (size > 0) {
                // obtain a idle object to return.
                --size;
                instance = (T) items[size];
            } else {
                instance = null;
            }

            // release the synchronized right.
            lock.set(false);
        } else {
            // failed in setting lock to true.
            instance = null;
        }

        return instance;
    }

}
