/*
 * Empty package-private class with no members or behavior.
 */
package com.tencent.qqlivebroadcast.main;

class NoOpHolder {
}
