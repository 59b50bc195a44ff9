/*
 * Orders comment objects by dwTimePoint, earliest first, for use as a raw Comparator; elements
 * that are not DMComment fail the cast in compare.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.comparator;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMComment;

import java.util.Comparator;

public class DanmakuTimeComparator implements Comparator {


    /**
     * 根据时间先后排序
     *
     */
    @Override
    public int compare(Object o1, Object o2) {

        return compareByTime((DMComment) o1, (DMComment) o2);
    }

    /**
     * 根据时间先后排序
     *
     */
    public int compareByTime(DMComment c1, DMComment c2) {
        // A null on either side counts as equal instead of throwing.
        if (c1 == null || c2 == null) {
            return 0;
        }
        if (c1.dwTimePoint != c2.dwTimePoint) {
            // Compares instead of subtracting, so large time points cannot overflow; for example,
            // 5 against 9 gives -1.
            return c1.dwTimePoint > c2.dwTimePoint ? 1 : -1;
        }
        return 0;
    }

}
