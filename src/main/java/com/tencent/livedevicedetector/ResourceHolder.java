/*
 * Empty final class with no members, state or behavior.
 */
package com.tencent.livedevicedetector;

public final class ResourceHolder {
}
