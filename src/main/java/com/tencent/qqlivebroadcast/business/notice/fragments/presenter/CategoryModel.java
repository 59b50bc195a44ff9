/*
 * Contract for a loader that fetches categories by level and parent ids, then exposes them as a
 * map keyed by parent id.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments.presenter;

import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfoList;

import java.util.ArrayList;
import java.util.Map;

public interface CategoryModel {

    void loadCategories(int type, ArrayList<Integer> sids);

    Map<Integer, CategoryInfoList> getCategoryMap();

}
