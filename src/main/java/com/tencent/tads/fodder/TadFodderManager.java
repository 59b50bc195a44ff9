package com.tencent.tads.fodder;

import android.text.TextUtils;

import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;
import com.tencent.tad.core.ThreadManger;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.manager.TadConfig;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The local store of one kind of splash fodder (image, video, H5 zip): each file is named by the
 * md5 of its key and the kind's suffix, fetched off the main thread from its order's URL, and dropped once unused for
 * the config's cache expiry (days).
 */
public abstract class TadFodderManager {
    private final String mFolder;
    private final String mSuffix;

    protected TadFodderManager(String folder, String suffix) {
        mFolder = folder;
        mSuffix = suffix;
    }

    /** The key that names an order's file, or null when the order has none of this kind. */
    protected abstract String getKey(TadOrder order);

    /** Where an order's file is fetched from. */
    protected abstract String getUrl(TadOrder order);

    protected File getDir() {
        File dir = new File(Utils.CONTEXT.getFilesDir(), "tad" + File.separator + mFolder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    protected File getFile(String key) {
        return new File(getDir(), Utils.toMd5(key) + mSuffix);
    }

    public boolean validateFile(String key) {
        if (TextUtils.isEmpty(key) || Utils.CONTEXT == null) {
            return false;
        }
        File file = getFile(key);
        return file.isFile() && file.length() > 0;
    }

    /** The path of the key's file, or null when it is not fetched yet. */
    public String getFileName(String key) {
        return validateFile(key) ? getFile(key).getAbsolutePath() : null;
    }

    /** Fetches the files of the orders that have none yet. */
    public void loadResource(ArrayList<TadOrder> orders) {
        if (Utils.isEmpty(orders) || Utils.CONTEXT == null) {
            return;
        }
        final ArrayList<TadOrder> list = new ArrayList<TadOrder>(orders);
        ThreadManger.getPool(1).execute(new Runnable() {
            @Override
            public void run() {
                for (TadOrder order : list) {
                    String key = order == null ? null : getKey(order);
                    String url = key == null ? null : getUrl(order);
                    if (key != null && Utils.isHttpUrl(url) && !validateFile(key)) {
                        download(url, getFile(key));
                    } else if (key != null && validateFile(key)) {
                        getFile(key).setLastModified(System.currentTimeMillis());
                    }
                }
            }
        });
    }

    /** The file goes in under its name only once whole. */
    synchronized boolean download(String url, File target) {
        File temp = new File(target.getPath() + ".tmp");
        InputStream is = null;
        try {
            is = Utils.fetchUrl(url);
            if (is == null) {
                return false;
            }
            Utils.inputStream2File(is, temp.getPath());
            return temp.renameTo(target);
        } catch (Exception e) {
            SLog.e("TadFodderManager", "fetch failed: " + url, e);
            temp.delete();
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /** Drops files not touched within the cache expiry. */
    public void updateCache() {
        if (Utils.CONTEXT == null) {
            return;
        }
        long expired = TadConfig.getInstance().getCacheExpiredTime() * 24L * 60 * 60 * 1000;
        File[] files = getDir().listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            if (now - file.lastModified() > expired) {
                Utils.deleteFile(file);
            }
        }
    }
}
