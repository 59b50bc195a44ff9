/*
 * Holds a reference to a HorizontalScrollNav and adds no behaviour of its own.
 */
package com.tencent.qqlivebroadcast.view;

class NavListenerImpl implements ExtraMarkerC {
    final HorizontalScrollNav nav;

    NavListenerImpl(HorizontalScrollNav nav) {
        this.nav = nav;
    }
}
