/*
 * Handles a tap on a whole notice row. In select mode it flips the row's checkbox, adds or removes
 * the pid in the adapter's selection and reports the new count. Outside select mode it refuses
 * notices with no pid or past the expiry threshold, or otherwise opens LiveContainerActivity for
 * the notice.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import android.text.TextUtils;
import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.LiveContainerActivity;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class ItemClickListener implements View.OnClickListener {
    final NoticeAdapter adapter;
    final PidInfo pidInfo;

    ItemClickListener(NoticeAdapter adapter, PidInfo data) {
        this.adapter = adapter;
        this.pidInfo = data;
    }

    public void onClick(View v) {
        if (this.adapter.selectMode) {
            // The tag is the ViewHolder that NoticeAdapter.getView stores on every row view.
            ViewHolder holder = (ViewHolder) v.getTag();
            // The state is read before toggling, so !checked is the new state, and the listener
            // also receives it.
            boolean checked = holder.selectBox.isChecked();
            holder.selectBox.setChecked(!checked);
            if (!checked) {
                this.adapter.selectPid(this.pidInfo);
            } else {
                this.adapter.deselectPid(this.pidInfo);
            }

            if (this.adapter.selectionListener != null) {
                // The count comes after the add or remove, e.g. 2 selected plus this tap gives 3.
                this.adapter.selectionListener.onFinish(this.pidInfo, this.adapter.selectedPids.size(), !checked);
            }
        } else if (TextUtils.isEmpty(this.pidInfo.pid) || this.adapter.isExpired(this.pidInfo.preSetBeginTime)) {
            // Uses the same isExpired rule as the row binding, so rows whose reminder header is
            // hidden as expired also end up here.
            NetworkUtils.showToast(R.string.notice_is_outofdate);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("notice=").append(this.pidInfo);
            Logger.logError("NoticeAdapter", stringBuffer.toString());
        } else {
            // Passes the adapter's context, the fixed code 2 and this row's notice.
            LiveContainerActivity.start(this.adapter.context, 2, this.pidInfo);
        }
    }
}
