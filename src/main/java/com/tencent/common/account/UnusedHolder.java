/*
 * Empty package-private class with no fields or methods.
 */
package com.tencent.common.account;

class UnusedHolder {
}
