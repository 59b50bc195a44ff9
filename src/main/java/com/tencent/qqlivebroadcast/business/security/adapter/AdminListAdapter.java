/*
 * Backs a ListView of admins. QueryAdminListModel fetches the list and calls onLoadFinish, which
 * replaces the items on success and reports the count to an AdminCountListener. Each row's cancel
 * control goes through AdminItemClickListener to SecuritySetManager, and that manager's
 * onActionDone triggers a new fetch so the list reflects the change. context, the two tags and
 * securityOperator are package-visible so the listener can reach them.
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
import com.tencent.qqlivebroadcast.component.modelv2.QueryAdminListModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.util.ArrayList;

public class AdminListAdapter extends BaseAdapter implements SecurityActionCallback, LoadFinishListener
{
    /**
     * Registers itself with both the model and the operator before any load can run, so fetch
     * results and completed actions come back here. lid and rid are stored as sourceTag and
     * roomTag, and from goes only to SecuritySetManager.
     */
    public AdminListAdapter(Context context, String lid, String rid, String from)
    {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        items = new ArrayList<ActorInfo>();
        sourceTag = lid;
        roomTag = rid;

        model = new QueryAdminListModel();
        model.addListener(this);
        securityOperator = new SecuritySetManager(this.context, from);
        securityOperator.setListener(this);
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    public void setListener(AdminCountListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getCount()
    {
        // items is created in the constructor, so an empty list reports 0 rows.
        return (CommonUtils.isCollectionEmpty(items) ? 0 : items.size());
    }

    @Override
    public Object getItem(int position)
    {
        // Positions at or past the end yield null instead of throwing.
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
        AdminViewHolder viewHolder;
        // ListView asks only for positions below getCount, so this is a real row; its userinfo is
        // used without a null check.
        ActorInfo actorInfo = (ActorInfo) getItem(position);
        // A holder is made once per inflated row and stored as its tag, so recycled rows skip the
        // findViewById lookups.
        if (convertView == null)
        {
            viewHolder = new AdminViewHolder(this);
            convertView = inflater.inflate(R.layout.admin_list_item, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_admin_name);
            viewHolder.avatar = (LiveTXImageView) convertView.findViewById(R.id.admin_image);
            viewHolder.cancelView = (RelativeLayout) convertView.findViewById(R.id.rl_cancel_admin);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (AdminViewHolder) convertView.getTag();
        }

        viewHolder.nameText.setText(actorInfo.userinfo.actorName);

        viewHolder.avatar.loadImage(actorInfo.userinfo.faceImageUrl, R.drawable.common_default_img_74);
        // A new listener is bound on every bind, so a recycled row always acts on the item it
        // currently shows.
        viewHolder.cancelView.setOnClickListener(new AdminItemClickListener(this, actorInfo));

        return convertView;
    }

    public void loadAdmins()
    {
        model.loadAdminList();
    }

    public void reloadAdmins()
    {
        // Runs the same fetch as loadAdmins; onActionDone calls it after a change.
        model.loadAdminList();
    }

    Context context;
    private LayoutInflater inflater;
    private ArrayList<ActorInfo> items;
    String sourceTag, roomTag;
    private QueryAdminListModel model = null;
    SecuritySetManager securityOperator;
    private AdminCountListener listener;

    @Override
    public void onActionDone()
    {
        reloadAdmins();
    }

    @Override
    public void onLoadFinish(BaseDataModel model, int errCode, boolean bRefresh, boolean bHasMore)
    {
        if (errCode == 0)
        {
            // A successful load replaces the whole list rather than appending, so bRefresh and
            // bHasMore are not used here.
            items.clear();
            items.addAll(this.model.adminList);
            notifyDataSetChanged();
        }
        // The listener is told on failure too, with the old size. For example, 3 admins held and a
        // failed load gives onCountChanged(errCode, 3).
        if (listener != null)
            listener.onCountChanged(errCode, items.size());
        Logger.logInfo("AdminListAdapter", "adminlistadapter->errCode" + errCode + "size" + items.size());
    }

}
