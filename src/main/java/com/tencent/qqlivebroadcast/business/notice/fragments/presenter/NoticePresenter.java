package com.tencent.qqlivebroadcast.business.notice.fragments.presenter;

import com.tencent.qqlivebroadcast.business.notice.bean.CategoryPair;
import com.tencent.qqlivebroadcast.component.model.GetUserPresetConfigModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;

/**
 * Presenter for one user preset config load: it starts the model and passes the result or the
 * error code to the view.
 */
public class NoticePresenter implements LoadFinishListener {
    private NoticeView view;
    private NoticeModel model;

    public NoticePresenter(NoticeView view) {
        this.view = view;
    }

    /**
     * Each call makes a new model, so a callback from an earlier model no longer matches
     * this.model.
     */
    public void load() {
        model = new GetUserPresetConfigModel();
        ((GetUserPresetConfigModel) model).addListener(this);
        model.load();
    }

    private CategoryPair bean;

    @Override
    public void onLoadFinish(BaseDataModel model,int errCode, boolean isLoadMore, boolean isEmptyData) {
        // Only a success from the model made by the latest load() reaches onDataLoaded; a success
        // from an earlier model is ignored, and every error goes to onLoadError with its errCode.
        if (errCode == 0 && model != this.model) {
            return;
        }
        if (errCode == 0 && model == this.model) {
            bean = this.model.getBean();
            view.onDataLoaded(bean);
        } else {
            view.onLoadError(errCode);

        }
    }
}
