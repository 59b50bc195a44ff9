/*
 * Holds one private limit of 16 MiB (16 * 1024 * 1024 bytes).
 */
package com.tencent.common.util;

public class SizeLimits {

	private static int maxBufferBytes = 1024 * 1024 * 16;
}
