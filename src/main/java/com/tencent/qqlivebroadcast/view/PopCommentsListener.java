package com.tencent.qqlivebroadcast.view;

/**
 * Told when a fragment pops up its comment list.
 */
public interface PopCommentsListener {
}
