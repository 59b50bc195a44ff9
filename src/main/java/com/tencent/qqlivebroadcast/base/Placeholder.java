/*
 * Declares an empty package-private class with no members.
 */
package com.tencent.qqlivebroadcast.base;

class Placeholder {
}
