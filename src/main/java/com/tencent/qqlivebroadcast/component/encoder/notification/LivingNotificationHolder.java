package com.tencent.qqlivebroadcast.component.encoder.notification;

// Lazily initialised singleton holder for LivingNotification.
class LivingNotificationHolder {
    /**
     * The JVM runs this initialiser once, on first access from getInstance, with no extra locking.
     */
    static final LivingNotification instance = new LivingNotification();
}
