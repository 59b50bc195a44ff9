/*
 * Sorts a list of files in place by last-modified time, oldest first. A missing file reports 0, so
 * it sorts to the front.
 */
package com.tencent.ads.utility;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders cache files, oldest first.
 */
public class Sort {
    public static void sortFileByModifyTime(List<File> files) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long ta = a.lastModified();
                long tb = b.lastModified();
                return ta < tb ? -1 : (ta == tb ? 0 : 1);
            }
        });
    }
}
