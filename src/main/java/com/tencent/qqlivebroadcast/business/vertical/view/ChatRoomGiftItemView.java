/*
 * Renders one gift message in the chat room as a row: the sender's avatar and nickname, a
 * recipient line, the gift name and image, and a count such as "X 3" in a stroked digit font.
 * SetData fills the cached child views from a CommentItem's actorInfo and giftInfo. It also wires
 * avatar and nickname clicks to reportActor, which reports the sender's account with the pid given
 * at construction. The other IONAView methods are empty or return null.
 */
package com.tencent.qqlivebroadcast.business.vertical.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.chickendinnerdanmaku.util.DanmakuUtils;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.player.throttle.AccountReporter;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.liveview.IONAView;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;
import com.tencent.qqlivebroadcast.view.StrokeTextView;

import java.util.ArrayList;
import java.util.Map;

public class ChatRoomGiftItemView extends LinearLayout implements IONAView {
    public LiveTXImageView avatarView;
    public TextView nickNameView;
    public TextView commentTextView;
    public TextView beSenderNameView;
    public TextView giftNameView;
    public ImageView giftImageView;
    public LinearLayout giftNumLayout;
    public StrokeTextView giftNumView;
    public StrokeTextView giftNumComboView;
    public View giftCommentRoot;
    protected Context context;
    /**
     * Kept as text and converted with Long.parseLong only when a sender is reported, so a
     * non-numeric value shows up as a logged error at click time.
     */
    private String pid;

    /**
     * Stores context and pid before calling initView, so an overriding initView or applyPadding
     * can already read them.
     */
    public ChatRoomGiftItemView(Context context, String pid, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.pid = pid;
        initView(context, attrs);
    }

    public ChatRoomGiftItemView(Context context, String pid) {
        this(context, pid, null);
    }

