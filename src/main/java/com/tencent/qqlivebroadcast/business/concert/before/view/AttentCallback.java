/*
 * Callback whose single method receives the attented result as a boolean.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

public interface AttentCallback {
    void onAttentResult(boolean attented);
}
