/*
 * Binds views of an inflated layout to fields of a PersonMainFragment and later releases them,
 * following the ButterKnife Unbinder contract. The constructor looks up each view by resource id
 * inside the given root view, type-checks most of them, and stores them on the fragment while
 * remembering the fragment in target. unbind clears the same set of fields and forgets the
 * fragment. target doubles as the flag that bindings are live, so the constructor must run first
 * and unbind may succeed only once per instance.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.personal.receivedgift.ReceivedGiftView;
import com.tencent.qqlivebroadcast.business.personal.view.CarrierView;
import com.tencent.qqlivebroadcast.business.personal.view.PersonalMyLiveView;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollView;

/**
 * Each instance serves one fragment and one root view, since the constructor is the only place
 * lookups happen; binding a newly inflated layout needs a new instance.
 */
public class PersonMainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from the end of construction until unbind; null afterwards marks the bindings as
     * cleared and makes any further unbind call throw.
     */
    private PersonMainFragment target;

    @UiThread
    public PersonMainFragment_ViewBinding(PersonMainFragment target, View source) {
        this.target = target;

        // findRequiredView returns a plain View without casting, so mHeadLayout must be declared
        // as View for this assignment to compile.
        target.mHeadLayout = Utils.findRequiredView(source, R.id.linearlayout_head, "field 'mHeadLayout'");
        // findRequiredViewAsType also casts to the given class. If the view under that id has
        // another type, it throws IllegalStateException naming the field at bind time, instead of
        // failing later on first use.
        target.ivMsgList = Utils.findRequiredViewAsType(source, R.id.button_msg_list, "field 'ivMsgList'", ImageView.class);
        target.mTXImageAvatar = Utils.findRequiredViewAsType(source, R.id.tximage_avatar, "field 'mTXImageAvatar'", LiveTXImageView.class);
        target.threeLineView = Utils.findRequiredViewAsType(source, R.id.person_3line_view, "field 'threeLineView'", LinearLayout.class);
        target.fourLineView = Utils.findRequiredViewAsType(source, R.id.person_4line_view, "field 'fourLineView'", LinearLayout.class);

        target.mTextViewAccountName = Utils.findRequiredViewAsType(source, R.id.textview_accountname, "field 'mTextViewAccountName'", TextView.class);
        target.mTextZanTotal = Utils.findRequiredViewAsType(source, R.id.text_zan_sum, "field 'mTextZanTotal'", TextView.class);
        target.mTextFans = Utils.findRequiredViewAsType(source, R.id.text_fans_sum, "field 'mTextFans'", TextView.class);
        target.mTextPlayTotal = Utils.findRequiredViewAsType(source, R.id.text_watcher_sum, "field 'mTextPlayTotal'", TextView.class);
        // The class argument sets both the runtime check and the static type of the result, so
        // changing a field's declared type means changing the class passed here as well.
        target.mTXImageBackground = Utils.findRequiredViewAsType(source, R.id.tximage_background, "field 'mTXImageBackground'", ImageView.class);
        target.rlMatchRank = Utils.findRequiredViewAsType(source, R.id.rl_actor_match_rank, "field 'rlMatchRank'", RelativeLayout.class);
        target.rlShareTips = Utils.findRequiredViewAsType(source, R.id.rl_share_tips, "field 'rlShareTips'", RelativeLayout.class);
        target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
        target.llMatch = Utils.findRequiredViewAsType(source, R.id.ll_match, "field 'llMatch'", LinearLayout.class);
        target.rlMsgList = Utils.findRequiredViewAsType(source, R.id.rl_msg_list, "field 'rlMsgList'", RelativeLayout.class);


        // tvMatchRank is read from tv_actor_match_rank inside the rlMatchRank container bound
        // above; lookups search the whole source tree, so nesting order does not matter here.
        target.tvMatchName = Utils.findRequiredViewAsType(source, R.id.match_name, "field 'tvMatchName'", TextView.class);
        target.tvMatchArea = Utils.findRequiredViewAsType(source, R.id.match_area, "field 'tvMatchArea'", TextView.class);
        target.tvMatchRank = Utils.findRequiredViewAsType(source, R.id.tv_actor_match_rank, "field 'tvMatchRank'", TextView.class);

        // mGiftScrollView is a custom view type; the same cast check applies, so the layout must
        // declare exactly that class or a subclass of it.
        target.mGiftScrollView = Utils.findRequiredViewAsType(source, R.id.gift_scroll_view, "field 'mGiftScrollView'", ReceivedGiftView.class);
        // Four numbered columns each have a value text, a title text (below) and a container
        // (further down), looked up separately. Adding a column needs three lookups here and three
        // matching nulls in unbind.
        target.tvFristColumn = Utils.findRequiredViewAsType(source, R.id.tv_frist_column, "field 'tvFristColumn'", TextView.class);
        target.tvSecondColumn = Utils.findRequiredViewAsType(source, R.id.tv_second_column, "field 'tvSecondColumn'", TextView.class);
        target.tvThridColumn = Utils.findRequiredViewAsType(source, R.id.tv_thrid_column, "field 'tvThridColumn'", TextView.class);
        target.tvFourthColumn = Utils.findRequiredViewAsType(source, R.id.tv_fourth_column, "field 'tvFourthColumn'", TextView.class);
        target.tvFristColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_frist_column_title, "field 'tvFristColumnTitle'", TextView.class);
        target.tvSecondColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_column_title, "field 'tvSecondColumnTitle'", TextView.class);
        target.tvThridColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_thrid_column_title, "field 'tvThridColumnTitle'", TextView.class);
        target.tvFourthColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_fourth_column_title, "field 'tvFourthColumnTitle'", TextView.class);


        // Column containers are RelativeLayouts, distinct from the TextViews inside them, so
        // visibility of a whole column can be set apart from its text.
        target.rlFristColumn = Utils.findRequiredViewAsType(source, R.id.rl_frist_column, "field 'rlFristColumn'", RelativeLayout.class);
        target.rlSecondColumn = Utils.findRequiredViewAsType(source, R.id.rl_second_column, "field 'rlSecondColumn'", RelativeLayout.class);
        target.rlThridColumn = Utils.findRequiredViewAsType(source, R.id.rl_thrid_column, "field 'rlThridColumn'", RelativeLayout.class);
        target.rlFourthColumn = Utils.findRequiredViewAsType(source, R.id.rl_fourth_column, "field 'rlFourthColumn'", RelativeLayout.class);

        target.mTXImageMatchIcon = Utils.findRequiredViewAsType(source, R.id.match_icon, "field 'mTXImageMatchIcon'", LiveTXImageView.class);

        target.tvActorId = Utils.findRequiredViewAsType(source, R.id.tv_actor_id, "field 'tvActorId'", TextView.class);
        target.rlHeadSpace = Utils.findRequiredViewAsType(source, R.id.rl_head_space, "field 'rlHeadSpace'", RelativeLayout.class);
        target.ivActorSex = Utils.findRequiredViewAsType(source, R.id.iv_actor_sex, "field 'ivActorSex'", ImageView.class);
        // personalMyLiveView and mTipsView are custom views and are bound only by reference; none
        // of their methods are called here, so their own setup is left to the fragment.
        target.personalMyLiveView = Utils.findRequiredViewAsType(source, R.id.person_my_live, "field 'personalMyLiveView'", PersonalMyLiveView.class);
        target.mTipsView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'mTipsView'", CommonTipsView.class);
        // Like mHeadLayout, rlModify is bound as a plain View with no type check, so its field
        // must be declared as View.
        target.rlModify = Utils.findRequiredView(source, R.id.rl_motify, "field 'rlModify'");

        target.fourthLine = Utils.findRequiredViewAsType(source, R.id.fourth_line, "field 'fourthLine'", ImageView.class);
		target.rlMyEarning = Utils.findRequiredViewAsType(source, R.id.rl_my_earning, "field 'rlMyEarning'", RelativeLayout.class);
		target.mTextEarningAmount = Utils.findRequiredViewAsType(source, R.id.tv_my_earning_value, "field 'mTextEarningAmount'", TextView.class);
		// flMyEarning is untyped while rlMyEarning above is a RelativeLayout. Each entry row in
		// this block pairs a typed container with either a value TextView or an untyped wrapper.
		target.flMyEarning = Utils.findRequiredView(source, R.id.fl_my_earning, "field 'flMyEarning'");


        target.rlMyFansRankList = Utils.findRequiredViewAsType(source, R.id.rl_my_fans_rank_list, "field 'rlMyFansRankList'", RelativeLayout.class);
        // Same untyped pattern as flMyEarning, so any layout type under fl_my_fans_rank_list binds
        // without error.
        target.flMyFansRankList = Utils.findRequiredView(source, R.id.fl_my_fans_rank_list, "field 'flMyFansRankList'");

		target.rlMyAccount = Utils.findRequiredViewAsType(source, R.id.rl_my_account, "field 'rlMyAccount'", RelativeLayout.class);
		target.tvMyAccount = Utils.findRequiredViewAsType(source, R.id.tv_my_account_value, "field 'tvMyAccount'", TextView.class);
		target.rlMyMsgList = Utils.findRequiredViewAsType(source, R.id.rl_my_msg_list, "field 'rlMyMsgList'", RelativeLayout.class);
		target.tvMyMsgList = Utils.findRequiredViewAsType(source, R.id.tv_my_msg_value, "field 'tvMyMsgList'", TextView.class);

        target.rlSettings = Utils.findRequiredViewAsType(source, R.id.rl_my_settings, "field 'rlSettings'", RelativeLayout.class);

        target.rlMatchArea = Utils.findRequiredViewAsType(source, R.id.rl_match_area, "field 'rlMatchArea'", RelativeLayout.class);
        target.rlMatchTag = Utils.findRequiredViewAsType(source, R.id.rl_match_tag, "field 'rlMatchTag'", RelativeLayout.class);
        target.tvMacthTag = Utils.findRequiredViewAsType(source, R.id.tv_match_tag, "field 'tvMacthTag'", TextView.class);
        // The three fan avatar slots each pair a RelativeLayout container with a LiveTXImageView,
        // indexed 1 to 3 in both ids and field names.
        target.rlFansAavater1 = Utils.findRequiredViewAsType(source, R.id.rl_fans_avatar1, "field 'rlFansAavater1'", RelativeLayout.class);
        target.rlFansAavater2 = Utils.findRequiredViewAsType(source, R.id.rl_fans_avatar2, "field 'rlFansAavater2'", RelativeLayout.class);
        target.rlFansAavater3 = Utils.findRequiredViewAsType(source, R.id.rl_fans_avatar3, "field 'rlFansAavater3'", RelativeLayout.class);
        target.fansAavater1 = Utils.findRequiredViewAsType(source, R.id.tximage_fans_avatar1, "field 'fansAavater1'", LiveTXImageView.class);
        target.fansAavater2 = Utils.findRequiredViewAsType(source, R.id.tximage_fans_avatar2, "field 'fansAavater2'", LiveTXImageView.class);
        target.fansAavater3 = Utils.findRequiredViewAsType(source, R.id.tximage_fans_avatar3, "field 'fansAavater3'", LiveTXImageView.class);
        // The scroll container is a custom PullScrollView; all other bound views are looked up in
        // source rather than in this view, so its content need not be inflated first.
        target.svPersonmain = Utils.findRequiredViewAsType(source, R.id.sroll_personmain, "field 'svPersonmain'", PullScrollView.class);
        target.carrierView = Utils.findRequiredViewAsType(source, R.id.carrier_view, "field 'carrierView'", CarrierView.class);



        // Title bar views come last, but lookup order has no effect on the result because each
        // call searches source independently.
        target.ivFansBlank = Utils.findRequiredViewAsType(source, R.id.iv_fans_blank, "field 'ivFansBlank'", ImageView.class);
        target.flShadow = Utils.findRequiredViewAsType(source, R.id.fl_shadow, "field 'flShadow'", FrameLayout.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_name, "field 'tvTitleName'", TextView.class);
        target.rlTitlerbar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitlerbar'", RelativeLayout.class);
        target.ivModify = Utils.findRequiredViewAsType(source, R.id.button_modify, "field 'ivModify'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.button_share, "field 'ivShare'", ImageView.class);
        target.flTitlbar = Utils.findRequiredViewAsType(source, R.id.fl_titlebar, "field 'flTitlbar'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so this.target can be cleared first while the fields are still
        // reachable for nulling.
        PersonMainFragment target = this.target;
        // A second call, or a call after target was cleared, fails here before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field writes so that the binding counts as released as soon as the
        // check passes.
        this.target = null;

        // Each field set in the constructor is nulled here so the fragment stops referencing the
        // old view hierarchy. A field added to the constructor must also be added here, or it
        // keeps its view reachable after unbind.
        target.mHeadLayout = null;
        target.ivMsgList = null;
        target.mTXImageAvatar = null;
        target.threeLineView = null;
        target.fourLineView = null;

        target.mTextViewAccountName = null;
        target.mTextZanTotal = null;
        target.mTextFans = null;
        target.mTextPlayTotal = null;
        target.mTXImageBackground = null;
        target.rlMatchRank = null;
        target.rlShareTips = null;
        target.rlShare = null;
        target.llMatch = null;
        target.rlMsgList = null;
        target.tvMatchName = null;
        target.tvMatchArea = null;
        target.tvMatchRank = null;

        target.mGiftScrollView = null;
        target.tvFristColumn = null;
        target.tvSecondColumn = null;
        target.tvThridColumn = null;
        target.tvFourthColumn = null;
        target.tvFristColumnTitle = null;
        target.tvSecondColumnTitle = null;
        target.tvThridColumnTitle = null;
        target.tvFourthColumnTitle = null;

        target.rlFristColumn = null;
        target.rlSecondColumn = null;
        target.rlThridColumn = null;
        target.rlFourthColumn = null;

        target.mTXImageMatchIcon = null;


        // Unlike the constructor, the fields here are not strictly grouped by their layout
        // sections; order does not matter because the writes are independent.
        target.tvActorId = null;
        target.rlHeadSpace = null;
        target.ivActorSex = null;

        target.personalMyLiveView = null;
        target.mTipsView = null;
        target.rlModify = null;
        target.fourthLine = null;
        target.rlMyEarning = null;
        target.mTextEarningAmount = null;
        target.flMyEarning = null;
        target.rlMyFansRankList = null;
        target.flMyFansRankList = null;
        target.rlMyAccount = null;
        target.tvMyAccount = null;
        target.rlMyMsgList = null;
        target.tvMyMsgList = null;
        target.rlSettings = null;
        target.rlMatchArea = null;
        target.rlMatchTag = null;
        target.tvMacthTag = null;
        target.rlFansAavater1 = null;
        target.rlFansAavater2 = null;
        target.rlFansAavater3 = null;
        target.fansAavater1 = null;
        target.fansAavater2 = null;
        target.fansAavater3 = null;
        target.svPersonmain = null;
        target.carrierView = null;
        target.ivFansBlank = null;
        target.flShadow = null;
        target.tvTitleName = null;
        target.rlTitlerbar = null;
        target.ivModify = null;
        target.ivShare = null;
        // This is the last of the fields bound in the constructor; after this line the fragment
        // holds no view references from this binding.
        target.flTitlbar = null;
    }
}
