/*
 * Static aliases for the generated R.styleable arrays, which the custom views pass to
 * obtainStyledAttributes. Each field refers to the same array instance as its R.styleable entry,
 * so a change to either array shows through both. The views read an attribute at its index in the
 * declare-styleable. Several field names differ from the styleable they refer to, so follow the
 * right-hand side to find the resource.
 */
package com.tencent.qqlivebroadcast;

/**
 * Attribute arrays that the custom views pass to obtainStyledAttributes. Each index the views
 * read is the position of that attribute in the declare-styleable of the same name.
 */
public final class StyleableAttrs {
    public static final int[] BulletView = R.styleable.BulletView;
    /**
     * The field is danmakuView, but the styleable it points to is DanmakuView.
     */
    public static final int[] danmakuView = R.styleable.DanmakuView;
    public static final int[] NORMAL_SHARE_VIEW = R.styleable.NormalShareView;
    public static final int[] RoundedRecTextView = R.styleable.RoundedRecTextView;
    public static final int[] QQLiveCircularActionMenu = R.styleable.QQLiveCircularActionMenu;
    public static final int[] VERTICAL_PLAYER_CONTROLLER = R.styleable.VerticalPlayerControllerView;
    public static final int[] PLAYER_TIME_TEXT_VIEW = R.styleable.PlayerTimeTextView;
    public static final int[] PlayerDefinitionView = R.styleable.PlayerDefinitionView;
    public static final int[] InteractionPanelView = R.styleable.InteractionPanelView;
    public static final int[] ChangeDateTimeView = R.styleable.ChangeDateTimeView;
    public static final int[] PhoneDetectRadarView = R.styleable.PhoneDetectRadarView;
    public static final int[] LiveTXImageView = R.styleable.LiveTXImageView;
    public static final int[] RoundProgressBar = R.styleable.RoundProgressBar;
    public static final int[] PULL_TO_REFRESH = R.styleable.PullToRefresh;
    public static final int[] HorizonIndicatorView = R.styleable.HorizonIndicatorView;
    public static final int[] FlipNumber = R.styleable.FlipNumber;
    public static final int[] titleBar = R.styleable.TitleBar;
    public static final int[] CommonTipsView = R.styleable.CommonTipsView;
    public static final int[] sidebarOrientation = R.styleable.SidebarOrientation;
    public static final int[] PurchaseGiftListView = R.styleable.PurchaseGiftListView;
    /**
     * ActorChoiceAttrs points to the GiftSendActorChoiceView styleable.
     */
    public static final int[] ActorChoiceAttrs = R.styleable.GiftSendActorChoiceView;
    /**
     * INTERACTION_VOTE_ATTRS points to LiveInteractionVoteWraperView, spelled as in the resources.
     */
    public static final int[] INTERACTION_VOTE_ATTRS = R.styleable.LiveInteractionVoteWraperView;
    public static final int[] watchFinishedView = R.styleable.WatchFinishedView;
    public static final int[] PLAYER_TIPS_VIEW = R.styleable.PlayerTipsView;
    public static final int[] PlayCidListRecycleWrapperView = R.styleable.PlayCidListRecycleWrapperView;
}
