/*
 * Runs the flow for climbing a fan rank by buying gifts. postTickGifts reports the click and
 * stores the request type and tick id, then realPostTickGifts asks GetGiftItemsToExceedOthersModel
 * for the gifts needed to pass the anchor fan read from liveFan. onLoadFinish opens a
 * KickOutDialog with those gifts, their total and the balance; on confirm the gifts are sent
 * through GiftSendPresenter when the balance covers the total, and otherwise a ConfirmDialog
 * offers a recharge. Results come back to onGiftSent or onGiftFailed, which close the dialogs and
 * pass the outcome to payListener; unregister detaches both listeners and closes the dialogs.
 */
package com.tencent.qqlivebroadcast.business.rank.manager;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.util.DialogUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.property.GiftSendListener;
import com.tencent.qqlivebroadcast.business.property.GiftSendPresenter;
import com.tencent.qqlivebroadcast.business.property.MidasConfig;
import com.tencent.qqlivebroadcast.business.rank.dialog.DismissListener;
import com.tencent.qqlivebroadcast.business.rank.dialog.KickOutDialog;
import com.tencent.qqlivebroadcast.business.rank.dialog.TickRankSuccessDialog;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.GetGiftItemsToExceedOthersModel;
import com.tencent.qqlivebroadcast.component.modelv2.MyPropertyModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveFan;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TickInfo;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.TickRankButtonClickReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class KickoutManager implements GiftSendListener, DismissListener,LoadFinishListener
{

    /**
     * Error code from the gift sender that onGiftFailed answers with a recompute prompt instead of
     * a toast; the ACTION_ values tell RemindDialogListener what its button 0 should do.
     */
    public static int ERR_NO_CHANGE = -204;
    public static int ACTION_SEND = 1;
    public static int ACTION_RECOMPUTE = 2;
    public static int ACTION_CHARGE = 3;

    Context context;
    private LiveFan liveFan;
    private boolean isFullscreen = true;


    private Account actorAccount = null;
    private Account anchorAccount = null;
    private int anchorRank = 0;
    private long anchorGiftNum = 0;
    private int requestType = 0;
    public String giftTypeKey = MidasConfig.qqPfValue;
    private ArrayList<Integer> giftCountList = null;
    private String tickId = "";
    /**
     * Passed unchanged with each gift-item request made by realPostTickGifts.
     */
    public boolean needConfirm = true;

    /**
     * Filled from tickModel on a successful load; onConfirm sends this list, and onGiftSent looks
     * up the sent gift in it.
     */
    public ArrayList<GiftItem> giftList = null;
    public long giftTotalValue = 0;
    public long accountLeftValue = 0;

    private int roomId;

    private KickOutDialog rankDialog;

    private Account payAccount;

    private GiftSendPresenter giftSender;

    /**
     * Must be set before the kick-out dialog reports cancel or confirm, because both callbacks
     * call it without a null check.
     */
    private DismissListener dialogListener;

    public void setPayListener(GiftSendListener payListener) {
        this.payListener = payListener;
    }

    public void setDialogListener(DismissListener listener) {
        this.dialogListener = listener;
    }

    /**
     * Must be set before any gift result arrives, because onGiftFailed and onGiftSent call it
     * unchecked.
     */
    GiftSendListener payListener;//外层Listener

    public KickoutManager(Context context,LiveFan liveFan,Account payAccount,int roomId,boolean isfullscreen){
        // tickModel is a field initializer, so it already exists here even though it is declared
        // further down.
        tickModel.addListener(this);
        this.context = context;
        this.liveFan = liveFan;
        this.isFullscreen = isfullscreen;
        this.roomId = roomId;
        this.payAccount = payAccount;
        giftSender = new GiftSendPresenter();
        giftSender.addListener(this);
    }

    /**
     * Nulling both references lets showConfirmDialog build a fresh prompt the next time it is
     * called.
     */
    private void dismissDialogs() {
        if (rankDialog != null) {
            rankDialog.dismiss();
            rankDialog = null;
        }
        if(confirmDialog != null){
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    public void unregister(){
        Logger.logInfo("KickoutManager","unregister");
        dismissDialogs();
        if(tickModel != null){
            tickModel.removeListener(this);
        }
        if(giftSender != null){
            giftSender.removeListener(this);
            giftSender = null;
        }
    }

    public void postTickGifts(int type,String tickid){
        TickRankButtonClickReportObj tickReport = new TickRankButtonClickReportObj(String.valueOf(type));
        tickReport.report();
        this.requestType = type;
        this.tickId = tickid;
        realPostTickGifts();
    }

    /**
     * Also called by RemindDialogListener to recompute, reusing the requestType and tickId stored
     * by the last postTickGifts.
     */
    final void realPostTickGifts() {
        if(liveFan == null)
        {
            Logger.logError("postTickGifts liveFan is null");
            return;
        }
        actorAccount = liveFan.actorAccount;
        // Without anchorFansItem, the anchor fields keep their previous values, which start as
        // null and 0.
        if(liveFan.anchorFansItem != null){
            if(liveFan.anchorFansItem.userinfo != null){
                anchorAccount = liveFan.anchorFansItem.userinfo.account;
            }
            anchorRank = liveFan.anchorFansItem.rankNum;
            anchorGiftNum = liveFan.anchorFansItem.giftNum;
        }
        // The request always carries a one-element count list holding 1.
        giftCountList = new ArrayList<Integer>();
        giftCountList.add(1);

        tickModel.requestGiftItems(actorAccount,anchorAccount,anchorRank,anchorGiftNum,requestType,giftTypeKey,giftCountList,tickId,needConfirm);
    }

    GetGiftItemsToExceedOthersModel tickModel = new GetGiftItemsToExceedOthersModel();


    public void sendGift(int roomid, String paymodelid, ArrayList<GiftItem> giftList, int payIdtype, String payId, String idName)
    {
        // TickInfo ties the payment to the rank being overtaken through the stored request type,
        // anchor account and anchor rank.
        TickInfo tickInfo = new TickInfo();
        tickInfo.requestType = this.requestType;
        tickInfo.targetAccount = anchorAccount;
        tickInfo.targetRank = anchorRank;
        giftSender.sendGift(BroadcastApplication.getTopActivity(), roomid, paymodelid, giftList, 3,
                payIdtype, payId, 0, idName, tickInfo);
    }

    /**
     * Reads the balance from MyPropertyModel and pushes it into an open rank dialog; with no
     * dialog, only the field changes.
     */
    public void refreshBalance() {
        accountLeftValue = MyPropertyModel.getInstance().getPropertyCount();
        if (rankDialog != null) {
            rankDialog.setAccountLeftValue(accountLeftValue);
        }
    }

    @Override
    public void onLoadFinish(BaseDataModel model, int err, boolean empty, boolean hasNext) {
        Logger.logInfo("KickoutManager","onLoadFinish:"+ err);
        // On success the gift list, total and balance are copied out of tickModel before the
        // dialog is built, because onConfirm compares them later.
        if (err == 0){
            giftList = tickModel.giftItems;
            giftTotalValue = tickModel.giftTotalValue;
            accountLeftValue = tickModel.accountLeftValue;
            rankDialog = new KickOutDialog(context, isFullscreen, roomId, giftList,giftTotalValue,accountLeftValue);
            rankDialog.setOnKickDialogActionClick(this);
            rankDialog.show();
            DialogUtils.keepImmersive(rankDialog);
            DialogUtils.setFullScreen(rankDialog, false);
        }else
        {
            // On failure the model's message is shown, or the fallback text when that message is
            // empty.
            String errMsg = tickModel.errMsg;
            Logger.logError("onLoadFinish errCode = " + err + " errMsg = " + errMsg);
            NetworkUtils.showToast(getErrorMessage(errMsg));
        }
    }

    @Override
    public void onCancel(Object object)
    {
        Logger.logInfo("KickoutManager","onCancelClick");
        dialogListener.onCancel(object);
    }

    @Override
    public void onConfirm(Object object)
    {
        dialogListener.onConfirm(object);
        // If either value is below zero, confirm ends here with nothing sent, although the outer
        // listener has already been notified.
        if(accountLeftValue < 0 || giftTotalValue<0){
            Logger.logInfo("KickoutManager","onConfrimClick accountLeftValue < 0 || giftTotalValue<0 ");
            return;
        }
        // Example: a total of 50 with a balance of 80 sends directly, while a total of 100 with a
        // balance of 80 shows the recharge prompt; equal values also send.
        if(giftTotalValue <= accountLeftValue)
        {
            //直接赠送
            int type = payAccount.type == 0 ? 6 : payAccount.type;
            String payId = payAccount.id;
            // The pay id type is payAccount.type with 0 swapped for 6, and tickId is passed as the
            // payment model id.
            sendGift(roomId, tickId, giftList, type,payId,"");
            Logger.logInfo("KickoutManager","onConfrimClick 直接赠送");
        }else{
            //提示充值
            String message = context.getResources().getString(R.string.diamond_no_enough);
            showConfirmDialog(message,R.string.cancel,R.string.charge,ACTION_CHARGE);
            Logger.logInfo("KickoutManager","onConfrimClick 去充值");
        }
    }

    @Override
    public void onDismiss(int reason){
    }

    /**
     * 余额不足或需要重新计算时使用此dialog提示
     */
    ConfirmDialog confirmDialog = null;
    /**
     * Only one prompt exists at a time: a new one is built only when none exists or the last one
     * is no longer showing, and otherwise the call does nothing. The confirm label is passed
     * before the cancel label.
     */
    private void showConfirmDialog(String message,int cancel,int confirm,final int type)
    {
        if (confirmDialog == null || !confirmDialog.isShowing())
        {
            confirmDialog = new ConfirmDialog(context, null, message, context.getResources().getString(confirm), context.getResources().getString(cancel));
            confirmDialog.setCallback(new RemindDialogListener(this, type));
            confirmDialog.show();
            DialogUtils.keepImmersive(confirmDialog);
            DialogUtils.setFullScreen(confirmDialog, false);
        }
    }

    @Override
    public void onGiftFailed(int errCode, String errMsg, GiftItem giftItem)
    {
        Logger.logError("KickoutManager","onPayError: errMsg =" + errMsg + " errCode = " + errCode);
        dismissDialogs();
        // dismissDialogs has just nulled confirmDialog, so this prompt is always created fresh.
        if(errCode == ERR_NO_CHANGE)
        {
            String msg = context.getResources().getString(R.string.tick_fail_for_no_change_pop);
            showConfirmDialog(msg,R.string.tick_no_recomput,R.string.tick_recomput,ACTION_RECOMPUTE);
        }else{
            NetworkUtils.showToast(getErrorMessage(errMsg));
        }
        payListener.onGiftFailed(errCode,errMsg,giftItem);
    }

    /**
     * A null or empty message falls back to a fixed text.
     */
    private String getErrorMessage(String errMsg) {
        return TextUtils.isEmpty(errMsg) ? "系统忙" : errMsg;
    }


    @Override
    public void onGiftSent(GiftItem giftItem, List<RTDelta> datas, String billid)
    {
        Logger.logInfo("KickoutManager","成功超越，荣登第 "+ anchorRank +" 名");

        dismissDialogs();

        // Only SCENE_TYPE_3 gets the success dialog showing the new rank; every other request type
        // gets a toast.
        if (requestType == GetGiftItemsToExceedOthersModel.SCENE_TYPE_3) {
            TickRankSuccessDialog tickSuccessDialog = new TickRankSuccessDialog(context, isFullscreen, anchorRank);
            tickSuccessDialog.setCanceledOnTouchOutside(true);
            tickSuccessDialog.show();
        } else {
            NetworkUtils.showToast(R.string.tick_beyond_success);
        }
        // The sent item takes its num from the giftList entry with the same id, and payListener is
        // told once; with no matching entry it is not notified.
        for(GiftItem item : giftList)
        {
            if(giftItem.id.equals(item.id)){
                giftItem.num = item.num;
                payListener.onGiftSent(giftItem, datas, billid);
                break;
            }
        }
    }
}
