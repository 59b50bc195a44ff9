/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.ads.common.patch;

public class Hack {
}
