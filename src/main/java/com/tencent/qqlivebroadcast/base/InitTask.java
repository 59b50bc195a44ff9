/*
 * Base for named startup work units that run as Runnables and carry a thread type and a trigger
 * value for whatever schedules them.
 */
package com.tencent.qqlivebroadcast.base;

public abstract class InitTask implements Runnable {

    private String name;
    private int threadType = 0;
    private int triggerOn = 0;

    public InitTask(String name) {
        this.name = name;
    }

    /**
     * Out-of-range values fall back to the defaults: any threadType other than 1 stays 0, and a
     * triggerOn of 5 or -1 stays 0.
     */
    public InitTask(String name, int threadType, int triggerOn) {
        this.name = name;
        if (1 == threadType) {
            this.threadType = 1;
        }
        // only trigger values 0..3 are accepted
        if (triggerOn < 4 && 0 <= triggerOn) {
            this.triggerOn = triggerOn;
        }
    }

    public String getName() {
        return name;
    }

    public int getThreadType() {
        return threadType;
    }

    public int getTriggerOn() {
        return triggerOn;
    }
}
