/*
 * Orders VidInfo items by createTime, newest first. onLoadFinish uses it only when every fetched
 * item has a positive createTime.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VidInfo;

import java.util.Comparator;

public class CreateTimeComparator implements Comparator {
    final VideoListAdapter adapter;

    public CreateTimeComparator(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    public int compare(Object object1, Object object2) {
        int result = 0;
        VidInfo vidInfo1 = (VidInfo) object1;
        VidInfo vidInfo2 = (VidInfo) object2;
        // A null on either side counts as equal.
        if ((vidInfo1 == null) || (vidInfo2 == null)) {
            return 0;
        }
        // The sign of the long gap is mapped to -1, 0 or 1 instead of being cast to int. For
        // example, times 100 and 200 give a gap of 100, so the result is 1 and the newer item
        // sorts first.
        long createTimeGap = vidInfo2.createTime - vidInfo1.createTime;
        if (createTimeGap > 0) {
            result = 1;
        } else if (createTimeGap < 0) {
            result = -1;
        }
        return result;
    }
}
