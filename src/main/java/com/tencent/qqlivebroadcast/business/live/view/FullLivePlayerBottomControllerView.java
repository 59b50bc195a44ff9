/*
 * Builds the full live player's bottom control bar from an inflated layout and two popup windows,
 * a more-options list and a definition picker, and turns taps into events for the attached
 * EventSink. initView must run before anything else, because it fills every view and popup field
 * that onClick and onGiftSent use. Incoming events arrive through onGiftSent, which caches the
 * latest VideoInfo, posts refresh tasks on handler and shows or hides unicomFreeImage. It then
 * forwards every event to the praise icon, the definition view and the more list. attach stores
 * the sink in listener and also hands it to those two child views, so their own taps reach the
 * same sink.
 */
package com.tencent.qqlivebroadcast.business.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.DialogUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.adapter.SelectorCallback;
import com.tencent.qqlivebroadcast.business.player.adapter.SelectorViewHolder;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.model.VideoDefinition;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerBottomControllerView;
import com.tencent.qqlivebroadcast.business.player.view.ButtonStyle;
import com.tencent.qqlivebroadcast.business.player.view.ControlVisibilityListener;
import com.tencent.qqlivebroadcast.business.player.view.LivePraiseIconView;
import com.tencent.qqlivebroadcast.business.player.view.PlayerDefinitionView;
import com.tencent.qqlivebroadcast.business.player.view.PlayerMoreListView;
import com.tencent.qqlivebroadcast.business.remind.config.RemindHelper;
import com.tencent.qqlivebroadcast.business.share.util.ShareUtil;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierToast;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.LivePlayerClosePropsEffectClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.LivePlayerMoreBtnClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.LivePlayerPresentBoxOpenCloseClickReportObj;

import java.util.ArrayList;

