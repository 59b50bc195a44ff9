/*
 * Connects a GiftTopNModel that fetches 10 per page to a ReceivedGiftView. The view listens for
 * loads, start refreshes and resumes auto-scroll, pause stops scrolling, and stop unregisters the
 * view.
 */
package com.tencent.qqlivebroadcast.business.personal.receivedgift;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;

public class ReceivedGiftPresenter {
    private ActorInfo actorInfo;
    private GiftTopNModel model;
    private ReceivedGiftView view;

    public ReceivedGiftPresenter(ReceivedGiftView receivedGiftView, ActorInfo actorInfo) {
        this.actorInfo = actorInfo;
        // actorInfo, its userinfo and its account must all be non-null.
        this.model = new GiftTopNModel(this.actorInfo.userinfo.account, 10);
        this.view = receivedGiftView;
        this.model.addListener(this.view);
        this.view.setActorInfo(this.actorInfo);
    }

    public void start() {
        this.model.refreshIfIdle();
        this.view.onFragResume();
    }

    public void pause() {
        this.view.onFragPause();
    }

    public void stop() {
        this.model.removeListener(this.view);
    }
}
