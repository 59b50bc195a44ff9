/*
 * Keeps a disk cache of images downloaded over HTTP under the app's internal files directory,
 * naming each file by the MD5 of its image URL. loadImage drives the flow: it decodes the cached
 * file, optionally checking it against an expected MD5, and if no bitmap results it calls
 * fetchImageToFile to download the bytes and decodes again. updateCacheFiles trims the cache first
 * by age, then by total size and free storage. The directory path is computed once into the static
 * dirStr, and every other method reads it through getCacheDir.
 */
package com.tencent.ads.utility;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 临时图片缓存，限制缓存有效期和缓存大小（10M）
 */
public class ImageCache {

    private static final String TAG = "ImageCache";

    /** 图片缓存的有效期，7天（单位：毫秒） */
    private static final long MAX_CACHE_DURATION = 7 * 24 * 60 * 60 * 1000L;

    /** 图片缓存的最大空间，10M */
    private static final long MAX_CACHE_SIZE = 10 * 1024 * 1024L;

    /**
     * Appended to every cache file name; fetchImageToFile writes the raw HTTP body and
     * saveBitmapToFile writes PNG, regardless of this suffix.
     */
    public static final String PNG_IMAGE_SUFFIX = ".pic";

    public static final String CHARACTER_DIVIDER = File.separator;

    /**
     * Ends in a separator; stays null until getCacheDir finds a context with a files directory, so
     * earlier calls retry.
     */
    private static String dirStr = null;

    /**
     * 获取图片缓存文件中对应图片的位置
     * 
     * @param imgUrl 图片的地址
     */
    public static String getImageFileName(String imgUrl) {
        String folderStr = getCacheDir();
        if (folderStr == null) {
            return null;
        }

        // The name depends only on imgUrl, e.g. <filesDir>/ad_cache/<md5 of url>.pic, so each
        // request for the same URL finds the same file.
        return folderStr + Utils.toMd5(imgUrl) + PNG_IMAGE_SUFFIX;
    }

    /**
     * 获取缓存文件夹
     */
    public static String getCacheDir() {
        // The early returns leave dirStr null, so a later call can succeed once Utils.CONTEXT is
        // set.
        if (dirStr == null) {
            if (Utils.CONTEXT == null) {
                return null;
            }

            File p = Utils.CONTEXT.getFilesDir();
            if (p == null) {
                return null;
            }

            // The folder is not created here; the writing methods create it with mkdirs before
            // use.
            dirStr = p.getAbsolutePath() + CHARACTER_DIVIDER + "ad_cache" + CHARACTER_DIVIDER;
        }

        return dirStr;
    }

    /**
     * 将图片保存到文件夹
     * 
     * @param filename 目标文件路径
     */
    public static void saveBitmapToFile(String filename, Bitmap bmp) {
        String folderStr = getCacheDir();
        if (folderStr == null) {
            return;
        }

        File folderFile = new File(folderStr);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }

        if (folderFile == null || bmp == null || filename == null) {
            return;
        }

