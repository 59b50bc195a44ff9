/*
 * Renders one fan entry of a ranking list inside a RelativeLayout inflated from ona_fan_item.
 * SetData accepts a LiveFan and hands it to fillDataToView. fillDataToView stores the item in
 * mFansItem and uses its uiType to choose the rank tag, crown, text colors, and whether the vote
 * text shows a popularity figure or an exceed button. setMarkLabelInfo maps a rank number to a tag
 * background and crown image. Clicks go to the IActionListener from setOnActionListener and the
 * IBeyondActionListener from setBeyondActionListener; both read mFansItem at click time, so they
 * report whichever item was bound last.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveFan;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;
import com.tencent.qqlivebroadcast.view.MarkLabelView;

import java.util.ArrayList;
import java.util.Map;

public class ONAFanItem extends RelativeLayout implements IONAView {

    /**
     * Copied from the bound LiveFan on each fillDataToView call and compared against the UITYPE_
     * constants to pick a styling branch.
     */
    private int uiType;

    @Override
    public void setDebugInfo(DebugInfo debugInfo) {

    }

    @Override
    public ArrayList<Action> getActionList() {
        // Returns null, not an empty list, so this item offers no actions.
        return null;
    }

    @Override
    public void setConfig(Map<String, String> config) {

    }

    IActionListener mActionListener;

    /**
     * Matched against LiveFan.uiType in fillDataToView; any value other than 2, 3, 10 or 11 falls
     * to the default styling branch.
     */
    public static int UITYPE_ONE_SCENE_FANS_LIST = 2;
    public static int UITYPE_ACTOR_SPACE_FANS_LIST = 3;
    public static int UITYPE_VING_FANS_LIST = 4;
    public static int UITYPE_FUTURE_BASIC = 10;
    public static int UITYPE_FUTURE_SPECIAL = 11;
    /**
     * Last item passed to fillDataToView; the anonymous click listeners read this field when
     * clicked, not when they were created.
     */
    LiveFan mFansItem;
    IBeyondActionListener onBeyondActionClick;

    protected boolean isVertical = true;

    public ONAFanItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    public void setBeyondActionListener(IBeyondActionListener listener) {
        this.onBeyondActionClick = listener;
    }

    public ONAFanItem(Context context) {
        this(context, null);
    }

    private LiveTXImageView mIconView; // 图标位置
    private MarkLabelView mStrokeMarkLabelView;
    private TextView mRankTagText;//排名
    private ImageView ivCrown;//皇冠

    private TextView mTitle;// 主标题
    private TextView mSubTitle;//副标题
    private TextView mVoteTV;//人气值以及超越按钮

    private View mHolderView;

    /**
     * Inflating with this as root attaches the layout to this view and returns this view, so
     * container.findViewById and the plain findViewById used for ivCrown search the same tree.
     */
    private void initView(Context context, AttributeSet attrs) {
        View container = LayoutInflater.from(context).inflate(R.layout.ona_fan_item, this);

        mRankTagText = container.findViewById(R.id.bottom_mark_text);

        mIconView = container.findViewById(R.id.icon_image);

        mTitle = container.findViewById(R.id.title);
        mSubTitle = container.findViewById(R.id.sub_title);
        mVoteTV = container.findViewById(R.id.vote_text);
        ivCrown = findViewById(R.id.iv_crown);

        mHolderView = container.findViewById(R.id.hoder_view);
    }

    @Override
    public void setOnActionListener(IActionListener listener) {
        mActionListener = listener;
    }

    private String TAG = "ONAFanItem";

    /**
     * Ignores null and any object that is not a LiveFan, so the views keep showing the previous
     * data.
     */
    @Override
    public void SetData(Object object) {
        if (object != null && (object instanceof LiveFan)) {
            LiveFan item = (LiveFan) object;
            fillDataToView(item);
        }
    }

    /**
     * Sets the rank tag text, tag background and crown image from rankNum. For example, rankNum 2
     * gives "No.2" on rank_tag_2 with the discovery_renqibang_ic_yajun crown. A rankNum of 0 or
     * below keeps "--", and any rank outside 1–3 uses rank_tag_4 with the transparent drawable as
     * crown.
     */
    private void setMarkLabelInfo(int rankNum) {
        String rankNumStr = "--";
        int tagRid;
        int imgRid;
        if (rankNum > 0) {
            rankNumStr = "No." + rankNum;
        }
        switch (rankNum) {
            case 1:
                tagRid = R.drawable.rank_tag_1;
                imgRid = R.drawable.discovery_renqibang_ic_guanjun;
                break;
            case 2:
                tagRid = R.drawable.rank_tag_2;
                imgRid = R.drawable.discovery_renqibang_ic_yajun;
                break;
            case 3:
                tagRid = R.drawable.rank_tag_3;
                imgRid = R.drawable.discovery_renqibang_ic_jijun;
                break;
            default:
                tagRid = R.drawable.rank_tag_4;
                imgRid = R.drawable.transparent;
                break;
        }
        mRankTagText.setText(rankNumStr);
        mRankTagText.setBackgroundResource(tagRid);
        if (imgRid != 0) {
            ivCrown.setVisibility(VISIBLE);
            ivCrown.setImageResource(imgRid);
        } else {
            ivCrown.setVisibility(GONE);
        }
    }

    /**
     * 此处给View注入数据
     */
    private void fillDataToView(LiveFan data) {
        Logger.logInfo(TAG, data.toString());
        uiType = data.uiType;

        Logger.logDebug(TAG, "The uiType = " + uiType);
        mFansItem = data;
        // Nothing is updated when anchorFansItem is null, so the view keeps its previous content.
        if (mFansItem.anchorFansItem != null) {

            if (mFansItem.anchorFansItem.userinfo != null) {
                mIconView.loadImage(mFansItem.anchorFansItem.userinfo.faceImageUrl, R.drawable.person_default_head);
                // An empty name clears the title.
                if (!TextUtils.isEmpty(mFansItem.anchorFansItem.userinfo.actorName))
                    mTitle.setText(mFansItem.anchorFansItem.userinfo.actorName);
                else
                    mTitle.setText("");
            } else {
                // Without userinfo only the placeholder is set; the title text stays as it was.
                mIconView.setPlaceholderResource(R.drawable.person_default_head);
            }

            // Popularity count text is "0" for a zero or negative giftNum and otherwise uses
            // grouped formatting; the one-scene branch below recomputes it with compact
            // formatting.
            String tickStr = "0";

            if (mFansItem.anchorFansItem.giftNum <= 0) {
                tickStr = "0";
            } else {
                tickStr = TimeFormatUtil.formatGroupedNumber(mFansItem.anchorFansItem.giftNum);
            }
            // Highlight color for the count. The one-scene branch swaps it for the pid-rank color,
            // and the future-special branch uses it for the rank number instead.
            int numberColor = getContext().getResources().getColor(R.color.fans_list_renqi_num);

            // Each branch styles the rank tag, crown and subtitle for one uiType. Where
            // setMarkLabelInfo is called, it runs after the "No." text is set, so its text and
            // background are what show; for example, rankNum 0 ends as "--" on rank_tag_4 rather
            // than "No.0". Other uiTypes leave the item's click listener as it was.
            if (uiType == UITYPE_ONE_SCENE_FANS_LIST) {
                if (mFansItem.anchorFansItem.giftNum <= 0) {
                    tickStr = "0";
                } else {
                    tickStr = TimeFormatUtil.formatNumberCompact(mFansItem.anchorFansItem.giftNum);
                }
                numberColor = getContext().getResources().getColor(R.color.fans_list_renqi_num_for_pid_rank);
                mVoteTV.setTextColor(getResources().getColor(R.color.whitedot6));
                mSubTitle.setTextColor(getResources().getColor(R.color.whitedot6));
                mTitle.setTextColor(getResources().getColor(R.color.white));


                setMarkLabelInfo(mFansItem.anchorFansItem.rankNum);

                // The click listener is only installed when the action has a url; otherwise any
                // listener already on the view is removed.
                if (mFansItem.anchorFansItem.action != null
                        && !TextUtils.isEmpty(mFansItem.anchorFansItem.action.url)) {
                    OnClickListener clickListener = new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (mActionListener != null) {
                                mActionListener.onViewActionClick(mFansItem.anchorFansItem.action, v, mFansItem);
                            }
                        }
                    };
                    setOnClickListener(clickListener);

                } else {
                    setOnClickListener(null);
                }
            } else if (uiType == UITYPE_FUTURE_BASIC) {
                // The subtitle is hidden and the crown is made visible after setMarkLabelInfo. The
                // crown therefore shows even for ranks outside 1–3, where it holds the transparent
                // drawable.
                mRankTagText.setText("No." + mFansItem.anchorFansItem.rankNum);
                mRankTagText.setBackgroundResource(R.drawable.rank_tag_4);
                setMarkLabelInfo(mFansItem.anchorFansItem.rankNum);
                mRankTagText.setVisibility(VISIBLE);
                mSubTitle.setVisibility(GONE);
                ivCrown.setVisibility(View.VISIBLE);
            } else if (uiType == UITYPE_FUTURE_SPECIAL) {
                // The rank text is the number, or "--" for a rank of 0 or below. It is inserted
                // into the fan_rank_no string and highlighted there in numberColor, while the tag
                // and crown are hidden in this style.
                String rankNum = null;
                if (mFansItem.anchorFansItem.rankNum > 0) {
                    rankNum = String.valueOf(mFansItem.anchorFansItem.rankNum);
                } else {
                    rankNum = "--";
                }
                String rankSpecialText = String.format(getResources().getString(R.string.fan_rank_no), rankNum);
                mSubTitle.setTextSize(13);
                mSubTitle.setTextColor(getResources().getColor(R.color.c2));
                mSubTitle.setText(CommonUtils.highlightText(numberColor, rankNum, rankSpecialText));
                mRankTagText.setVisibility(View.GONE);
                mSubTitle.setVisibility(VISIBLE);
                ivCrown.setVisibility(View.GONE);
            } else if (uiType == UITYPE_ACTOR_SPACE_FANS_LIST) {
                mRankTagText.setText("No." + mFansItem.anchorFansItem.rankNum);
                mRankTagText.setBackgroundResource(R.drawable.rank_tag_4);
                setMarkLabelInfo(mFansItem.anchorFansItem.rankNum);
                ivCrown.setVisibility(View.VISIBLE);
                mRankTagText.setVisibility(VISIBLE);
            } else {
                mRankTagText.setText("No." + mFansItem.anchorFansItem.rankNum);
                mRankTagText.setBackgroundResource(R.drawable.rank_tag_4);
                setMarkLabelInfo(mFansItem.anchorFansItem.rankNum);
                ivCrown.setVisibility(View.VISIBLE);
            }

            // Formats the fan_renqi string with tickStr; highlightText is then told to mark
            // tickStr inside this string.
            String fanRenQiValue = String.format(getResources().getString(R.string.fan_renqi), tickStr);

            // Only these two styles show the count in the subtitle and use mVoteTV as the exceed
            // button. showExceedButton overrides the VISIBLE set just before it.
            if (uiType == UITYPE_ONE_SCENE_FANS_LIST || uiType == UITYPE_ACTOR_SPACE_FANS_LIST) {
                mSubTitle.setVisibility(VISIBLE);
                mSubTitle.setText(CommonUtils.highlightText(numberColor, tickStr, fanRenQiValue));
                mSubTitle.setBackgroundResource(R.drawable.transparent);
                mVoteTV.setVisibility(View.VISIBLE);
                if (mFansItem.showExceedButton) {
                    mVoteTV.setVisibility(VISIBLE);
                    if (uiType == UITYPE_ONE_SCENE_FANS_LIST) {
                        mVoteTV.setTextColor(getResources().getColor(R.color.fans_list_renqi_num_for_pid_rank));
                        mVoteTV.setBackgroundResource(R.drawable.button_chaoyue);
                    } else if (uiType == UITYPE_ACTOR_SPACE_FANS_LIST) {
                        mVoteTV.setTextColor(getResources().getColor(R.color.future_son_support));
                        mVoteTV.setBackgroundResource(R.drawable.future_son_rank_button_support);
                    }
                } else {
                    mVoteTV.setVisibility(View.GONE);
                }
                mVoteTV.setText(R.string.tick_rank_beyond);
                // The listener is set on every bind, even when the button is hidden, and passes
                // the whole LiveFan to onBeyondActionClick.
                mVoteTV.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(onBeyondActionClick != null) {

                            onBeyondActionClick.onBeyondActionClick(mFansItem);
                        }

                    }
                });
            } else {
                // Other styles put the highlighted count in mVoteTV itself; its visibility and
                // click listener are not changed here.
                mVoteTV.setText(CommonUtils.highlightText(numberColor, tickStr, fanRenQiValue));
                mVoteTV.setBackgroundResource(R.drawable.transparent);
            }

        }


    }

    /**
     * Receives the bound LiveFan when the exceed button is clicked.
     */
    public interface IBeyondActionListener {
        void onBeyondActionClick(Object object);
    }

}
