/*
 * Turns an uncaught exception into an ErrorEvent JSON and, when exception reporting is enabled,
 * asks ReportScheduler to report it immediately. It then passes the crash on to the handler it
 * wraps. An AtomicBoolean lets only the first crash through, so a later or concurrent crash
 * returns early without reporting or chaining.
 */
package com.tencent.odk.client.service.dispatch;

import android.content.Context;

import com.tencent.odk.OdkConfig;
import com.tencent.odk.client.service.event.ErrorEvent;
import com.tencent.odk.client.service.event.ErrorType;
import com.tencent.odk.client.store.ReportScheduler;
import com.tencent.odk.client.utils.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 自动捕获异常并上报
 */
public class AutoExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;// 默认异常处理器
    private AtomicBoolean handling = new AtomicBoolean(false);
    private Context context;// 上下文

    public AutoExceptionHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        super();
        this.context = context;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // This is set before the guard, so even a repeated crash sets StatManager's running flag.
        // EventSender reads that flag to store an event before posting it.
        StatManager.getInstance(context).running = true;
        if (!handling.compareAndSet(false, true)) {
            return;
        }
        if (OdkConfig.isExceptionReportEnabled()) {
            try {
                String content = new ErrorEvent(context, ErrorType.AUTO_EXCEPTION, ex.getMessage(), ex, thread).toJson();
                ReportScheduler.getInstance(context).reportImmediately(content);
            } catch (Throwable e) {
                Logger.error(e.getMessage(), e);
            }
        } else {
            Logger.notice("crash happened, but ODK AutoExceptionCaught is desable.");
        }
        // 交给原有的异常处理器继续处理
        if (defaultHandler != null && !(defaultHandler instanceof AutoExceptionHandler)) {
            defaultHandler.uncaughtException(thread, ex);
        }

    }
}
