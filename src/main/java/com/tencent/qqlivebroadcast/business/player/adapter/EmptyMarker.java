/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

class EmptyMarker {

}
