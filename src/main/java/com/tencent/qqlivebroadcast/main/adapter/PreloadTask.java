/*
 * Runnable posted once, a second after the first load, that preloads players in the attached
 * preview boards.
 */
package com.tencent.qqlivebroadcast.main.adapter;

class PreloadTask implements Runnable {
    final ChannelChapterListAdapter adapter;

    PreloadTask(ChannelChapterListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.preloadPlayers();
    }
}
