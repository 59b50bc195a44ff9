/*
 * Contract for a cancellable unit of work run with a request type.
 */
package com.tencent.tad.core;

public interface IJob {
    public abstract void cancel();

    public abstract void execute(int requestType);

    public abstract boolean isCancelled();

    public abstract boolean isRunning();
}
