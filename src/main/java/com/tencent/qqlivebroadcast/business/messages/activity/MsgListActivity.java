/*
 * Shows the message center list. It reads the starting unread count from the intent, loads the
 * list once through MsgListPresenter, and then prepends messages the presenter reports as pushed.
 * The presenter calls back through the MessageListener methods: onMessagesReceived replaces the
 * list, onMessagesUpdated prepends and adds to the unread count, and onStateChanged reloads and
 * resets once no unread messages remain. The unread count and the presenter are package-visible
 * because the title bar's mark-read listeners read the count and call the presenter. The right
 * title text is black while something is unread and grey otherwise.
 */
package com.tencent.qqlivebroadcast.business.messages.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.common.CommonTitleBar;
import com.tencent.qqlivebroadcast.business.messages.adapter.MessageListAdapter;
import com.tencent.qqlivebroadcast.business.messages.presenter.MessageListener;
import com.tencent.qqlivebroadcast.business.messages.model.Message2;

import java.util.List;

/**
 * 消息中心的消息列表页面
 */
public class MsgListActivity
        extends BaseActivity
        implements MessageListener {

    private static final String TAG = "MsgListActivity";

    private static final String INTENT_KEY_UNREAD_COUNT = "com.tencent.qqlivebroadcast.business.messages.activity.MsgListActivity.UnreadCount";

    MsgListPresenter mPresenter;
    /**
     * Starts from the intent extra (0 if absent), grows by the size of each pushed batch, and
     * drops to 0 only when the presenter reports that nothing is unread.
     */
    int mUnreadedCount;


    private CommonTitleBar mTitleBar;
    private ListView mListView;
    private View mEmptyLayout;
    private MessageListAdapter mListAdapter;

    public static void start(Activity from, int unreadCount) {
        Intent intent = new Intent(from, MsgListActivity.class);
        intent.putExtra(INTENT_KEY_UNREAD_COUNT, unreadCount);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msg_list);

        mTitleBar = (CommonTitleBar)findViewById(R.id.rl_common_title_bar);
        mTitleBar.setTitle(getString(R.string.msg_list_msg_center));
        mTitleBar.setRightText(getString(R.string.msg_list_msgs_all_readed));

        if (getIntent() != null) {
            mUnreadedCount = getIntent().getIntExtra(INTENT_KEY_UNREAD_COUNT, 0);
        }

        if (mUnreadedCount > 0) {
            mTitleBar.setRightTextColor(Color.argb(255, 0, 0, 0));
        } else {
            mTitleBar.setRightTextColor(Color.argb(255, 102, 102, 102));
        }

        // 设置返回按钮的监听器
        mTitleBar.setBackClickListener(new MsgListBackListener(this));
        mTitleBar.setRightClickListener(new MsgListMarkReadListener(this));

        mEmptyLayout = findViewById(R.id.rl_empty_view);
        mEmptyLayout.setVisibility(View.GONE);

        mPresenter = new MsgListPresenter(this);

        mListView = (ListView)findViewById(R.id.msg_list);
        mListAdapter = new MessageListAdapter(this, mListView);

        mListView.setAdapter(mListAdapter);

        mPresenter.attach(this);

        mPresenter.loadMessages();
    }

    @Override
    public void onMessagesReceived(List<Message2> messages) {
        updateList(messages);
    }

    @Override
    public void onMessagesUpdated(List<Message2> messages) {
        appendMessages(messages);
    }

    @Override
    public void onStateChanged(boolean hasUnreaded) {
        // When nothing is unread, the whole list is reloaded from MessageCenter rather than
        // patched in place.
        if (!hasUnreaded) {
            mPresenter.loadMessages();
            mUnreadedCount = 0;
            mTitleBar.setRightTextColor(Color.argb(255, 102, 102, 102));
        } else {
            mTitleBar.setRightTextColor(Color.argb(255, 0, 0, 0));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the presenter from MessageCenter so that no further callbacks reach this
        // destroyed page.
        mPresenter.detach(this);
    }

    private void updateList(List<Message2> messages) {
        // For null or empty input the adapter keeps its old items, because setItems ignores such
        // input, so the list is hidden instead and the mark-read text is removed.
        if (messages == null || messages.size() == 0) {
            mListView.setVisibility(View.GONE);
            mTitleBar.setRightText(null);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mTitleBar.setRightText(getString(R.string.msg_list_msgs_all_readed));
            mListAdapter.setItems(messages);
        }
    }

    private void appendMessages(List<Message2> messages) {
        if (messages != null && messages.size() > 0) {
            // Each pushed message counts as unread; for example, a count of 2 becomes 5 after a
            // batch of 3.
            mUnreadedCount += messages.size();
            mListAdapter.prependItems(messages);
            mEmptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mTitleBar.setRightText(getString(R.string.msg_list_msgs_all_readed));
        }
    }
}
