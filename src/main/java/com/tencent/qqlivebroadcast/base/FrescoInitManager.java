/*
 * Initialises the Fresco image pipeline at most once, using the application context with
 * downsampling enabled.
 */
package com.tencent.qqlivebroadcast.base;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class FrescoInitManager {

    private static String TAG = "FrescoInitMgr";

    /**
     * Set only after Fresco.initialize returns, so an initialisation that throws leaves it false
     * and a later call retries. The synchronized method stops two threads from initialising
     * together.
     */
    private static boolean initialized = false;

    public static synchronized void initFresco() {
        if (!initialized) {
            Context context = BroadcastApplication.getAppContext();
            ImagePipelineConfig config = ImagePipelineConfig.newBuilder(
                    context).setDownsampleEnabled(true).build();
            Fresco.initialize(context, config);
            initialized = true;
        }
    }
}
