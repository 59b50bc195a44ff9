/*
 * Click handler for an admin row's cancel area, bound to that row's ActorInfo. With no network it
 * only shows a toast. Otherwise it calls setAdmin with 2 for the row's user, passing the adapter's
 * lid and rid tags. SecuritySetManager's completion callback then makes the adapter reload.
 */
package com.tencent.qqlivebroadcast.business.security.adapter;

import android.view.View;

import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.util.ToastUtils;

class AdminItemClickListener implements View.OnClickListener
{
    final AdminListAdapter adapter;
    final ActorInfo item;

    AdminItemClickListener(AdminListAdapter adapter, ActorInfo item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view)
    {
        if (!NetworkUtil.isNetworkAvailable(adapter.context))
        {
            ToastUtils.showLongResource(adapter.context, R.string.network_unavailable);
        }
        else if (adapter.securityOperator != null)
        {
            adapter.securityOperator.setAdmin(2, item.userinfo, adapter.sourceTag,
                    adapter.roomTag);
        }
    }
}
