/*
 * Empty listener type used as the element type of ListenerRegistry.
 */
package com.tencent.qqlivebroadcast.view;

public interface RegistryListener {
	
}
