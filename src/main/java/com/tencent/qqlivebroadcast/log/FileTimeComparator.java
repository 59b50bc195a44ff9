/*
 * Sorts files newest first by last-modified time; LogReporter uses it before applying its size
 * cap.
 */
package com.tencent.qqlivebroadcast.log;

import java.io.File;
import java.util.Comparator;

// 按修改时间倒序排列,最新的文件在前
public final class FileTimeComparator implements Comparator<File> {
    @Override
    public int compare(File o1, File o2) {
        return compareByModifiedTime(o1, o2);
    }

    public int compareByModifiedTime(File o1, File o2) {
        // Uses only the sign, since the long difference won't fit an int.
        if ((o1.lastModified() - o2.lastModified()) > 0)
            return -1;
        else if ((o1.lastModified() - o2.lastModified()) < 0)
            return 1;
        return 0;
    }
}
