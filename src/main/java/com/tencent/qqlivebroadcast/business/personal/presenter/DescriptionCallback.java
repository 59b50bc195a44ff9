/*
 * Receives the outcome of a description fetch: a failure, or the description text.
 */
package com.tencent.qqlivebroadcast.business.personal.presenter;

public interface DescriptionCallback {
    void onLoadFailed();

    void showDescription(String description);
}
