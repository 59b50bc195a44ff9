package com.tencent.qqlivebroadcast.business.player.view;

/**
 * Callback pair for a list view, reporting a scrolled position or a list update.
 */
public interface PlayCidSelectionListener {

    public void onScrolled(int position);

    public void onListUpdated();

}
