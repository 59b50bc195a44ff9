/*
 * Asks ModifyUserBasicInfoModel to update a user-info flag and reports the outcome.
 * loadEntrySwitch registers this presenter with the model and starts the request. onLoadFinish
 * then does one of three things: it calls the listener with success, shows the model's error card
 * for a server-side error, or shows a toast for a load error.
 */
package com.tencent.qqlivebroadcast.business.personal.presenter;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.ModifyUserBasicInfoModel;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.business.live.LiveErrorUtils;

public class ModifyEntrySwitchPresenter implements LoadFinishListener {
    protected final String TAG = "ModifyEntrySwitchPresenter";
    private final String entryUrl = "http://api.video.example/commdatav2?cmd=66&scene=personal_center";
    private EntrySwitchCallback listener;
    private ModifyUserBasicInfoModel model;

    public void setListener(EntrySwitchCallback entrySwitchCallback) {
        this.listener = entrySwitchCallback;
    }

    public void loadEntrySwitch() {
        // Creates the model once and reuses it on later calls, but the listener is added again on
        // every call.
        if (this.model == null) {
            this.model = new ModifyUserBasicInfoModel();
        }
        this.model.addListener(this);
        this.model.modifyUserInfoFlagOne("", "");
    }

    @Override
    public void onLoadFinish(BaseDataModel baseDataModel, int errCode, boolean isRefresh, boolean hasMore) {
        Logger.logInfo(this.TAG, "onLoadFinish:" + errCode);
        // A non-zero errCode is a load error. It is shown as a toast with the code formatted into the
        // message.
        if (errCode == 0) {
            // The load itself succeeded. The model's own errCode separates a server-side rejection
            // from success.
            if (((ModifyUserBasicInfoModel) baseDataModel).errCode == 0) {
                if (this.listener != null) {
                    this.listener.onResult(Boolean.valueOf(true), "");
                    return;
                }
            } else {
                LiveErrorUtils.showErrorCard(((ModifyUserBasicInfoModel) baseDataModel).errMsgNotifyType,
                        ((ModifyUserBasicInfoModel) baseDataModel).msgNotifyCard);
            }
        } else {
            NetworkUtils.showToast(CommonUtils.getFormattedString(R.string.error_info_json_parse, new Object[]{errCode + ""}));
        }
        // Detaches this presenter after either error path, or after a success when no listener is
        // set.
        if (this.model != null) {
            this.model.removeListener(this);
        }
    }
}
