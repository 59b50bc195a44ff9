/*
 * Points ActorMainActivity's view fields at views found by id under a source view, and later
 * releases them. Each lookup goes through ButterKnife's Utils, which throws if the id is missing
 * and, for typed lookups, if the view is not of the given class, so the layout must hold every id
 * listed here. unbind works once: it drops the activity reference, then nulls each field, and a
 * second call throws. The tips runnables and SetBackgroundRunnable in this package read these
 * fields, so after unbind they find null.
 */
package com.tencent.qqlivebroadcast.business.actor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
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
import com.tencent.qqlivebroadcast.view.HorizonIndicatorView;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

public class ActorMainActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity, set to null by unbind; that null is how a repeated unbind is detected.
     */
    private ActorMainActivity activity;


    /**
     * Must run on the UI thread, after the layout holding source is inflated. Fields are assigned
     * one by one, so a missing id throws with earlier fields already set and later ones unchanged.
     */
    @UiThread
    public ActorMainActivity_ViewBinding(ActorMainActivity activity, View source) {
        this.activity = activity;
        // The first three lookups return plain View, so no cast is made. The quoted text names the
        // field in the exception thrown when the id is absent. rlBack is bound from id rl_return.
        activity.rlBack = Utils.findRequiredView(source, R.id.rl_return, "field 'rlBack'");
        activity.rlReport = Utils.findRequiredView(source, R.id.rl_report, "field 'rlReport'");
        // mHeadLayout comes from linearlayout_head but is kept as a plain View, so LinearLayout
        // methods need a cast.
        activity.mHeadLayout = Utils.findRequiredView(source, R.id.linearlayout_head, "field 'mHeadLayout'");
        // The typed lookup casts to the class given, so a view of another type under this id fails
        // here instead of at a later use.
        activity.mTXImageAvatar = Utils.findRequiredViewAsType(source, R.id.tximage_avatar, "field 'mTXImageAvatar'", LiveTXImageView.class);
        activity.threeLineView = Utils.findRequiredViewAsType(source, R.id.actor_3line_view, "field 'threeLineView'", LinearLayout.class);
        activity.fourLineView = Utils.findRequiredViewAsType(source, R.id.actor_4line_view, "field 'fourLineView'", LinearLayout.class);
        // The name and three counter text views come from ids that differ from the field names,
        // for example mTextPlayTotal from text_watcher_sum.
        activity.mTextViewAccountName = Utils.findRequiredViewAsType(source, R.id.textview_accountname, "field 'mTextViewAccountName'", TextView.class);
        activity.mTextZanTotal = Utils.findRequiredViewAsType(source, R.id.text_zan_sum, "field 'mTextZanTotal'", TextView.class);
        activity.mTextFans = Utils.findRequiredViewAsType(source, R.id.text_fans_sum, "field 'mTextFans'", TextView.class);
        activity.mTextPlayTotal = Utils.findRequiredViewAsType(source, R.id.text_watcher_sum, "field 'mTextPlayTotal'", TextView.class);
        // mTXImageBackground is the view SetBackgroundRunnable later gives the blurred bitmap and
        // the CENTER_CROP scale type.
        activity.mTXImageBackground = Utils.findRequiredViewAsType(source, R.id.tximage_background, "field 'mTXImageBackground'", LiveTXImageView.class);
        // mTabLayout and mViewPager are the pair ActorTabSelectedListener keeps in step by moving
        // the pager to the selected tab's position.
        activity.mTabLayout = Utils.findRequiredViewAsType(source, R.id.actor_main_tabs, "field 'mTabLayout'", TabLayout.class);
        activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.actor_pager, "field 'mViewPager'", ViewPager.class);
        activity.tvActorAttention = Utils.findRequiredViewAsType(source, R.id.tv_actor_attention, "field 'tvActorAttention'", TextView.class);
        activity.rlActorAttention = Utils.findRequiredViewAsType(source, R.id.rl_actor_attention, "field 'rlActorAttention'", RelativeLayout.class);
        // toolbarLayout comes from id toolbarCollapse and appBarLayout from appbar. Both are
        // design-library classes, so the layout must use those classes.
        activity.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarCollapse, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        activity.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        activity.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
        // rlMatchRank is bound from rl_actor_match_rank.
        activity.rlMatchRank = Utils.findRequiredViewAsType(source, R.id.rl_actor_match_rank, "field 'rlMatchRank'", RelativeLayout.class);
        // rlShareTips here and rlOutTips below are the containers that HideShareTipsRunnable and
        // HideOutTipsRunnable set to GONE.
        activity.rlShareTips = Utils.findRequiredViewAsType(source, R.id.rl_share_tips, "field 'rlShareTips'", RelativeLayout.class);
        activity.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
        activity.llMatch = Utils.findRequiredViewAsType(source, R.id.ll_match, "field 'llMatch'", LinearLayout.class);
        // rlOutTips comes from tips_for_out and rlTipsClose from out_tips_close. Both must be
        // RelativeLayouts in the layout.
        activity.rlOutTips = Utils.findRequiredViewAsType(source, R.id.tips_for_out, "field 'rlOutTips'", RelativeLayout.class);
        activity.rlTipsClose = Utils.findRequiredViewAsType(source, R.id.out_tips_close, "field 'rlTipsClose'", RelativeLayout.class);
        // titleBarTitle is bound from title_titlebar.
        activity.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_titlebar, "field 'titleBarTitle'", TextView.class);
        activity.tvMatchName = Utils.findRequiredViewAsType(source, R.id.match_name, "field 'tvMatchName'", TextView.class);
        activity.tvMatchArea = Utils.findRequiredViewAsType(source, R.id.match_area, "field 'tvMatchArea'", TextView.class);
        activity.tvMatchRank = Utils.findRequiredViewAsType(source, R.id.tv_actor_match_rank, "field 'tvMatchRank'", TextView.class);
        activity.tvOutTips = Utils.findRequiredViewAsType(source, R.id.tv_out_tips, "field 'tvOutTips'", TextView.class);
        activity.tvShareTips = Utils.findRequiredViewAsType(source, R.id.tv_share_tips, "field 'tvShareTips'", TextView.class);
        // ivReport and ivShare are the ImageViews button_report and button_share. They are
        // separate fields from the containers rlReport and rlShare bound above.
        activity.ivReport = Utils.findRequiredViewAsType(source, R.id.button_report, "field 'ivReport'", ImageView.class);
        activity.ivShare = Utils.findRequiredViewAsType(source, R.id.button_share, "field 'ivShare'", ImageView.class);
        // ivBack is bound from iv_return, matching rlBack's rl_return.
        activity.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'ivBack'", ImageView.class);
        // Each of the four columns binds a value TextView, a title TextView and a RelativeLayout
        // container. Ids and fields keep the spellings frist and thrid, so layout and activity
        // must use them exactly.
        activity.tvFristColumn = Utils.findRequiredViewAsType(source, R.id.tv_frist_column, "field 'tvFristColumn'", TextView.class);
        activity.tvSecondColumn = Utils.findRequiredViewAsType(source, R.id.tv_second_column, "field 'tvSecondColumn'", TextView.class);
        activity.tvThridColumn = Utils.findRequiredViewAsType(source, R.id.tv_thrid_column, "field 'tvThridColumn'", TextView.class);
        activity.tvFourthColumn = Utils.findRequiredViewAsType(source, R.id.tv_fourth_column, "field 'tvFourthColumn'", TextView.class);
        // Column titles follow the same id pattern with a _title suffix.
        activity.tvFristColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_frist_column_title, "field 'tvFristColumnTitle'", TextView.class);
        activity.tvSecondColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_column_title, "field 'tvSecondColumnTitle'", TextView.class);
        activity.tvThridColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_thrid_column_title, "field 'tvThridColumnTitle'", TextView.class);
        activity.tvFourthColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_fourth_column_title, "field 'tvFourthColumnTitle'", TextView.class);
        // Column containers use the rl_ prefix on the same column names.
        activity.rlFristColumn = Utils.findRequiredViewAsType(source, R.id.rl_frist_column, "field 'rlFristColumn'", RelativeLayout.class);
        activity.rlSecondColumn = Utils.findRequiredViewAsType(source, R.id.rl_second_column, "field 'rlSecondColumn'", RelativeLayout.class);
        activity.rlThridColumn = Utils.findRequiredViewAsType(source, R.id.rl_thrid_column, "field 'rlThridColumn'", RelativeLayout.class);
        activity.rlFourthColumn = Utils.findRequiredViewAsType(source, R.id.rl_fourth_column, "field 'rlFourthColumn'", RelativeLayout.class);
        // mTXImageMatchIcon is bound from match_icon.
        activity.mTXImageMatchIcon = Utils.findRequiredViewAsType(source, R.id.match_icon, "field 'mTXImageMatchIcon'", LiveTXImageView.class);
        // mGiftScrollView must be a ReceivedGiftView, not a plain container, or the typed lookup
        // throws.
        activity.mGiftScrollView = Utils.findRequiredViewAsType(source, R.id.gift_scroll_view, "field 'mGiftScrollView'", ReceivedGiftView.class);
        activity.indicatorView = Utils.findRequiredViewAsType(source, R.id.custom_indicator, "field 'indicatorView'", HorizonIndicatorView.class);
        // ivTabLine is bound from iv_tabline.
        activity.ivTabLine = Utils.findRequiredViewAsType(source, R.id.iv_tabline, "field 'ivTabLine'", ImageView.class);
        activity.tvActorId = Utils.findRequiredViewAsType(source, R.id.tv_actor_id, "field 'tvActorId'", TextView.class);
        activity.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        activity.rlHeadSpace = Utils.findRequiredViewAsType(source, R.id.rl_head_space, "field 'rlHeadSpace'", RelativeLayout.class);
        // The support-library Toolbar class is required here; a platform Toolbar under this id
        // would fail the typed lookup.
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_titlebar, "field 'llTitleBar'", LinearLayout.class);
        activity.ivActorSex = Utils.findRequiredViewAsType(source, R.id.iv_actor_sex, "field 'ivActorSex'", ImageView.class);
        activity.rlMatchArea = Utils.findRequiredViewAsType(source, R.id.rl_match_area, "field 'rlMatchArea'", RelativeLayout.class);
        activity.rlMatchTag = Utils.findRequiredViewAsType(source, R.id.rl_match_tag, "field 'rlMatchTag'", RelativeLayout.class);
        // The field tvMacthTag is bound from id tv_match_tag. The spellings differ, so renaming
        // either one means editing this line.
        activity.tvMacthTag = Utils.findRequiredViewAsType(source, R.id.tv_match_tag, "field 'tvMacthTag'", TextView.class);
        // flShadow must be a FrameLayout.
        activity.flShadow = Utils.findRequiredViewAsType(source, R.id.fl_shadow, "field 'flShadow'", FrameLayout.class);
        // A new view field on the activity needs a lookup here and a matching null in unbind.
        activity.fourthLine = Utils.findRequiredViewAsType(source, R.id.fourth_line, "field 'fourthLine'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ActorMainActivity target = this.activity;
        // A second call finds the reference already null and throws, so unbind must run exactly
        // once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // The reference is cleared before the fields. The fields are still reached through the
        // local target.
        this.activity = null;

        // Each field set in the constructor is reset to null so the activity stops holding the
        // views. This list must match the constructor field for field.
        target.rlBack = null;
        target.rlReport = null;
        target.mHeadLayout = null;
        target.mTXImageAvatar = null;
        target.threeLineView = null;
        target.fourLineView = null;
        target.mTextViewAccountName = null;
        target.mTextZanTotal = null;
        target.mTextFans = null;
        target.mTextPlayTotal = null;
        target.mTXImageBackground = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.tvActorAttention = null;
        target.rlActorAttention = null;
        target.toolbarLayout = null;
        target.appBarLayout = null;
        target.rlTab = null;
        target.rlMatchRank = null;
        target.rlShareTips = null;
        target.rlShare = null;
        target.llMatch = null;
        target.rlOutTips = null;
        target.rlTipsClose = null;
        target.titleBarTitle = null;
        target.tvMatchName = null;
        target.tvMatchArea = null;
        target.tvMatchRank = null;
        target.tvOutTips = null;
        target.tvShareTips = null;
        target.ivReport = null;
        target.ivShare = null;
        target.ivBack = null;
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
        target.mGiftScrollView = null;
        target.indicatorView = null;
        target.ivTabLine = null;
        target.tvActorId = null;
        target.rlHead = null;
        target.rlHeadSpace = null;
        target.toolbar = null;
        target.llTitleBar = null;
        target.ivActorSex = null;
        target.rlMatchArea = null;
        target.rlMatchTag = null;
        target.tvMacthTag = null;
        target.flShadow = null;
        // After this line no field of the target points at a bound view.
        target.fourthLine = null;
    }
}
