/*
 * Empty abstract base type declaring no fields or methods.
 */
package com.tencent.qqlivebroadcast.view;

public abstract class ViewBase {
}
