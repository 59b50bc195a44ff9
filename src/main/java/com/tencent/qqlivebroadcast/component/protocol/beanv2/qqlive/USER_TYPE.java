/*
 * Declares a final serializable class that has no fields or methods.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class USER_TYPE implements java.io.Serializable {
}
