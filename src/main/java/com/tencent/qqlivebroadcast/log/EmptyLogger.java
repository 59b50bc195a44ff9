/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.qqlivebroadcast.log;

class EmptyLogger {
}