        // filename is used as given, so it may point outside the cache folder, though only the
        // cache folder is created.
        File file = new File(filename);
        FileOutputStream ops = null;
        try {
            ops = new FileOutputStream(file);
            // PNG is lossless, so Bitmap.compress ignores the quality value 85.
            bmp.compress(Bitmap.CompressFormat.PNG, 85, ops); // 缩略图存入文件
            ops.flush();
            ops.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes again after the explicit close, which covers the path where compress or flush
            // threw first.
            closeQuietly(ops);
        }
    }

    /**
     * Tolerates null and logs IOException instead of throwing, so finally blocks can call it on
     * streams that are already closed.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求图片保存图片到本地
     */
    public static void fetchImageToFile(String imgUrl) {
        String folderStr = getCacheDir();
        if (folderStr == null) {
            return;
        }

        File folderFile = new File(folderStr);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }

        // An existing file counts as a complete cache hit, and the download is skipped without
        // checking its size or content.
        String filename = getImageFileName(imgUrl);
        if (filename == null) {
            return;
        }
        File file = new File(filename);
        // 如果文件已经存在，直接返回
        if (file.exists()) {
            return;
        }

        // 开始请求图片数据
        InputStream is = null;
        HttpClient client = new DefaultHttpClient();

        try {
            HttpGet get = new HttpGet(imgUrl);
            HttpResponse response = client.execute(get);
            // Only a 200 response yields a stream; any other status or an exception leaves is
            // null.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                is = response.getEntity().getContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (is == null) {
            // The client must be shut down here because this early return never reaches the
            // finally block below.
            client.getConnectionManager().shutdown();
            return;
        }

        // 拿到图片数据，写到文件里
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);

            // 每次读取 16K 数据
            byte[] buf = new byte[0x4000];
            int numRead = 0;

            while ((numRead = is.read(buf)) != -1) {
                os.write(buf, 0, numRead);
            }

            os.flush();
            os.close();
            is.close();

            SLog.d(TAG, "saveInputStreamToFile for image: " + imgUrl);
        } catch (Exception e) {
            e.printStackTrace();
            // Deleting the partial file matters: otherwise the exists check above would treat it
            // as a valid cached image on the next call.
            if (file != null) {
                file.delete();
            }
        } finally {
            closeQuietly(os);
            closeQuietly(is);
            // Runs on both success and failure, so the connection manager is always released.
            client.getConnectionManager().shutdown();
        }

    }

    /**
     * 定期更新磁盘文件，把长时间没有使用的删除;file 的 lastModified() 需要和当前的时间比较
     * 如果缓存超过 10M 或可用空间不足 10M，按排序后的顺序删除文件
     */
    public static void updateCacheFiles() {
        String folderStr = getCacheDir();
        if (folderStr == null) {
            return;
        }

        File folderFile = new File(folderStr);
        if (!folderFile.exists()) {
            return;
        }

        File[] files = folderFile.listFiles();
        long curTime = System.currentTimeMillis();
        if (files != null) {
            for (File f : files) {
                if (f != null) {
                    // A file is deleted when its lastModified is more than 7 days old; nothing in
                    // this class updates lastModified after writing, so age counts from the
                    // download or save.
                    if ((curTime - f.lastModified()) > MAX_CACHE_DURATION) {
                        f.delete();
                    }
                }
            }
        }

        // Both sizes are measured after the age pass, so files just deleted no longer count.
        long leaveSize = getAvailableSize();
        long hasUsedSize = getCacheSize();
        SLog.d(TAG, "availableSize: " + leaveSize + " cacheSize: "
                + hasUsedSize);
        // Trimming starts if the cache exceeds 10 MB or the data partition has under 10 MB free;
        // for example, 12 MB cached with 500 MB free deletes the oldest files until at most 10 MB
        // remains.
        if (hasUsedSize > MAX_CACHE_SIZE || leaveSize < MAX_CACHE_SIZE) {
            files = getCacheFiles();
            if (files != null) {
                for (File f : files) {
                    if (f != null) {
                        SLog.d(TAG, "file deleted: " + f.getName());
                        // Cache size is tracked by subtraction instead of rescanning the folder,
                        // while free space is queried again after each delete.
                        hasUsedSize -= f.length();
                        f.delete();
                        leaveSize = getAvailableSize();
                    }

                    // 缓存大小和可用空间都满足要求时停止
                    if (hasUsedSize <= MAX_CACHE_SIZE && leaveSize >= MAX_CACHE_SIZE) {
                        break;
                    }
                }
            }
        }
    }

    private static long getCacheSize() {
        long result = 0;
        String folderStr = getCacheDir();
        if (folderStr == null) {
            return result;
        }

        File folderFile = new File(folderStr);
        if (!folderFile.exists()) {
            return result;
        }

        File[] files = folderFile.listFiles();
        if (files != null) {
            for (File f : files) {
                // Only top-level entries are summed, since File.length of a subdirectory does not
                // include its contents.
                result += f.length();
            }
        }

        return result;
    }

    private static File[] getCacheFiles() {
        String folderStr = getCacheDir();
        if (folderStr == null) {
            return null;
        }

        File folderFile = new File(folderStr);
        if (!folderFile.exists()) {
            return null;
        }

        File[] files = folderFile.listFiles();
        if (files != null) {
            // Sorts ascending by lastModified, so updateCacheFiles deletes the oldest files first.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return (int) (lhs.lastModified() - rhs.lastModified());
                }
            });
        }

        return files;
    }

    public static long getAvailableSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Free bytes on the data partition, with both values widened to long before multiplying;
        // for example, 1000 blocks of 4096 bytes give 4,096,000.
        return availableBlocks * blockSize;
    }

    /**
     * @param imgUrl 加载某个 URL 的图片，不做 MD5 校验
     */
    public static Bitmap loadImage(String imgUrl) {
        return loadImage(imgUrl, null);
    }

    /**
     * @param imgUrl 加载某个 URL 的图片
     * @param strMd5 md5值
     */
    public static Bitmap loadImage(String imgUrl, String strMd5) {
        Bitmap outBitmap = null;

        // 首先尝试读磁盘
        String filename = getImageFileName(imgUrl);
        if (filename != null) {
            // With no expected MD5, any cached file is decoded; with one, validateImageFile
            // deletes a mismatching file, which forces the download below.
            if (strMd5 == null || validateImageFile(filename, strMd5)) {
                outBitmap = Utils.fromFileToBitmap(filename);
            }
        }

        // 如果没成功，重新请求数据来生成图片
        if (outBitmap == null) {
            // fetchImageToFile returns at once if the file still exists, so a file that passed
            // validation but failed to decode is not fetched again.
            fetchImageToFile(imgUrl);

            // This check hashes the freshly written file again; a mismatch deletes it and the
            // method returns null.
            if (strMd5 == null || validateImageFile(filename, strMd5)) {
                outBitmap = Utils.fromFileToBitmap(filename);
            }
        }
        return outBitmap;
    }

    /**
     * Returns true only when both hashes are non-null and equal ignoring case; in every other case
     * with a non-null filename, including a null md5 or an unreadable file, it deletes the file.
     */
    public static boolean validateImageFile(String filename, String md5) {
        boolean bRet = false;
        if (filename != null) {
            File file = new File(filename);
            String tmpStr = getFileMD5(file);
            if (md5 != null && tmpStr != null && md5.equalsIgnoreCase(tmpStr)) {
                SLog.d(TAG, "validate image succeed for img: " + filename);
                bRet = true;
            } else {
                file.delete();
                SLog.d(TAG, "validate image failed for img: " + filename);
            }
        }
        return bRet;
    }

    /**
     * Streams the file in 4 KB chunks; returns null for non-files or read errors, otherwise the
     * digest formatted by toHexString with no separator.
     */
    public static String getFileMD5(File file) {
        String strResult = null;
        if (file.isFile()) {
            byte[] buf = new byte[4096];
            int numRead = 0;
            MessageDigest md5Digest;
            FileInputStream in = null;
            try {
                md5Digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                while ((numRead = in.read(buf, 0, buf.length)) != -1) {
                    md5Digest.update(buf, 0, numRead);
                }
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                return strResult;
            } finally {
                closeQuietly(in);
            }
            strResult = toHexString(md5Digest.digest(), "");
        }
        return strResult;
    }

    /**
     * 字节数据转换为16进制字符串，每个字节两位，后面追加分隔符
     * 
     * @param c 字节数据
     * @param format 每个字节后追加的分隔符
     */
    public static String toHexString(byte[] c, String format) {
        StringBuilder sbResult = new StringBuilder();
        for (byte tmp : c) {
            // tmp & 0xff turns negative bytes such as -1 into 0 to 255, and values under 0x10 get
            // a leading zero, so 0x0A gives "0a" and 0xFF gives "ff", always two lowercase digits
            // per byte.
            if ((tmp & 0xff) < 0x10) {
                sbResult.append("0" + Integer.toHexString(tmp & 0xff)).append(format);
            } else {
                sbResult.append(Integer.toHexString(tmp & 0xff)).append(format);
            }
        }
        return sbResult.toString();
    }
}
