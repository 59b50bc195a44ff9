/*
 * Inflates a bar with a text area and a gift button and routes taps on them; the text area lazily
 * builds a DanmakuInputDialog whose send, show and cancel callbacks come back here. A sent comment
 * is posted through PostCommentModel, and a local CommentItem built from the login's nickname and
 * avatar is kept in pending under the model's requestId, while the CommentInputListener hears it
 * at once. When the model answers, onLoadFinish takes the entry for callbackRequestId out of
 * pending and tells the listener either the server's copy or a failure. commentKey and pid, set by
 * setCommentParams, are read only at send and gift time.
 */
package com.tencent.qqlivebroadcast.business.vertical.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.chickendinnerdanmaku.view.DanmakuInputDialog;
import com.tencent.chickendinnerdanmaku.view.InputListener;
import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.livegift.view.GiftSendListener;
import com.tencent.qqlivebroadcast.business.player.interact.GiftPanelLauncher;
import com.tencent.qqlivebroadcast.business.vertical.model.PostCommentModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Input bar under the chat room list. A tap opens the input dialog; a sent comment is shown at once
 * under its request id and replaced, or reported failed, when the post answers. The gift button
 * opens the gift panel for the room.
 */
public class ChatRoomCommentInputView extends LinearLayout implements View.OnClickListener, InputListener, LoadFinishListener {
    private View inputText;
    private View giftButton;
    private DanmakuInputDialog inputDialog;
    private final PostCommentModel postModel = new PostCommentModel();
    /** Comments waiting for their post's answer, by request id. */
    private final Map<Integer, CommentItem> pending = new HashMap<>();
    private CommentInputListener inputListener;
    private GiftSendListener giftListener;
    private String commentKey;
    private String pid;
    private int rootHeight;

    public ChatRoomCommentInputView(Context context) {
        this(context, null);
    }

    public ChatRoomCommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_chatroom_comment_input, this);
        inputText = findViewById(R.id.chatroom_input_text);
        giftButton = findViewById(R.id.chatroom_gift_button);
        inputText.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        // The view listens to its own model for its whole life, so every post answer reaches
        // onLoadFinish.
        postModel.addListener(this);
    }

    public void setCommentParams(String commentKey, String pid) {
        this.commentKey = commentKey;
        this.pid = pid;
    }

    public void setGiftPanel(GiftSendListener listener) {
        this.giftListener = listener;
    }

    public void setInputListener(CommentInputListener listener) {
        this.inputListener = listener;
    }

    /** The page's height; the gift panel takes half of it. */
    public void setRootHeight(int height) {
        this.rootHeight = height;
    }

    public void setGiftButtonVisible(boolean visible) {
        giftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void dismissInput() {
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == inputText) {
            if (inputListener != null) {
                inputListener.onInputClick();
            }
            // The dialog needs an Activity; in any other context none is built and the tap only
            // reaches the listener. Once built, the same dialog is reused on later taps.
            if (inputDialog == null && getContext() instanceof Activity) {
                inputDialog = new DanmakuInputDialog((Activity) getContext());
                inputDialog.setListener(this);
            }
            if (inputDialog != null) {
                inputDialog.show();
            }
        } else if (v == giftButton) {
            // The panel height is half the page, e.g. rootHeight 1920 gives 960; before
            // setRootHeight is called it is 0.
            GiftPanelLauncher.showGiftPanel(getContext(), null, pid, rootHeight / 2, giftListener);
        }
    }

    @Override
    public void onSend(String content) {
        // requestId is read right after postComment2, so the local item is keyed by whatever id
        // the model holds at that moment.
        postModel.postComment2(commentKey, content, null);
        CommentItem item = new CommentItem();
        item.commentId = String.valueOf(postModel.requestId);
        item.content = content;
        item.actorInfo = new ActorInfo();
        item.actorInfo.userinfo.actorName = LoginManager.getInstance().getNickName();
        item.actorInfo.userinfo.faceImageUrl = LoginManager.getInstance().getHeadImgUrl();
        // A second post that leaves the model with the same requestId would overwrite the earlier
        // pending item.
        pending.put(postModel.requestId, item);
        if (inputListener != null) {
            inputListener.onCommentPosted(postModel.requestId, item);
        }
        // The dialog closes after each send.
        dismissInput();
    }

    @Override
    public void onLoadFinish(BaseDataModel model, int errCode, boolean isRefresh, boolean hasMore) {
        // The entry is removed before the checks below, so an answer that arrives while no input
        // listener is set still clears it and is then dropped.
        int requestId = postModel.callbackRequestId;
        CommentItem sent = pending.remove(requestId);
        if (sent == null || inputListener == null) {
            return;
        }
        if (errCode == 0) {
            // The server's copy replaces the shown one when the answer carries it.
            List<CommentItem> posted = postModel.getCommentList();
            // A null or empty list from the model falls back to the locally built item.
            inputListener.onCommentUpdated(requestId, posted != null && !posted.isEmpty() ? posted.get(0) : sent);
        } else {
            // Only the typed text goes with a failure, under the same id the comment was shown at.
            inputListener.onCommentFailed(requestId, sent.content);
        }
    }

    @Override
    public void onShown() {
        if (inputListener != null) {
            inputListener.onInputShown();
        }
    }

    @Override
    public void onCancel() {
        if (inputListener != null) {
            inputListener.onInputHidden();
        }
    }

    @Override
    public void onTextChanged(String text) {
    }

    @Override
    public void onTextCountChanged(int count) {
    }
}
