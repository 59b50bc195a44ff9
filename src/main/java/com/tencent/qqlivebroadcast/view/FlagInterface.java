/*
 * Declares a public interface with no methods, usable only as a type.
 */
package com.tencent.qqlivebroadcast.view;

public interface FlagInterface {
}
