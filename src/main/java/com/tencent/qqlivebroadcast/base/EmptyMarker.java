/*
 * Public class with no fields, methods or declared constructors.
 */
package com.tencent.qqlivebroadcast.base;

public class EmptyMarker {
}
