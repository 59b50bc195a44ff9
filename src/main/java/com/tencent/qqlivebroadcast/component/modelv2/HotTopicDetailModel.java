/*
 * Hot topic detail list model keyed by topic id that adds a private group map to its parent.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import java.util.HashMap;

public class HotTopicDetailModel extends HotTopicDetailListModel {

    private HashMap<String, String> lineGroups = new HashMap<>();

    public HotTopicDetailModel(int topicId) {
        super(topicId);
    }
}
