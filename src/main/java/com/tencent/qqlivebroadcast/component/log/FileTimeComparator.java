/*
 * Orders files newest first by last-modified time. It takes the sign of the long difference, so no
 * int truncation changes the order.
 */
package com.tencent.qqlivebroadcast.component.log;

import java.io.File;
import java.util.Comparator;

final class FileTimeComparator implements Comparator<File> {
    FileTimeComparator() {
    }

    @Override
    public final int compare(File lhs, File rhs) {
        if (lhs.lastModified() - rhs.lastModified() > 0) {
            return -1;
        }
        if (lhs.lastModified() - rhs.lastModified() < 0) {
            return 1;
        }
        return 0;
    }
}
