/*
 * Bottom-anchored, full-width dialog listing the gifts an actor received. onCreate builds a
 * GiftListAdapter from the constructor's context, actor info and type, and wires it as the list's
 * adapter and refresh listener. It also registers the dialog as the adapter's load listener. The
 * tips view shows loading until onLoadFinish swaps in either the list or an error text. The close
 * button and the root layout both dismiss the dialog.
 */
package com.tencent.qqlivebroadcast.business.personal.receivedgift;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

public class ReceivedGiftDialog extends Dialog implements View.OnClickListener, LoadFinishListener
{
    protected ReceivedGiftDialog(Context context, ActorInfo info, int type)
    {
        super(context, R.style.LiveGiftDialog);
        initArguments(context, info, type);
    }

    private void initArguments(Context context, ActorInfo info, int type)
    {
        mContext = context;
        mActorinfo = info;
        mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_received_gift_dlg);
        mListView = (PullToRefreshSimpleListView)findViewById(R.id.gift_list);
        findViewById(R.id.btn_close).setOnClickListener(this);
        mAdapter = new GiftListAdapter(mContext, mActorinfo, mType);
        mListView.setListAdapter(mAdapter);
        mListView.setRefreshListener(mAdapter);
        // The dialog must be the model listener before loading completes, because onLoadFinish is
        // the only place in this class that makes the list visible.
        mAdapter.setModelListener(this);
        mTipsView = (CommonTipsView)findViewById(R.id.tip_view);
        mTipsView.setLoading(true);
        // The list stays hidden until the first load result arrives, so only the loading indicator
        // shows.
        mListView.setVisibility(View.GONE);
        //以下代码是用来设置dialog宽度充满屏幕的
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
        RelativeLayout root = (RelativeLayout)findViewById(R.id.dlg_root);
        // Clicks on the root layout that no child consumes also close the dialog, through
        // DialogDismissClickListener, which checks isShowing first.
        root.setOnClickListener(new DialogDismissClickListener(this));
    }

    private int mType;
    private ActorInfo mActorinfo;
    private Context mContext;
    private PullToRefreshSimpleListView mListView;
    private CommonTipsView mTipsView;
    private GiftListAdapter mAdapter;

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_close:
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadFinish(BaseDataModel baseDataModel, int errCode,
            boolean isLastBatch, boolean isFromCache) {
        Logger.logInfo("ReceivedGiftDialog","onLoadFinish,errcode="+errCode);
        // errCode 0 is treated as success. Any other code, e.g. -1, keeps the list hidden and puts
        // the code into the tips view's error text.
        if (errCode == 0)
        {
            mTipsView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
        else
        {
            mTipsView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mTipsView.showErrorText("数据加载出错，错误码："+errCode);
        }

    }
}
