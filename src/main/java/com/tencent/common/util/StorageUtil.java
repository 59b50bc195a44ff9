/*
 * Storage helpers for size formatting, external storage state and paths, volume listing and
 * free-space queries. getAllStoragePaths reads volume paths through a StorageManager method looked
 * up by reflection. When that yields nothing usable, it falls back to getExternalStoragePath.
 */
package com.tencent.common.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

public class StorageUtil {

	public static String formatSize(long size) {
		String suffix = null;

		double scaled;

		// Each unit boundary is a power of 1024: below 1024 bytes, below 1 MiB, below 1 GiB, and
		// otherwise gigabytes.
		if (size < 1024) {
			scaled = size;
			suffix = "B";
		} else if (size < 1048576) {
			scaled = size / (double) 1024;
			suffix = "K";
		} else if (size < 1073741824) {
			scaled = size / (double) (1024 * 1024);
			suffix = "M";
		} else {
			scaled = size / (double) (1024 * 1024 * 1024);
			suffix = "G";
		}

		String text = Double.toString(scaled);
		String[] strArr = text.split("\\.");
		if (strArr == null || strArr.length == 0) {
			return "0.0" + suffix;
		}
		if (1 == strArr.length) {
			return strArr[0] + ".0" + suffix;
		}

		// Keeps one decimal digit by truncation, not rounding. Example: 1536 bytes scales to 1.5
		// and gives "1.5K", while 2047 bytes scales to 1.9990234375 and gives "1.9K".
		return strArr[0] + "." + strArr[1].charAt(0) + suffix;

	}

    static public boolean isExternalStorageWritable() {
        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // Mounted: writable only if the directory itself can be written
            mExternalStorageAvailable = Environment.getExternalStorageDirectory().canWrite();
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
            mExternalStorageAvailable = false;
        }
        return mExternalStorageAvailable;
    }

	/**
	 * 获取SD卡目录，不带最后的'/'
	 * 
	 * @param context
	 * @return
	 */
    static public String getExternalStoragePath(Context context) {
        String dir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        // Null when external storage is not mounted.
        return dir;
    }

    static public String[] getAllStoragePaths(Context context) {
        StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
    
        List<String> pathList = new LinkedList<String>();
        try {
            Method getVolumePathsMethod = mStorageManager.getClass().getMethod("getVolumePaths", (Class[]) null);
            String[] paths = (String[]) getVolumePathsMethod.invoke(mStorageManager, (Object[]) null);
    
            for (String path : paths) {
                File file = new File(path);
                // Skips entries that are not existing directories or that report no free space.
                if (!file.isDirectory() ||!file.exists() ||file.getFreeSpace() <= 0)
                    continue;
    
                pathList.add(path);
            }
        } catch (Exception e) {
            // A reflection failure part way through keeps whatever paths were added before it.
            e.printStackTrace();
        }
    
        String[] arr;
        if (pathList.size() > 0) {
            arr = new String[pathList.size()];
            pathList.toArray(arr);
        } else {
            // The fallback array always has exactly one element, which is null when external
            // storage is not mounted.
            arr = new String[] { getExternalStoragePath(context) };
        }
    
        return arr;
    }

	/**
	 * 获取本App的SDCard目录
	 * 
	 * @param context
	 * @return
	 */
    static public String getAppExternalDirPath(Context context) {
        StringBuilder cacheDir = new StringBuilder();
        // Returns a path relative to a storage root: for package p it is "/Android/data/p/files/",
        // with no root in front.
        cacheDir.append("/Android/data/").append(context.getPackageName()).append("/files/");
        return cacheDir.toString();
    }

	/**
	 * @param path
	 *            path to check
	 * @return Available space in Mb
	 */
	public static long getAvailableSpaceMb(String path) {
		final StatFs stats = new StatFs(path);
		long availSize = 0;
		if (Build.VERSION.SDK_INT >= 18) {
			availSize = stats.getAvailableBlocksLong() * stats.getBlockSizeLong();
		} else {
			// Casting to long before multiplying keeps a large block count times block size from
			// overflowing int.
			availSize = (long) stats.getAvailableBlocks() * stats.getBlockSize();
		}
		// Integer division truncates: 1000 blocks of 4096 bytes is 4,096,000 bytes, which gives 3
		// MB.
		return availSize / 1048576;
	}
}
