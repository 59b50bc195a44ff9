/*
 * Marker Handler type; PoolThread's loop dispatches only messages aimed at it.
 */
package com.tencent.qqlivebroadcast.cache;

import android.os.Handler;

class PoolHandler
        extends Handler {}
