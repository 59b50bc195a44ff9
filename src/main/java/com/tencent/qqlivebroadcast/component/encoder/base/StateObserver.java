/*
 * Marker interface with no methods, taken by StateMachine.reset.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

public abstract interface StateObserver {}
