/*
 * Sends a gift through the PropertyGiftModel singleton and passes the outcome to registered
 * GiftSendListeners. sendGift stores the activity, registers this presenter with the model and
 * asks the model to send. The model's onGiftSent callback then unregisters the presenter and sends
 * the first gift to dispatchResult. dispatchResult turns status 3 into a failure notice, adding a
 * confirm dialog for code -202, and status 4 into a success notice, then drops the stored
 * activity. The activity field holds only the activity from the most recent sendGift call.
 */
package com.tencent.qqlivebroadcast.business.property;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.modelv2.PropertyGiftModel;
import com.tencent.qqlivebroadcast.component.modelv2.GiftListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TickInfo;
import com.tencent.qqlivebroadcast.util.ListenerManager;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class GiftSendPresenter implements GiftListener {
    /**
     * Outside receivers of results; these registrations are separate from the model listener this
     * presenter adds and removes for each send.
     */
    final private ListenerManager<GiftSendListener> listeners = new ListenerManager<GiftSendListener>();

    /**
     * Kept so that another -202 failure does not open a second dialog while this one is still
     * showing.
     */
    private ConfirmDialog dialog;
    private Activity activity;

    /**
     * 发送礼物
     * @param _activity   发送礼物的Activity，为空或已结束时不发送
     */
    public void sendGift(final Activity _activity, int giftListId, String giftRoomId, ArrayList<GiftItem> giftItems, int price, int easyPrice, String giftScenario, int giftSource, String sendTimes, TickInfo info) {
        // Any of these conditions returns before registering or sending, so no listener hears
        // anything for that call.
        if(_activity == null || TextUtils.isEmpty(giftRoomId) || _activity.isFinishing() || giftItems.isEmpty()) {
            return;
        }
        // Used as the context for the -202 dialog's resources and window, and only until
        // dispatchResult clears it.
        activity = _activity;
        // 送礼之前先在Model里注册回调
        PropertyGiftModel.getInstance().addListener(this);

        // A false return means no request went out, so no onGiftSent will arrive. Report
        // -802 here and unregister.
        if(!PropertyGiftModel.getInstance().sendGift(giftListId, giftRoomId, giftItems, price, easyPrice, giftScenario, giftSource, sendTimes, info)) {
            dispatchResult(3, -802, "参数错误", null, null, null);
            PropertyGiftModel.getInstance().removeListener(this);
        }
    }

    @Override
    public void onGiftSent(final int errNo, final String desc, final List<GiftItem> giftItems, final List<RTDelta> data, final String sendTimes) {
        // 先移除回调
        PropertyGiftModel.getInstance().removeListener(this);

        // A null or empty list dispatches nothing. Only the first gift of a batch is reported, so
        // three gifts sent together produce one dispatch carrying giftItems.get(0).
        if(giftItems != null && giftItems.size() > 0) {
            if(errNo == 0) {
                dispatchResult(4, 0, desc, giftItems.get(0), data, sendTimes);
            }
            else {
                // Failures pass no deltas and no sendTimes.
                dispatchResult(3, errNo, desc, giftItems.get(0), null, null);
            }
        }
    }

    @Override
    public void onGiftListLoaded(int commentId, ArrayList<GiftItemLive> items, List<ActorItem> actors) {
    }

    public void addListener(GiftSendListener listener) {
        listeners.register(listener);
    }

    public void removeListener(GiftSendListener listener) {
        listeners.unregister(listener);
    }

    /**
     * 分发送礼结果
     * @param status    状态码
     * @param code    错误码
     */
    private void dispatchResult(int status, final int code, final String desc, final GiftItem giftItem, final List<RTDelta> data, final String sendTimes) {

        // Status 3 is the failure path and 4 the success path; any other status only clears the
        // activity.
        switch (status) {
        case 3:
            // The dialog needs a live activity. For other codes, or when the activity is
            // finishing, listeners are still told of the failure below.
            if(activity != null && !activity.isFinishing() && code == -202){
                if(dialog == null || !dialog.isShowing()){
                    String content = activity.getResources().getString(R.string.property_diamond_insufficient_body);
                    String confirm = activity.getResources().getString(R.string.property_diamond_insufficient_positive);
                    String cancel = activity.getResources().getString(R.string.property_diamond_insufficient_negative);
                    dialog = new ConfirmDialog(activity, null, content, confirm, cancel);
                    // Button clicks go to WalletDialogListener, which opens MyWalletActivity when
                    // button 0 is clicked.
                    dialog.setCallback(new WalletDialogListener(this));
                    dialog.show();
                }
            }
            // Sent whether or not the dialog was shown, so listeners see every failure.
            listeners.dispatch(new FailureNotifier(this, code, desc, giftItem));
            break;
        case 4:
            listeners.dispatch(new SuccessNotifier(this, giftItem, data, sendTimes));
            break;
        default:
        }
        // After this, a dispatch that is not preceded by a new sendGift finds no activity and
        // cannot show the dialog.
        activity = null;
    }
}
