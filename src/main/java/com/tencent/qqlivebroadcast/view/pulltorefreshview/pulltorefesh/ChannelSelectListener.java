/*
 * Declares an empty public interface; implementing it adds no methods.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh;

public interface ChannelSelectListener {
}
