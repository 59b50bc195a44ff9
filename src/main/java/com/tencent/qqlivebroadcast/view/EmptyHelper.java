/*
 * Declares a package-private class with no fields or methods.
 */
package com.tencent.qqlivebroadcast.view;

class EmptyHelper {

}
