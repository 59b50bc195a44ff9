package com.tencent.omgid;

/**
 * A getOmgId call made while a load or fetch was running, replayed once that work is done.
 */
class CheckTask implements Runnable {
    final OmgIdManager owner;

    CheckTask(OmgIdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshOmgId(null);
    }
}
