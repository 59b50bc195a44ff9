/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.tencent.common;

public final class CommonBase {
}
