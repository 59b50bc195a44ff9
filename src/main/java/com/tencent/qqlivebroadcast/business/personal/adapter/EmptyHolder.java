/*
 * Declares an empty package-private class with no members.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

class EmptyHolder {
}
