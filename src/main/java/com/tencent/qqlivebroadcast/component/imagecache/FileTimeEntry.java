/*
 * Pairs a cache file path with its access time so DiskCache can sort entries; compareTo negates
 * the time comparison, so sorting puts the newest entry first.
 */
package com.tencent.qqlivebroadcast.component.imagecache;

final class FileTimeEntry implements Comparable {
    public String path;
    public Long time;
    final DiskCache owner;

    // 降序排列
    @Override
    public final int compareTo(Object another) {
        FileTimeEntry otherTracker = (FileTimeEntry) another;
        return -time.compareTo(otherTracker.time);
    }

    public FileTimeEntry(DiskCache cache, String path, Long time) {
        owner = cache;
        this.path = path;
        this.time = time;
    }
}
