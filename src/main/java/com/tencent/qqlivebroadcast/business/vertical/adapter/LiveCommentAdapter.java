/*
 * Lists chat-room comments taken from a PollChatRoomModel, using two row layouts. The constructor
 * creates the model and registers the adapter as its listener, and unregisterListener removes it
 * again. pollData, refreshData, loadNextPage and sendComment only forward requests to the model.
 * Results come back through onLoadFinish, which rebuilds the rows from the model's items. It keeps
 * only richType 0 and 128 items, sorts them, refreshes the list and then reports the outcome to
 * the optional loadListener.
 */
package com.tencent.qqlivebroadcast.business.vertical.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqlivebroadcast.business.vertical.model.GetCommentListModel.Type;
import com.tencent.qqlivebroadcast.business.vertical.model.PollChatRoomModel;
import com.tencent.qqlivebroadcast.business.vertical.view.ChatRoomGiftItemView;
import com.tencent.qqlivebroadcast.business.vertical.view.ChatRoomNormalItemView;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;
import com.tencent.qqlivebroadcast.liveview.IONAView;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.StateChangeListener;

import java.util.ArrayList;
import java.util.Collections;

public class LiveCommentAdapter extends BaseAdapter implements LoadFinishListener {

    private final String tag = "LiveCommentAdapter";
    private Context context;
    private String sessionId;
    /**
     * Set here but not read by any code shown.
     */
    private int mode = 1;
    private PollChatRoomModel commentModel;
    private ArrayList<CommentItem> comments = new ArrayList<CommentItem>();
    private IActionListener actionListener = null;
    private StateChangeListener loadListener = null;

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    public LiveCommentAdapter(Context context, String type, int mode, String feedId) {
        this.context = context;
        // The constructor's type argument is stored as sessionId and passed to every row view that
        // is created.
        sessionId = type;
        commentModel = new PollChatRoomModel(feedId, "",
            Type.Chat);
        if (commentModel == null) {
            Logger.logError(tag, "mCommentListModel == null");
        } else {
            commentModel.addListener(this);
        }
    }

    /**
     * position starts at 0 and the clamp can only lower it, so the position > 0 test never passes
     * and the poll always sends an empty id with scene 0. For example, with 3 rows position stays
     * 0, and with 0 rows it becomes -1; both give "".
     */
    public void pollData() {
        Logger.logInfo(tag, "pollData");
        if (commentModel != null) {
            int position = 0;
            int scene = 0;
            int cn = this.getCount();
            position = (position >= cn) ? (cn - 1) : position;

            String id = "";

            if (comments.size() > position && position > 0) {
                id = comments.get(position).msgId;
            } else {
                id = "";
            }
            Logger.logInfo(tag, "PollData, position = " + position + ",scene=" + scene);

            commentModel.poll(id, scene);
        }
    }

    public void refreshData() {
        Logger.logInfo(tag, "refreshData");
        if (commentModel != null) {
            commentModel.refreshIfIdle();
        }
    }

    public void loadNextPage() {
        Logger.logInfo(tag, "loadNextPage");
        if (commentModel != null) {
            commentModel.loadNextPage();
        }
    }

    public void unregisterListener() {
        if (commentModel != null) {
            commentModel.removeListener(this);
        }
    }

    /**
     * 行为处理，如跳转
     *
     * @param actionListener
     */
    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 加载数据等回调
     *
     * @param loadListener
     */
    public void setLoadListener(StateChangeListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public int getCount() {
        // The same size check that getComment uses.
        return CommonUtils.isCollectionEmpty(comments) ? 0 : comments.size();
    }

    public CommentItem getComment(int position) {
        // Returns null for any out-of-range position or when there are no rows, so callers must
        // handle null.
        return CommonUtils.isCollectionEmpty(comments) || position < 0 || position >= comments.size()
            ? null : comments.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        CommentItem commentItem = getComment(position);
        // richType 128 maps to type 1, and everything else, including a missing item, maps to type
        // 0. Both stay below getViewTypeCount's 2.
        return commentItem == null || commentItem.richType == 0 ? 0
            : (commentItem.richType == 128 ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View convertView1 = convertView;
        // A non-null convertView is reused as is, which relies on the ListView offering only views
        // of the same type as this position.
        if (convertView == null) {
            convertView1 = createItemView(type);
        }
        // createItemView returns null for any type other than 0 or 1, and then null is returned.
        if (convertView1 != null && convertView1 instanceof IONAView) {
            IONAView view = (IONAView) convertView1;
            CommentItem item = getComment(position);
            Logger.logDebug(tag, "getView ciw.time = " + item.time + " ciw.content = " + item.content);
            view.setOnActionListener(actionListener);
            view.SetData(item);
        }
        return convertView1;
    }

    private View createItemView(int type) {
        View view = null;
        switch (type) {
            case 0:
                view = new ChatRoomNormalItemView(context, sessionId);
                break;
            case 1:
                view = new ChatRoomGiftItemView(context, sessionId);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Keeps exactly the two richTypes that have row views, in input order. Unlike the host
     * adapter, it does not handle a null list.
     */
    private ArrayList<CommentItem> filterSupported(
        ArrayList<CommentItem> allComments) {
        ArrayList<CommentItem> supportedComments = new ArrayList<CommentItem>();
        for (CommentItem comment : allComments) {
            switch (comment.richType) {
                case 0:
                case 128:
                    supportedComments.add(comment);
                    break;
                default:
                    break;
            }
        }
        return supportedComments;
    }

    @Override
    public void onLoadFinish(BaseDataModel model, int errCode, boolean hasNextPage, boolean isFirstPage) {
        // On error the current rows stay and loadListener is told of the error.
        if (errCode == 0) {
            // Rows are cleared before any data is read, so a success with no supported items
            // leaves the list empty.
            comments.clear();
            if (commentModel != null) {
                ArrayList<CommentItem> liveDataList = commentModel.getItems();

                Logger.logDebug(tag, "onLoadFinish, liveDataList.size() = " + liveDataList.size());
                ArrayList<CommentItem> filterData = filterSupported(liveDataList);

                Logger.logDebug(tag, "onLoadFinish, removeNotSupportItem liveDataList.size() = " + filterData.size());

                if (!CommonUtils.isCollectionEmpty(filterData)) {
                    comments.addAll(filterData);
                    // Sorts by CommentItem's own natural ordering.
                    Collections.sort(comments);
                }
            }
            notifyDataSetChanged();
        }
        // Called after both success and failure. The last argument tells whether the adapter now
        // has no rows.
        if (loadListener != null)
            loadListener.onStateChanged(errCode, hasNextPage, isFirstPage, CommonUtils.isCollectionEmpty(comments));
    }

    public void sendComment(int commentId, CommentItem item, boolean status) {
        // Forwards a locally built comment to the model; any resulting rows arrive through the
        // model's later callbacks, not from this call.
        commentModel.addFakeCommentItem(commentId, item, status);
    }
}
