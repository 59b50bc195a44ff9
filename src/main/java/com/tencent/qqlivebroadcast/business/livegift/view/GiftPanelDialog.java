/*
 * Bottom-anchored dialog that holds a gift purchase list and an actor choice view, and switches
 * between them. The constructors only store settings. onCreate inflates both views from stubs,
 * builds a GiftActorEntry from the request type, sizes and places the window, then asks
 * GiftPanelPresenter to load gifts. The GiftListListener callback onGiftListLoaded shows the actor
 * chooser when a star list comes back, and picking an actor switches back to the gift list. Send
 * results are passed on to the caller's GiftSendListener.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.livegift.effect.GiftListListener;
import com.tencent.qqlivebroadcast.business.livegift.effect.GiftPanelPresenter;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftActorEntry;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftPanelViewTheme;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftSendRequest;
import com.tencent.qqlivebroadcast.business.livegift.helper.LiveGiftTextHelper;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;

import java.util.List;

/**
 * 礼物面板Dialog
 */
public class GiftPanelDialog extends Dialog implements GiftListListener, ActorSelectListener, GiftPanelCallback {
    private Context mContext;
    private ActorInfo mActorInfo;
    private ActorItem mActorItem;
    private PurchaseGiftListView mPurchaseGiftListView;
    private GiftPanelViewTheme mGiftPanelViewTheme;
    private GiftSendActorChoiceView mGiftSendActorChoiceView;

    /**
     * Column and row counts of the gift grid, passed to updateAdapterRange in onCreate.
     */
    private int mGiftListColNum;
    private int mGiftListRowNum;

    /**
     * Column and row counts of the actor choice view, passed to refreshRange in onCreate.
     */
    private int mStarSelectColNum;
    private int mStarSelectRowNum;

    /**
     * Types 0 and 1 key the gift request by mPid, and type 2 by the actor's account id. Any other
     * value leaves mGiftListReqInfo null.
     */
    private int mGiftListReqType;
    private int mGiftListReqSubType;
    private GiftSendListener mGiftDialogListener;
    /**
     * Built in onCreate and possibly null. While it is null, onGiftRequestCompleted never
     * dismisses the dialog.
     */
    private GiftActorEntry mGiftListReqInfo;
    private GiftPanelPresenter mGiftPanelPresenter;

    /**
     * Panel height in pixels. A value of 0 or less keeps the layout's own height.
     */
    private int mDialogHeight;
    private String mPid;

    /**
     * Public path with defaults: white theme, request type 2 and subtype 0. Grid sizes and height
     * stay 0 and mPid stays null, so the request uses the actor's account id.
     */
    public GiftPanelDialog(Context context, ActorInfo info, GiftSendListener listener) {
        super(context, R.style.LiveGiftDialog);
        this.mGiftPanelViewTheme = GiftPanelViewTheme.WHITE;
        mGiftListReqType = 2;
        mGiftListReqSubType = 0;
        mContext = context;
        mGiftPanelPresenter = new GiftPanelPresenter(context, this);
        mGiftDialogListener = listener;
        mActorInfo = info;
    }

