/*
 * Shows one plain chat-room comment as a single text line. SetData hands the CommentItem to a new
 * TextCommonRender, which writes into commentTextView and has this view set as its
 * CommentActionHandler. When a comment click arrives through handleComment, reportActor reports
 * the commenter's account with the pid given at construction. The other IONAView methods are empty
 * or return null.
 */
package com.tencent.qqlivebroadcast.business.vertical.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.throttle.AccountReporter;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.liveview.IONAView;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.Map;

public class ChatRoomNormalItemView extends LinearLayout implements CommentActionHandler, IONAView {
    private String TAG = "ChatRoomNormalItemView";
    public TextView commentTextView;
    protected Context context;
    protected TextCommonRender render;
    private String pid;
    public ChatRoomNormalItemView (Context context, String pid, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.pid = pid;
        initView(context, attrs);
    }

    public ChatRoomNormalItemView(Context context, String pid) {
        this(context, pid, null);
    }

    /**
     * Inflates with this view as parent and keeps only the comment text view. applyPadding then
     * sets a left padding from spacedp_10, with 20 passed alongside it, and leaves the other sides
     * at 0.
     */
    protected void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.ona_chatroom_comment_item, this);
        commentTextView = (TextView)view.findViewById(R.id.comment_item_text);
        applyPadding(view);
    }

    protected void applyPadding(View view) {
        setPadding(DisplayUtils.getAttrDimension(new int[] {R.attr.spacedp_10}, 20), 0, 0, 0);
    }

    @Override
    public void SetData(Object parsedData) {
        if (parsedData == null || !(parsedData instanceof CommentItem))
            return;

        CommentItem baseDanmakuContent = (CommentItem) parsedData;

        render = new TextCommonRender(context);
        render.setListener(this);
        render.render(baseDanmakuContent, commentTextView);
    }

    @Override
    public void setDebugInfo(DebugInfo debugInfo) {

    }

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

    @Override
    public void handleComment(CommentItem itemData) {
        reportActor(itemData);
    }

    /**
     * Reports only when actorInfo, userinfo and a non-empty account id are present, tagged with
     * this class name. Exceptions inside the try, such as one from a non-numeric pid, are logged
     * and swallowed.
     */
    private void reportActor(CommentItem baseDanmakuContent){
        Logger.logDebug(TAG,"showHead  pid = " + pid + "baseDanmakuContent = " +baseDanmakuContent.toString());
        try {
            if(baseDanmakuContent != null){
                if(baseDanmakuContent.actorInfo != null && baseDanmakuContent.actorInfo.userinfo != null){
                    if(!TextUtils.isEmpty(baseDanmakuContent.actorInfo.userinfo.account.id)){
                        AccountReporter.report(context, "ChatRoomNormalItemView",0 , Long.parseLong(pid), baseDanmakuContent.actorInfo.userinfo.account, "");
                    }
                }
            }
        } catch (Exception err) {
            Logger.logError(TAG,err);
        }
    }

}
