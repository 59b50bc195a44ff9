/*
 * Single callback through which encoder events arrive as an integer code plus generic arguments.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

public interface EncoderEventListener {
    void onEvent(int what, int arg1, String arg2, String arg3, Object obj);
}
