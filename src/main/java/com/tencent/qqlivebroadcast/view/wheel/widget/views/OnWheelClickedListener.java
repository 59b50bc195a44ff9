package com.tencent.qqlivebroadcast.view.wheel.widget.views;

/**
 * Notified when the current item of a wheel is clicked.
 */
public interface OnWheelClickedListener {
	/**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
