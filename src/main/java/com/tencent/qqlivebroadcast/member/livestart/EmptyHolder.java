/*
 * Package-private class with no fields or methods.
 */
package com.tencent.qqlivebroadcast.member.livestart;

class EmptyHolder {
}
