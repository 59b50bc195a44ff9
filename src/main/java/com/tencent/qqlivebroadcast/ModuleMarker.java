/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.tencent.qqlivebroadcast;

public final class ModuleMarker {
}
