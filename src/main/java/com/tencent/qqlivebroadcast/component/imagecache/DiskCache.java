/*
 * Keeps an on-disk index of cached file paths with their last access times in milliseconds,
 * ordered newest first, and cuts the directory in half when it reaches a file-count limit.
 * scanFiles rebuilds all state: it clears the map and list, reads the binary .dirinfo index
 * through loadIndex, adds files found on disk but missing from the index using their modification
 * time, deletes the oldest half if needed, and then writes the index back through saveIndex. touch
 * moves a path to the front of the order, and saveIndex persists that order; both act only after
 * scanFiles has set indexLoaded. entryTimes also serves as the lock that guards lruOrder.
 */
package com.tencent.qqlivebroadcast.component.imagecache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class DiskCache {
    protected File cacheDir;
    /**
     * Number of cache files counted in the directory, not counting the .nomedia and index files;
     * it drops by one for each entry removed during trimming.
     */
    private final AtomicLong entryCount;
    private final int maxFileCount;
    /**
     * Maps a path to its access time in milliseconds. Every method locks this map to guard
     * lruOrder as well, so the two must always change together.
     */
    private Map<String, Long> entryTimes = Collections.synchronizedMap(new HashMap<String, Long>());
    /**
     * Paths ordered newest first: touch inserts at index 0 and trimming removes from the tail.
     */
    private ArrayList<String> lruOrder = new ArrayList<String>();
    /**
     * Set only at the end of scanFiles; until then touch and saveIndex do nothing, so callers
     * never modify or write a half-built index.
     */
    private boolean indexLoaded = false;

    /**
     * 创建一个磁盘缓存器，固定缓存的最大数量
     * 
     * @param cacheDir 缓存目录的完整路径
     * @param maxFileCount 最大文件数量
     */
    public DiskCache(File cacheDir, int maxFileCount) {
        this.cacheDir = cacheDir;
        this.maxFileCount = maxFileCount;
        entryCount = new AtomicLong();
        // The constructor runs a full scan, so creating the object reads the directory, may trim
        // it, and rewrites the index.
        scanFiles();
    }

    /**
     * 扫描缓存目录下的文件，补全索引，文件数量达到上限时删除较旧的一半
     */
    public final void scanFiles() {
        // Reset under the lock, with indexLoaded false, so touch calls stop acting while the index
        // is rebuilt.
        synchronized (entryTimes) {
            entryTimes.clear();
            lruOrder.clear();
            entryCount.set(0);
            indexLoaded = false;
        }

        // loadIndex fills the map and list in the stored order; if the index file is missing or
        // damaged, entries read before the failure stay.
        loadIndex();

        synchronized (entryTimes) {
            boolean needSave = false;

            File[] files = cacheDir.listFiles();
            if (files != null) {
                long count = 0;
                for (File st : files) {
                    // Skips the no-media marker, the index and its temporary copy, so they are
                    // never indexed or deleted as cache entries.
                    if (st.getPath().endsWith(".nomedia") || st.getPath().endsWith(".dirinfo")
                            || st.getPath().endsWith(".dirinfo_bak"))
                        continue;

                    st.getPath();
                    count++;
                    // A file that is not yet indexed takes its modification time as its access
                    // time and forces the order to be rebuilt.
                    if (entryTimes.get(st.getPath()) == null) {
                        entryTimes.put(st.getPath(), st.lastModified());
                        needSave = true;
                    }
                }
                entryCount.set(count);
            }
            // 如果有文件不在index中，就重新创建index。
            if (needSave) {
                // Rebuilds lruOrder from every indexed path, sorted by time in descending order,
                // so the newest file is at index 0. If no new file was found, the order loaded
                // from the index is kept.
                ArrayList<FileTimeEntry> trackers = new ArrayList<FileTimeEntry>();
                for (String st : entryTimes.keySet()) {
                    long d = entryTimes.get(st);
                    trackers.add(new FileTimeEntry(this, st, d));
                }

                lruOrder.clear();
                Collections.sort(trackers);

                for (FileTimeEntry tracker : trackers) {
                    lruOrder.add(tracker.path);
                }
                trackers.clear();

            }

            // Trims once the count reaches the limit, removing half the entries from the tail,
            // where the oldest are. Example: a limit of 100 with 100 entries gives cleanCount 50,
            // so indexes 99 down to 50 are removed and 50 remain. The loop stops before index 0,
            // so the newest entry is always kept.
            if (maxFileCount <= lruOrder.size()) {
                int cleanCount = lruOrder.size() / 2;
                for (int i = lruOrder.size() - 1; i > 0 && cleanCount > 0; i--, cleanCount--) {
                    String filepath = lruOrder.get(i);
                    File file = new File(filepath);
                    // Only a regular file is deleted, but the entry is dropped from the index
                    // either way.
                    if (file.exists() && file.isFile()) {
                        file.delete();
                    }

                    entryTimes.remove(lruOrder.get(i));
                    entryCount.set(entryCount.get() - 1);
                    lruOrder.remove(i);
                }
            }

            indexLoaded = true;
        }

        // Persists the rebuilt or trimmed index now that indexLoaded is true; saveIndex does
        // nothing otherwise.
        saveIndex();
    }

    /**
     * 加载index文件
     * 
     * @return
     */
    private boolean loadIndex() {
        boolean ret = true;
        // Index layout: an int entry count, then for each entry two records, each an int type, an
        // int length and a payload. Type 0 holds the path bytes in the platform charset and type 1
        // holds a long access time; saveIndex writes this same layout.
        String infoFile = cacheDir + "/.dirinfo";
        long count = 0;

        DataInputStream fs = null;
        synchronized (entryTimes) {
            try {
                // 加载
                fs = new DataInputStream(new BufferedInputStream(new FileInputStream(infoFile)));
                int fccounts = fs.readInt();
                ret = true;
                String pathname = null;
                long time = 0;

                // Each entry reads two records, and their order is not checked, so the path and
                // time records may come in either order. A non-positive length or an unknown type
                // sets ret to false and ends reading.
                while (fccounts != 0 && ret) {
                    int cb = 2;

                    while (cb != 0 && ret) {

                        int type = fs.readInt();
                        int dataLen = fs.readInt();

                        if (dataLen <= 0) {
                            ret = false;
                            break;
                        }

                        switch (type) {
                            case 0: {
                                byte[] buffer = new byte[dataLen];
                                // A short read counts as damage, since a single read call may
                                // return fewer bytes than the buffer holds.
                                if (dataLen == fs.read(buffer)) {
                                    pathname = new String(buffer);
                                } else {
                                    ret = false;
                                }
                                break;
                            }
                            case 1: {
                                time = fs.readLong();
                                break;
                            }
                            default: {
                                ret = false;
                                break;
                            }
                        }

                        cb--;
                    }

                    if (ret) {
                        long ctime = 0;
                        // Entries whose file no longer exists, where lastModified gives 0, are
                        // dropped, so the loaded order only holds paths still on disk.
                        if (pathname != null) {
                            File file = new File(pathname);
                            if (file.exists()) {
                                ctime = file.lastModified();
                            }
                        }

                        if (ctime != 0) {
                            entryTimes.put(pathname, time);
                            lruOrder.add(pathname);
                            count++;
                        }
                    }
                    fccounts--;
                }
            } catch (Exception ex) {
                // Any error, including end of file or a missing index file, ends loading with ret
                // false.
                ex.printStackTrace();
                ret = false;
            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // entryCount is set only after a full read; scanFiles overwrites it with the directory
            // count whenever the directory can be listed.
            if (ret) {
                entryCount.set(count);
            }
        }

        return ret;
    }

    /**
     * Marks a path as most recently used by moving or inserting it at the front with the current
     * time. It does nothing before scanFiles finishes, and the change lives only in memory until
     * saveIndex runs.
     */
    public final void touch(String path) {
        if (indexLoaded) {

            long now = System.currentTimeMillis();
            synchronized (entryTimes) {
                // The old entry is removed first, so a path appears only once in lruOrder.
                if (entryTimes.get(path) != null) {
                    entryTimes.remove(path);
                    lruOrder.remove(path);
                }

                lruOrder.add(0, path);
                entryTimes.put(path, now);
            }
        }

    }

    /**
     * 保存index文件
     */
    public final void saveIndex() {
        // Writes to .dirinfo_bak and then replaces .dirinfo with it, so a write that throws leaves
        // the old index in place.
        String indexfile = cacheDir + "/.dirinfo";
        String indextemp = cacheDir + "/.dirinfo_bak";
        DataOutputStream fs = null;

        if (indexLoaded) {

            // 保存
            synchronized (entryTimes) {
                if (entryTimes.size() == 0) // 防止保存一个空的文件数据
                {
                    return;
                }

                // 写入失败时保留原有的index文件
                boolean writeFailed = false;
                try {
                    fs = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(indextemp)));
                    // The count written is the map size, while the entries are walked in lruOrder
                    // and only paths present in the map are written.
                    fs.writeInt(entryTimes.size());
                    String pathname = null;
                    long time = 0;
                    for (int i = 0; i < lruOrder.size(); i++) {

                        if (entryTimes.get(lruOrder.get(i)) != null) {
                            pathname = lruOrder.get(i);
                            fs.writeInt(0);
                            byte[] pathBytes = pathname.getBytes();
                            fs.writeInt(pathBytes.length);
                            fs.write(pathBytes);
                            time = entryTimes.get(pathname);
                            fs.writeInt(1);
                            // Length field of the time record; the loader only requires it to be
                            // positive and always reads eight bytes.
                            fs.writeInt(64);
                            fs.writeLong(time);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    writeFailed = true;
                } finally {
                    // On success the old index file is deleted before the rename.
                    if (!writeFailed) {
                        File idfile = new File(indexfile);
                        if (idfile.exists() && idfile.isFile()) {
                            idfile.delete();
                        }

                        new File(indextemp).renameTo(new File(indexfile));
                    }

                    if (fs != null) {
                        try {
                            fs.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }

    }
}
