/*
 * Backs the blacklist ListView. SecurityAdminListModel loads the list asynchronously and calls
 * onLoadFinish, which replaces the items on success and forwards the result with its paging flags
 * to a BlackListListener. Each row's cancel control opens a confirm dialog that ends in
 * SecuritySetManager.setBlack. The manager's onActionDone triggers a reload, so a removed user
 * drops out of the list.
 */
package com.tencent.qqlivebroadcast.business.security.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.security.manager.SecurityActionCallback;
import com.tencent.qqlivebroadcast.business.security.manager.SecuritySetManager;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.SecurityAdminListModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.util.ArrayList;

public class BlackListAdapter extends BaseAdapter implements SecurityActionCallback, LoadFinishListener
{
    /**
     * Registers with the model and the operator before any load, so results and completed actions
     * come back here. from is passed through to SecuritySetManager.
     */
    public BlackListAdapter(Context context, String from)
    {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        items = new ArrayList<ActorInfo>();
        model = new SecurityAdminListModel();
        model.addListener(this);
        securityOperator = new SecuritySetManager(this.context, from);
        securityOperator.setListener(this);
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    public void setListener(BlackListListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getCount()
    {
        // items is always created in the constructor, so an empty list gives 0.
        return (CommonUtils.isCollectionEmpty(items) ? 0 : items.size());
    }

    @Override
    public Object getItem(int position)
    {
        // Out-of-range positions return null rather than throwing.
        return ((items != null && items.size() > position) ? items.get(position) : null);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        BlackViewHolder viewHolder;
        // The position is below getCount, so a row exists, and its userinfo is dereferenced
        // directly.
        ActorInfo actorInfo = (ActorInfo) getItem(position);
        // Inflated rows keep their holder as a tag, so recycled rows reuse the looked-up views.
        if (convertView == null)
        {
            viewHolder = new BlackViewHolder(this);
            convertView = inflater.inflate(R.layout.black_list_item, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_black_name);
            viewHolder.avatar = (LiveTXImageView) convertView.findViewById(R.id.black_image);
            viewHolder.cancelView = (RelativeLayout) convertView.findViewById(R.id.rl_cancel_black);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (BlackViewHolder) convertView.getTag();
        }

        viewHolder.nameText.setText(actorInfo.userinfo.actorName);
        viewHolder.avatar.loadImage(actorInfo.userinfo.faceImageUrl, R.drawable.common_default_img_74);
        // Rebinding the listener each time keeps a recycled row tied to the item it now shows.
        viewHolder.cancelView.setOnClickListener(new BlackItemClickListener(this, actorInfo));

        return convertView;
    }

    public void loadBlacks()
    {
        // Asynchronous; the result arrives later through onLoadFinish.
        model.loadBlackListAsync();
    }

    public void reloadBlacks()
    {
        model.loadBlackListAsync();
    }

    Context context;

    private LayoutInflater inflater;
    private ArrayList<ActorInfo> items;
    private SecurityAdminListModel model = null;
    SecuritySetManager securityOperator;
    private BlackListListener listener;

    @Override
    public void onActionDone()
    {
        // After a blacklist change succeeds, the whole list is fetched again.
        reloadBlacks();
    }

    @Override
    public void onLoadFinish(BaseDataModel model, int errCode, boolean bRefresh, boolean bHasMore)
    {
        // On success the list is cleared and refilled, so it always mirrors the model's current
        // blackList.
        if (errCode == 0)
        {
            items.clear();
            items.addAll(this.model.blackList);
            notifyDataSetChanged();
        }
        // bRefresh and bHasMore are passed through unchanged. On failure the count is the previous
        // size, for example 5 held rows and a failed load give count 5.
        if (listener != null)
            listener.onListLoaded(errCode, bRefresh, bHasMore, items.size());
    }

}
