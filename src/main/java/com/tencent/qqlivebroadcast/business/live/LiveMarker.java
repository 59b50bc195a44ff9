/*
 * An empty package-private class with no fields or methods.
 */
package com.tencent.qqlivebroadcast.business.live;

class LiveMarker {
}
