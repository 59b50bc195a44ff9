/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.open.utils;

class EmptyHolder {
}
