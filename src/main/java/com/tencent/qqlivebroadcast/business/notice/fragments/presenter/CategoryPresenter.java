/*
 * Loads the first-level live categories, then the second-level ones under a chosen first-level
 * category, and forwards each list or error to the CategoryView. Each load creates a fresh
 * LiveCategoryModel with this presenter as its listener. onLoadFinish tells the replies apart by
 * comparing the reporting model with the model and secondModel fields, so only the latest request
 * of each level is handled. currentFirst must still hold the chosen category when the second-level
 * reply arrives, because it is the key for reading the returned map.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments.presenter;

import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.LiveCategoryModel;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfo;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfoList;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoryPresenter implements LoadFinishListener {
    private CategoryView view;
    private CategoryModel model;
    private CategoryModel secondModel;
    private List<CategoryInfo> firstLevelList;
    private List<CategoryInfo> secondLevelList;
    private CategoryInfo currentFirst;

    public CategoryPresenter(CategoryView view) {
        this.view = view;
    }

    public void loadFirstCategories() {

        model = new LiveCategoryModel();
        ((LiveCategoryModel) model).addListener(this);

        ArrayList<Integer> sids = new ArrayList<Integer>();
        sids.add(0);

        // Level 1 with parent id 0, so onLoadFinish reads the reply map under key 0.
        model.loadCategories(1, sids);

    }

    public void loadSecondCategories(CategoryInfo firstCategory) {

        // firstCategory must be non-null, since it is dereferenced here and below.
        Logger.logInfo("LiveNormCateFirstFragPr", "getSecondCategoryByFirst : " + firstCategory.toString());

        // A later call overwrites this and secondModel, so replies from the earlier model no
        // longer match either field and are dropped.
        currentFirst = firstCategory;
        secondModel = new LiveCategoryModel();
        ((LiveCategoryModel) secondModel).addListener(this);

        ArrayList<Integer> sids = new ArrayList<Integer>();
        sids.add(firstCategory.categoryId);

        secondModel.loadCategories(2, sids);
    }

    private void dispatchCategories(int level, List<CategoryInfo> list) {
        view.showCategories(level, list);
    }

    @Override
    public void onLoadFinish(BaseDataModel model, int errCode, boolean isLoadMore, boolean isEmptyData) {
        Logger.logInfo("LiveNormCateFirstFragPr", "onLoadFinish: errCode = " + errCode);
        // Identity check: replies from replaced models match neither branch and are ignored.
        if (model == this.model) {
            Logger.logInfo("LiveNormCateFirstFragPr", "获取所有一级分类返回ok");
            if (errCode == 0) {
                //获取第一级分类成功
                Map<Integer, CategoryInfoList> map = this.model.getCategoryMap();
                // With a null map nothing reaches the view, not even an error.
                if (map != null) {
                    // A missing key yields a null list, which is still passed to the view.
                    firstLevelList = (map.get(0) != null) ? map.get(0).list : null;

                    dispatchCategories(1, firstLevelList);
                }
            } else {
                Logger.logInfo("LiveNormCateFirstFragPr", "一级分类请求失败: " + errCode);
                view.showError(true, errCode, "一级分类请求失败");
            }
        } else if (model == secondModel) {
            Logger.logInfo("LiveNormCateFirstFragPr", "获取二级分类返回");
            if (errCode == 0) {
                //获取第二级分类成功
                Map<Integer, CategoryInfoList> map = secondModel.getCategoryMap();

                if (map != null) {
                    // For example, choosing a category with id 5 requested sids [5], so the list
                    // is read under key 5.
                    secondLevelList = (map.get(currentFirst.categoryId) != null)
                            ? map.get(currentFirst.categoryId).list : null;

                    dispatchCategories(2, secondLevelList);
                }

            } else {
                Logger.logInfo("LiveNormCateFirstFragPr", "二级分类请求失败: " + errCode);
                view.showError(true, errCode, "二级分类请求失败");
            }
        }

    }
}
