/*
 * Loads the gift list for a gift panel from the shared PropertyGiftModel and passes it on to a
 * GiftListListener. loadGifts remembers the entry and requests its list, and refresh repeats the
 * request for the remembered entry. The presenter registers as a model listener before each
 * request and removes itself after the first result, so results arrive only while a request is
 * open. Failures are reported through the login manager or a toast instead of the callback.
 */
package com.tencent.qqlivebroadcast.business.livegift.effect;

import android.content.Context;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftActorEntry;
import com.tencent.qqlivebroadcast.component.modelv2.PropertyGiftModel;
import com.tencent.qqlivebroadcast.component.modelv2.GiftListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftPanelPresenter implements GiftListener {
    private Context context;
    private GiftListListener callback;
    /**
     * The last entry passed to loadGifts; refresh does nothing until one is set.
     */
    private GiftActorEntry pendingModel;

    public void refresh(){
        if(this.pendingModel != null){
            this.requestGiftList(this.pendingModel, false);
        }
    }

    public GiftPanelPresenter(Context context, GiftListListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * pageNum becomes 1 only for loadMore on the same message and rank as the pending entry; every
     * call in this class passes false, so the request asks for the first page.
     */
    private void requestGiftList(GiftActorEntry model, boolean loadMore) {
        if (model != null) {
            int pageNum = 0;
            if (pendingModel != null
                    && model.getMessage() != null
                    && model.getMessage().equals(
                    pendingModel.getMessage())
                    && model.getRank() == pendingModel.getRank()) {
                if (loadMore) {
                    pageNum = 1;
                }
            }
            PropertyGiftModel.getInstance().addListener(this);
            PropertyGiftModel.getInstance().requestGiftList(model.getMessage(), mapEffectType(model), model.getCount(), pageNum > 0);

        }
    }

    // Only rank 2 maps to a non-default list type.
    private int mapEffectType(GiftActorEntry model) {
        int effectType = 0;
        if (model != null) {
            switch (model.getRank()) {
                case 2:
                    effectType = 3;
                    break;
                default:
                    break;
            }
        }
        return effectType;
    }

    /**
     * 0 forwards the lists; -11 reports an expired token to the login manager; any other code is
     * toasted and logged with the code appended, so -3 gives the failure text followed by -3. The
     * listener is removed in every case.
     */
    @Override
    public void onGiftListLoaded(int result,
                                 ArrayList<GiftItemLive> giftItemlive, List<ActorItem> actorItem) {
        if (result == 0) {
            if (this.callback != null) {
                this.callback.onGiftListLoaded(giftItemlive, actorItem);
            }
        } else if (result == -11) {
            LoginManager.getInstance().onTokenOverdue("PropertyGiftAdapter.onGetLiveGiftListFinish");
        } else {
            ToastUtils.showShort(BroadcastApplication.getAppContext(),
                    this.context.getResources().getString(R.string.gift_list_get_failed)
                            + result);
            Logger.logWarn(
                    "GiftPanelPresenter",
                    this.context.getResources().getString(
                            R.string.gift_list_get_failed)
                            + result);
        }
        PropertyGiftModel.getInstance().removeListener(this);
    }

    /**
     * Send results are not handled here.
     */
    @Override
    public void
    onGiftSent(int result, String desc, List<GiftItem> list, List<RTDelta> rtList, String chatRoomId) {
    }

    public void loadGifts(GiftActorEntry model) {
        if (model != null) {
            this.pendingModel = model;
            Logger.logDebug("GiftPanelPresenter", "loading gift list...");
            this.requestGiftList(model, false);
        }
    }
}
