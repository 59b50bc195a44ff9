/*
 * A serializable, ordered list of page names that toString renders joined by '>'.
 */
package com.tencent.qqlivebroadcast.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The pages an activity was reached through, oldest first, kept by BaseAppCompatActivity.
 */
public class CallingPath implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ArrayList<String> pages = new ArrayList<String>();

    public void add(String page) {
        pages.add(page);
    }

    public List<String> getPages() {
        // Returns the backing list itself, so a caller's changes alter this path.
        return pages;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String page : pages) {
            // The separator depends on the builder's length: pages "A", "B", "C" give "A>B>C", and
            // an empty first page adds no separator before the next one.
            if (sb.length() > 0) {
                sb.append('>');
            }
            sb.append(page);
        }
        return sb.toString();
    }
}
