/*
 * Shadows the context's bindService so that a bind to a component in the application's own package
 * gets a real binder. The service is built and created through Robolectric, its onBind result is
 * cached per component, and it is registered with the application's shadow before the call passes
 * to Robolectric's own bindService. The cache is dropped whenever the running application changes.
 */
package com.tencent.qqlivebroadcast.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Host: a bind to one of the app's own services creates the service (once per run) and hands its
 * onBind binder to onServiceConnected, as Android does; Robolectric alone hands on null.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class BoundServicesContext extends ShadowContextImpl {
    /**
     * The application that the cached binders belong to.
     */
    private static Application sApplication;
    private static final Map<ComponentName, IBinder> sBinders = new HashMap<ComponentName, IBinder>();

    @Override
    @Implementation
    protected boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        // Intents for other packages, or without a component, get no binder registered here.
        if (app != null && component != null && app.getPackageName().equals(component.getPackageName())) {
            // Each test's run has its own application and its own services.
            if (sApplication != app) {
                sApplication = app;
                sBinders.clear();
            }
            // Later binds reuse the cached binder, so each service is created once per
            // application; a null binder is cached too.
            if (!sBinders.containsKey(component)) {
                sBinders.put(component, create(component, intent));
            }
            // This has to come before super, which hands on the binder registered here.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, sBinders.get(component));
        }
        return super.bindService(intent, conn, flags);
    }

    private static IBinder create(ComponentName component, Intent intent) {
        try {
            // A class that is not a Service fails here with a ClassCastException.
            Class<? extends Service> type = Class.forName(component.getClassName()).asSubclass(Service.class);
            return Robolectric.buildService(type, intent).create().get().onBind(intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(component.getClassName(), e);
        }
    }
}