    /**
     * Inflates the layout with this view as parent, so its content becomes children of this
     * LinearLayout, then caches the child views that SetData and setGiftNum write to.
     */
    protected void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chatroom_gift_comment_item, this);
        this.giftCommentRoot = view.findViewById(R.id.layout_gift_comment_root);
        this.avatarView = (LiveTXImageView) view.findViewById(R.id.imageViewCommentAvatar);
        this.nickNameView = (TextView) view.findViewById(R.id.text_gift_comment_nickName);
        this.commentTextView = (TextView) view.findViewById(R.id.comment_item_text);
        this.beSenderNameView = (TextView) view.findViewById(R.id.comment_be_sender_name);
        this.giftNameView = (TextView) view.findViewById(R.id.tv_gift_name);
        this.giftImageView = (ImageView) view.findViewById(R.id.imageGift);
        this.giftNumLayout = (LinearLayout) view.findViewById(R.id.layout_gift_num);
        this.giftNumView = ((StrokeTextView) view.findViewById(R.id.textViewGiftNum));
        this.giftNumComboView = ((StrokeTextView) view.findViewById(R.id.textViewGiftNumCheng));
        // If the font asset cannot be loaded, the error is only logged and both count views keep
        // their default typeface; the row is still built.
        try {
            Typeface numberTypeface = Typeface.createFromAsset(BroadcastApplication.getAppContext().getAssets(), "fonts/giftNumber.ttf");
            giftNumView.setTypeface(numberTypeface);
            giftNumComboView.setTypeface(numberTypeface);
        } catch (Exception err) {
            Logger.logError("ChatRoomGiftItemView", err);
        }
        applyPadding(view);
    }

    /**
     * Sets only the left padding, from the spacedp_10 attribute with 20 passed alongside it; top,
     * right and bottom stay 0.
     */
    protected void applyPadding(View view) {
        setPadding(DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_10}, 20), 0, 0, 0);
    }

    @Override
    public void SetData(Object parsedData) {
        if (parsedData == null || !(parsedData instanceof CommentItem)) {
            return;
        }

        final CommentItem giftCommonContent = (CommentItem) parsedData;
        Logger.logDebug("ChatRoomGiftItemView", "SetData giftCommonContent =" + giftCommonContent);

        String actorName;
        // Without actorInfo or userinfo, the nickname is neither written nor given a click
        // listener here. An empty faceImageUrl likewise skips loading and keeps the avatar's
        // current image.
        if ((giftCommonContent.actorInfo != null) && (giftCommonContent.actorInfo.userinfo != null)) {
            if (!TextUtils.isEmpty(giftCommonContent.actorInfo.userinfo.faceImageUrl)) {
                avatarView.loadImage(giftCommonContent.actorInfo.userinfo.faceImageUrl, R.drawable.person_default_head_alpha);
            }

            actorName = DanmakuUtils.ellipsizeShort(giftCommonContent.actorInfo.userinfo.actorName);
            nickNameView.setText(actorName);
            nickNameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportActor(giftCommonContent);
                }
            });

        }

        // Attached in every case, even without sender info; reportActor then finds no account and
        // reports nothing.
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                reportActor(giftCommonContent);
            }
        });

        if (giftCommonContent.giftInfo != null) {
            // With a star nickname, the text names that recipient. Otherwise a generic string is
            // shown and beSenderNameView is cleared.
            if (!TextUtils.isEmpty(giftCommonContent.giftInfo.strStarNick)) {
                actorName = DanmakuUtils.ellipsizeShort(giftCommonContent.giftInfo.strStarNick);
                commentTextView.setText(R.string.gift_send_comment_actor_prefix);
                beSenderNameView.setText(actorName);
            } else {
                commentTextView.setText(R.string.gift_send_comment_content);
                beSenderNameView.setText("");
            }

            giftNameView.setText(giftCommonContent.giftInfo.strGiftName);

            // The count views are shown only when there is a gift image URL. Without one, both
            // are hidden.
            if (!TextUtils.isEmpty(giftCommonContent.giftInfo.strGiftUrl)) {
                ImageLoader.getInstance().displayImage(giftCommonContent.giftInfo.strGiftUrl, giftImageView);
                // wNum is a short. Example: 3 shows both count views and calls setGiftNum(3),
                // which gives "X" and "3". A value of 1, 0 or below hides them, so a single gift
                // shows no count.
                short giftNum = giftCommonContent.giftInfo.wNum;
                if (giftNum > 1) {
                    giftNumComboView.setVisibility(VISIBLE);
                    giftNumView.setVisibility(VISIBLE);
                    setGiftNum(giftNum);
                } else {
                    giftNumComboView.setVisibility(GONE);
                    giftNumView.setVisibility(GONE);
                }
            } else {
                giftNumComboView.setVisibility(GONE);
                giftNumView.setVisibility(GONE);
            }
        }
    }

    /**
     * Above 1 the fill is the combo colour, otherwise the plain gift colour; both use a white
     * stroke. A null view is skipped.
     */
    private void updateComboStyle(StrokeTextView textView, int giftNum) {
        if(textView == null){
            return;
        }
        if (giftNum > 1) {
            textView.setStrokeAndFillColors(R.color.white, R.color.ving_gift_danmaku_combo_num);
        } else {
            textView.setStrokeAndFillColors(R.color.white, R.color.ving_gift_danmaku_num);
        }
    }

    /**
     * Colours both views, then sets "X" in the prefix view and the decimal count in the number
     * view. SetData calls this only for counts above 1, so the plain-colour branch is reached only
     * through direct calls.
     */
    public void setGiftNum(int giftNum) {
        updateComboStyle(giftNumComboView, giftNum);
        updateComboStyle(giftNumView, giftNum);
        giftNumComboView.setText("X");
        giftNumView.setText(String.valueOf(giftNum));
    }

    @Override
    public void setDebugInfo(DebugInfo debugInfo) {

    }

    /**
     * Returns null, not an empty list.
     */
    @Override
    public ArrayList<Action> getActionList() {
        return null;
    }

    @Override
    public void setConfig(Map<String, String> config) {

    }

    @Override
    public void setOnActionListener(IActionListener listener) {

    }

    /**
     * Reports the sender's account under the tag "chatroom-gift", with the pid as a long. It
     * reports only when actorInfo, userinfo and a non-empty account id are all present. Exceptions
     * inside the try, such as NumberFormatException for a non-numeric pid, are logged and
     * swallowed.
     */
    private void reportActor(CommentItem giftCommonContent){
        Logger.logDebug("ChatRoomGiftItemView","showHead  pid = " + pid + "baseDanmakuContent = " +giftCommonContent.toString());
        try {
            if(giftCommonContent != null){
                if(giftCommonContent.actorInfo != null && giftCommonContent.actorInfo.userinfo != null){
                    if(!TextUtils.isEmpty(giftCommonContent.actorInfo.userinfo.account.id)){
                        AccountReporter.report(context, "chatroom-gift",0 , Long.parseLong(pid), giftCommonContent.actorInfo.userinfo.account, "");
                    }
                }
            }
        } catch (Exception err) {
            Logger.logError("ChatRoomGiftItemView",err);
        }
    }
}
