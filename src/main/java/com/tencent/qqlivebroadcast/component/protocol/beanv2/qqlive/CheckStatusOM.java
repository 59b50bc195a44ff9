/*
 * Another serializable type with no fields or methods of its own.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class CheckStatusOM implements java.io.Serializable{

}