// 主要负责原播放区域下导航栏的事件交互，包括分享,更多，赠送等
public class FullLivePlayerBottomControllerView extends BasePlayerBottomControllerView
        implements View.OnClickListener, SelectorCallback, ControlVisibilityListener {
    /**
     * Shown instead of giftButton when animOn is set without presentAnimOn, and handed every event
     * that reaches onGiftSent.
     */
    private LivePraiseIconView praiseIconView;
    Button definitionButton;
    /**
     * Payload of the latest event 2 or 20000; while it is null, every report that needs a pid is
     * skipped.
     */
    VideoInfo videoInfo;

    private PlayerMoreListView moreListView;
    private ImageButton moreButton;

    private View morePopupView;
    private PopupWindow morePopup;

    private ImageButton shareButton;
    private ImageButton giftButton;

    /**
     * Both heights are re-measured each time their popup opens, so the placement follows the
     * popup's current content.
     */
    private int morePopupHeight;
    private int definitionPopupHeight;

    private View definitionPopupView;
    PopupWindow definitionPopup;
    private ImageView unicomFreeImage;
    /**
     * Context kept from initView for dp-to-pixel conversion and for RemindHelper.
     */
    private Context context3;
    private PlayerDefinitionView definitionView;
    /**
     * Set when a gift tap was actually sent to a sink, and cleared by the first later event 10005,
     * which then reports the box as closed.
     */
    private boolean giftSent;

    @Override
    public long getDrawingTime() {
        return super.getDrawingTime();
    }

    public FullLivePlayerBottomControllerView(Context context) {
        super(context);
    }

    public FullLivePlayerBottomControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout, so the findViewById calls below
        // search it.
        LayoutInflater.from(context).inflate(R.layout.layout_full_live_player_bottom_controller_view, this);
        context3=context;
        shareButton = (ImageButton)findViewById(R.id.imageButtonShare);
        praiseIconView = (LivePraiseIconView)findViewById(R.id.button_live_prise);
        shareButton.setOnClickListener(this);
        // INVISIBLE rather than GONE, so the hidden share button still keeps its space in the bar.
        if(ShareUtil.noSharerReady())
        {
            shareButton.setVisibility(INVISIBLE);
        }
        giftButton = (ImageButton) findViewById(R.id.btn_gift);
        giftButton.setOnClickListener(this);

        // Inflated with no parent, so this content is not part of the bar and appears only through
        // morePopup.
        morePopupView = LayoutInflater.from(context).inflate(R.layout.layout_full_live_player_select_more_pop_window,null);

        moreListView = (PlayerMoreListView) morePopupView.findViewById(R.id.selector_player_more_view);
        // Item taps in the more list come back to onItemClick.
        moreListView.setSelectListener(this);

        // The true argument makes the popup focusable. Together with outside-touchable and the
        // non-null background set below, this lets a tap outside the popup dismiss it.
        morePopup = new PopupWindow(morePopupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,true);
        morePopup.setTouchable(true);
        morePopup.setOutsideTouchable(true);

        morePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        definitionPopupView = LayoutInflater.from(context).inflate(R.layout.layout_full_live_player_definition_pop_window,null);

        definitionView = (PlayerDefinitionView) definitionPopupView.findViewById(R.id.player_definition_view);
        // Definition changes are reported back to this view. A tap on the picker goes to a
        // DismissPopupListener built with this view.
        definitionView.setChangeListener(this);
        definitionView.setOnClickListener(new DismissPopupListener(this));

        definitionPopup = new PopupWindow(definitionPopupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,true);
        definitionPopup.setTouchable(true);
        definitionPopup.setOutsideTouchable(true);

        definitionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        moreButton = (ImageButton)findViewById(R.id.imageButtonPlayerMore);
        moreButton.setOnClickListener(this);
        definitionButton = (Button)findViewById(R.id.btnLiveDifinition);
        definitionButton.setOnClickListener(this);
        unicomFreeImage=(ImageView)findViewById(R.id.img_unicom_free);
        unicomFreeImage.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.img_unicom_free:{
                CarrierToast.showFreeText();
                break;
            }
            case R.id.btnLiveDifinition:{

                // Measuring with UNSPECIFIED gives the popup's natural height before it is shown,
                // which is needed to place it above the button.
                definitionPopupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                definitionPopupHeight = definitionPopupView.getMeasuredHeight();

                int[] loc = new int[2];
                view.getLocationOnScreen(loc);

                // The popup's top-left corner is set 7dp left of the button and its full height
                // plus 10dp above the button's top. For example, with the button top at y=1000, a
                // popup height of 300 and 10dp equal to 30px, the popup goes at y=670.
                definitionPopup.showAtLocation(view, Gravity.NO_GRAVITY,
                        loc[0] - DisplayUtils.dpToPx(context3, 7), loc[1] - definitionPopupHeight - DisplayUtils.dpToPx(context3, 10));
                DialogUtils.setFullScreen(definitionPopup, false);
                break;
            }
            case R.id.imageButtonPlayerMore:{
                morePopupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                morePopupHeight = morePopupView.getMeasuredHeight();

                int[] loc = new int[2];
                view.getLocationOnScreen(loc);

                // Shifted left by one button width. For example, a button at x=900 with a width of
                // 120 puts the popup at x=780, still 10dp above the bar.
                morePopup.showAtLocation(view, Gravity.NO_GRAVITY,
                        loc[0] - view.getWidth(), loc[1] - morePopupHeight - DisplayUtils.dpToPx(context3, 10));

                DialogUtils.setFullScreen(morePopup, false);

                // report
                new LivePlayerMoreBtnClickReportObj().report();
                break;
            }
            case R.id.imageButtonShare:{

                // A share tap only emits event 10600; with no sink attached, nothing happens.
                if (listener != null) {
                    listener.consume(Event.create(10600));
                }

                break;
            }
            case R.id.btn_gift:{

                // giftSent is set only when the event really went out, so a later 10005 reports a
                // close only for an open that was sent.
                if (listener != null) {
                    listener.consume(Event.create(10700));

                    giftSent=true;
                }
                // The open report needs the pid, so it is skipped until a VideoInfo has arrived.
                if (videoInfo != null) {
                    new LivePlayerPresentBoxOpenCloseClickReportObj(videoInfo.getPid(), true).report();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * presentAnimOn together with a known video shows only the gift button. Otherwise animOn shows
     * only the praise icon, and if neither holds both are gone. The more list is told
     * presentAnimOn in every case, even when videoInfo is null.
     */
    protected void setLiveControlVisibility(boolean presentAnimOn, boolean animOn) {
        if (presentAnimOn && videoInfo != null) {
            giftButton.setVisibility(VISIBLE);
            praiseIconView.setVisibility(GONE);
        } else if(animOn)
        {
            giftButton.setVisibility(GONE);
            praiseIconView.setVisibility(VISIBLE);
        }
        else
        {
            giftButton.setVisibility(GONE);
            praiseIconView.setVisibility(GONE);
        }
        moreListView.setGiftAnimOn(presentAnimOn);
    }

    @Override
    public boolean onGiftSent(Event event) {
        super.onGiftSent(event);
        // Each case updates this view's own state. After the switch, every event, handled or not,
        // is passed on to the child views.
        switch (event.getType()) {
            case 2:{

                // BottomRefreshTask is posted to handler rather than run here, and only for a
                // non-null VideoInfo.
                videoInfo = (VideoInfo) event.getPayload();
                if (videoInfo != null) {
                    handler.post(new BottomRefreshTask(this));
                }
                break;
            }
            case 20000:{

                // Event 20000 only replaces the cached VideoInfo and triggers no refresh.
                videoInfo = (VideoInfo) event.getPayload();

                break;
            }
            case 401:{
                if (shouldShowControls()) {
                    handler.post(new DefinitionUpdateTask(this, event));
                }
                break;
            }
            case 10005:{
                // giftSent is cleared before reporting, so repeated 10005 events report the close
                // only once per sent open.
                if(giftSent)
                {
                    giftSent=false;
                    if (videoInfo != null) {
                        new LivePlayerPresentBoxOpenCloseClickReportObj(videoInfo.getPid(), false).report();
                    }
                }
                break;
            }
            case 10010:
            {
                // A null payload is ignored. Otherwise the current definition tag is handed to a
                // new RemindHelper.
                VideoDefinition vd = (VideoDefinition) event.getPayload();

                if (vd != null) {
                    new RemindHelper(context3).setDefinition(vd.getCurrentTag());
                }
                break;
            }
            case 30604:
            {
                // The instanceof check also filters out a null payload.
                if( event.getPayload() instanceof LivePollModel) {
                    LivePollModel livePollModel = (LivePollModel) event.getPayload();
                    handler.post(new PollRefreshTask(this, livePollModel));
                }
                break;
            }
            case 30004:{
                Object obj = event.getPayload();
                // A payload that is not a Boolean, null included, leaves the icon unchanged.
                if (obj instanceof Boolean) {
                    if ((Boolean) obj) {
                        unicomFreeImage.setVisibility(View.VISIBLE);

                    } else {
                        unicomFreeImage.setVisibility(View.GONE);
                    }

                }

                break;
            }
            default:
                break;
        }
        // The praise icon gets every event unconditionally. The other two children are
        // null-checked.
        praiseIconView.onGiftSent(event);

        if(definitionView != null && shouldShowControls())
            definitionView.onGiftSent(event);

        if(moreListView != null)
            moreListView.onGiftSent(event);

        return false;
    }

    private boolean shouldShowControls() {
        boolean shouldShow =true;
        return shouldShow;
    }

    @Override
    public void attach(EventSink eventSink) {
        listener = eventSink;

        if(definitionView != null)
            definitionView.attach(eventSink);

        if(moreListView != null)
            moreListView.attach(eventSink);
    }

    @Override
    public void onItemClick(int position, Context item, SelectorViewHolder viewHolder, ArrayList<ButtonStyle> adapter) {

        // Only item id 0 is handled. It toggles the button, closes the more popup and sends event
        // 10702 carrying the new selected state.
        switch (viewHolder.itemId)
        {
            case 0:{

                if (listener != null) {
                    // The text is chosen from the state before the toggle: a selected button gets
                    // iconWidth and an unselected one gets iconHeight, from the ButtonStyle at the
                    // same position.
                    if(viewHolder.button.isSelected())
                        viewHolder.button.setText(adapter.get(position).iconWidth);
                    else
                        viewHolder.button.setText(adapter.get(position).iconHeight);

                    viewHolder.button.setSelected(!viewHolder.button.isSelected());

                    if(listener != null)
                    {
                        // The popup is dismissed before the event is sent.
                        if(morePopup != null && morePopup.isShowing()) {
                            morePopup.dismiss();
                        }
                        listener.consume(Event.create(10702, viewHolder.button.isSelected()));
                    }

                }
                if(videoInfo != null)
                {
                    // With no listener the toggle above is skipped, so the report carries the
                    // unchanged selected state.
                    new LivePlayerClosePropsEffectClickReportObj(videoInfo.getPid(), viewHolder.button.isSelected()).report();
                }
                break;
            }
            default: break;
        }
    }

    @Override
    public void onDismiss2() {
        if(moreButton != null)
        {
            // GONE removes the more button from the bar's layout, not only from sight.
            moreButton.setVisibility(GONE);
        }
    }

    @Override
    public void onDismiss() {
        // Closes the definition popup only when it is showing, so repeated calls do nothing.
        if (definitionPopup != null && definitionPopup.isShowing()) {
            definitionPopup.dismiss();
        }
    }
}
