/*
 * Empty marker interface, so implementing it requires no methods at all.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

public interface StreamSettings {
}
