/*
 * Adapter for channel lists: picks a subject or column paging model from the type flag, registers
 * itself as that model's listener so BaseRankAdapter.onLoadFinish receives each page, and binds
 * rows with the shared default binding.
 */
package com.tencent.qqlivebroadcast.business.channel.list;

import android.content.Context;
import android.view.View;

import com.tencent.qqlivebroadcast.business.channel.model.ColumnDataModel;
import com.tencent.qqlivebroadcast.business.channel.model.SubjectDataModel;
import com.tencent.qqlivebroadcast.business.common.BaseRankAdapter;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;

public class ChannelAdapter extends BaseRankAdapter {

    public ChannelAdapter(Context context, String pageKey, int type) {
        super(context);
        // 0: subject data, 1: column data
        if (type == 0) {
            this.model = new SubjectDataModel(pageKey);
        } else if (type == 1) {
            this.model = new ColumnDataModel(pageKey);
        }
        // Only types 0 and 1 assign model, and this call needs it to be assigned.
        this.model.addListener(this);
    }

    @Override
    protected void bindItemView(View convertView, ONAViewTools.ItemHolder ih) {
        super.prepareConvertView(convertView, ih);
    }
}