    GiftPanelDialog(Context context, ActorInfo actorInfo, ActorItem actor, GiftSendListener listener, int mColNum, int mRowNum, int mStarColNum, int mStarRowNum, int giftListReqType, int giftListReqSubType, int height, String pid, GiftPanelViewTheme theme) {
        // The builder path takes every setting explicitly and uses a different dialog style
        // resource from the public constructor.
        super(context, R.style.NoDimLiveGiftDialog);
        mContext = context;
        mGiftPanelPresenter = new GiftPanelPresenter(context, this);
        mGiftDialogListener = listener;
        mActorInfo = actorInfo;
        mActorItem = actor;
        mGiftListColNum = mColNum;
        mGiftListRowNum = mRowNum;

        mStarSelectColNum = mStarColNum;
        mStarSelectRowNum = mStarRowNum;

        mGiftPanelViewTheme = theme;
        mGiftListReqType = giftListReqType;
        mGiftListReqSubType = giftListReqSubType;
        mDialogHeight = height;
        mPid = pid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_live_gift_dialog);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.root_live_gift_dialog);
        // Taps on the root layout dismiss the dialog through DismissOnClickListener.
        rl.setOnClickListener(new DismissOnClickListener(this));
        ViewStub viewStub = (ViewStub) findViewById(R.id.gift_list_view);

        // A ViewStub can be inflated only once. That holds because onCreate runs once per dialog
        // instance.
        mPurchaseGiftListView = (PurchaseGiftListView) viewStub.inflate();
        ViewStub starSelectViewStub = (ViewStub) findViewById(R.id.send_gift_actor_list_view);
        mGiftSendActorChoiceView = (GiftSendActorChoiceView) starSelectViewStub.inflate();
        // The chooser starts hidden; onGiftListLoaded decides which view is visible.
        mGiftSendActorChoiceView.setVisibility(View.GONE);
        mGiftSendActorChoiceView.setListener(this);
        mGiftSendActorChoiceView.refreshRange(mStarSelectColNum, mStarSelectRowNum);
        mGiftSendActorChoiceView.setTheme(mGiftPanelViewTheme);

        mPurchaseGiftListView.setListener(this);
        mPurchaseGiftListView.setTheme(mGiftPanelViewTheme);
        // The title starts as the generic support text with no actor name; onActorSelected
        // replaces it.
        mPurchaseGiftListView.setTitle(mContext.getResources().getString(R.string.actor_support_send_gift_title), "");
        mPurchaseGiftListView.updateAdapterRange(mGiftListColNum, mGiftListRowNum);

        switch (mGiftListReqType) {
            case 0:
            case 1:
                mGiftListReqInfo = new GiftActorEntry(mActorInfo, mGiftListReqType, mGiftListReqSubType, mPid);
                break;
            case 2:
                // Every link from mActorInfo to account must be non-null. Otherwise no entry is
                // built and loadGifts receives null.
                if (mActorInfo != null && mActorInfo.userinfo != null && mActorInfo.userinfo.account != null) {
                    mGiftListReqInfo = new GiftActorEntry(mActorInfo, mGiftListReqType, mGiftListReqSubType, mActorInfo.userinfo.account.id);
                }
                break;
            default:
                break;
        }

        // The panel's height is overridden only when a positive height was configured.
        if (mDialogHeight > 0) {
            PlayerGiftPanelView v = (PlayerGiftPanelView) rl.findViewById(R.id.layout_live_gift_panel);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
            params.height = mDialogHeight;
            v.setLayoutParams(params);
        }

        Window window = GiftPanelDialog.this.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // Immersive fullscreen flags hide the status and navigation bars while the panel is up.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Full width with wrapped height, anchored to the bottom edge of the screen.
        attr.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        attr.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attr);
        window.setGravity(Gravity.BOTTOM);

        // Loading runs last, after both views exist, because onGiftListLoaded uses them directly.
        mGiftPanelPresenter.loadGifts(mGiftListReqInfo);
    }

    @Override
    public void onGiftListLoaded(List<GiftItemLive> gifts, List<ActorItem> starlist) {
        // A non-empty star list means an actor must be picked first. The list is made INVISIBLE so
        // it keeps its layout space behind the chooser. Gift data is bound in both cases, with the
        // flag telling the list whether a choice is still pending.
        boolean isNeedSelectStar = false;
        if (starlist != null && starlist.size() > 0) {
            isNeedSelectStar = true;
            //的确需要星选，主动打开选择星选界面，等待用户选择
            mGiftSendActorChoiceView.setVisibility(View.VISIBLE);
            mPurchaseGiftListView.setVisibility(View.INVISIBLE);
            mGiftSendActorChoiceView.setActors(starlist);
        } else {
            //不需要星选，恢复正常购买界面
            mGiftSendActorChoiceView.setVisibility(View.INVISIBLE);
            mPurchaseGiftListView.setVisibility(View.VISIBLE);
        }

        mPurchaseGiftListView.bindGiftData(mGiftListReqInfo, gifts, isNeedSelectStar);
    }

    @Override
    public void onActorSelected(ActorItem actor) {
        // A null actor skips the actor and title update but still switches back to the gift list
        // below.
        if (actor != null) {
            mPurchaseGiftListView.setActor(actor);
            // The title becomes the send-gift text plus the actor's name as transformed by
            // LiveGiftTextHelper.
            mPurchaseGiftListView.setTitle(BroadcastApplication.getAppContext().getResources().getString(R.string.box_send_gift), LiveGiftTextHelper.transform(actor.name));

        }
        //主动打开送礼面板
        mGiftSendActorChoiceView.setVisibility(View.INVISIBLE);
        mPurchaseGiftListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showActorChoice() {
        //主动打开选择星选界面，供用户选择
        mGiftSendActorChoiceView.setVisibility(View.VISIBLE);
        mPurchaseGiftListView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideActorChoice() {

    }

    @Override
    public void onGiftRequestCompleted(GiftActorEntry currentGiftActorKey, ActorItem actor, GiftItemLive gift) {
        // Closes the panel after a completed request only when it is showing and the entry's rank
        // is 2. Any other rank leaves it open for more sends.
        if (isShowing() && mGiftListReqInfo != null) {
            if (mGiftListReqInfo.getRank() == 2) {
                this.dismiss();
            }
        }
    }

    @Override
    public void onGiftSent(GiftSendRequest request) {
        // On success, the order id and count go out through sendGiftWithCount.
        if (this.mGiftDialogListener != null && request != null) {
            mGiftDialogListener.sendGiftWithCount(request.getActorItem(), request.getGift(), request.getOrderId(), request.getCount());
        }
    }

    @Override
    public void onGiftFailed(GiftSendRequest request) {
        // On failure, the request's index and text go out through sendGift instead.
        if (this.mGiftDialogListener != null && request != null) {
            mGiftDialogListener.sendGift(request.getActorItem(), request.getGift(), request.getIndex(), request.getText());
        }

    }
}
