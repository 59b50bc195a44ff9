/*
 * Resolves the app's cache directories, does small file I/O that turns failures into false, 0 or
 * null results, and builds a gzip of the log tail that fits a size limit. Directory paths start
 * from getAppCacheDir, which prefers writable external storage and otherwise uses internal files
 * storage, and each directory helper creates what it returns. readCompressedTail takes raw bytes
 * from readTailOfLatestFile, which first flushes FileLogger, and shrinks them through gzipCompress
 * until the output fits.
 */
package com.tencent.common.util;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.common.util.app.AppContextHolder;
import com.tencent.qqlivebroadcast.log.FileLogger;
import com.tencent.qqlivebroadcast.log.Logger;

import com.tencent.qqlivebroadcast.log.FileTimeComparator;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.GZIPOutputStream;

public class CacheWriter {
    /**
     * True only when external storage is mounted and its root is writable; any exception counts as
     * false.
     */
    public static boolean isExternalStorageAvailable() {
        boolean result = false;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                if (Environment.getExternalStorageDirectory().canWrite()) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The chosen root can change between calls as storage is mounted or removed, and the path is
     * returned whether or not mkdirs succeeded.
     */
    public static String getAppCacheDir() {
        String dirPath = "";
        if (isExternalStorageAvailable()) {
            dirPath = Environment.getExternalStorageDirectory().getPath() + "/tencent/qqlivebroadcast";
        } else {
            dirPath = AppContextHolder.context.getFilesDir().getAbsolutePath() + "/qqlivebroadcast";
        }

        File cacheDir = new File(dirPath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getAbsolutePath();
    }

    /**
     * subPath is appended as-is, so it needs a leading '/'; "/qqlive_cache" yields the root plus
     * /qqlive_cache. A null or empty subPath returns the root itself.
     */
    public static String getCacheDir(String subPath) {
        String path = getAppCacheDir();
        if (!TextUtils.isEmpty(subPath)) {
            path += subPath;
        }

        return ensureDirectory(path, false);
    }

    /**
     * The .nomedia marker is made only when this call creates the directory, so a directory that
     * already exists never gets one added.
     */
    public static String ensureDirectory(String dirPath, boolean ignoreMedia) {
        File cacheDir = new File(dirPath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
            if (ignoreMedia) {
                File avoidGallery = new File(dirPath + File.separator + ".nomedia");
                try {
                    avoidGallery.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return cacheDir.getAbsolutePath();
    }

    public static String getQqliveCacheDir() {
        return getCacheDir("/qqlive_cache");
    }

    /**
     * 获取文件大小
     *
     * @param filePath
     * @return 文件大小 (byte)
     */
    public static long getFileSize(String filePath) {
        // A missing path yields 0.
        long fileSize = 0L;

        File srcFile = new File(filePath);
        if (!srcFile.exists()) {
            return fileSize;
        }

        fileSize = srcFile.length();
        return fileSize;
    }


    /**
     * Bytes of every file below dirPath at any depth; a plain file gives its own length and a
     * missing path 0.
     */
    public static long getDirSize(String dirPath) {
        return getDirSize(new File(dirPath));
    }

    private static long getDirSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0L;
        }
        long size = 0L;
        for (File child : children) {
            size += getDirSize(child);
        }
        return size;
    }

    /**
     * 递归删除目录
     * @param path 文件夹目录path
     */
    public static void deleteDirectoryByPath(String path) {
        File dir = new File(path);
        deleteRecursively(dir);
    }

    /**
     * Logs start, the child count and end; the count is -1 when listFiles returns null, as for a
     * plain file. Plain files at every depth go through item.delete, whose result is ignored.
     */
    public static void deleteRecursively(File dir) {
        Logger.logInfo("FileUtil", "deleteFiles start...");
        if (!dir.exists()) {
            return;
        }

        File files[] = dir.listFiles();
        Logger.logInfo("FileUtil", "delete file totalCount-->" + (files == null ? -1 : files.length));
        if (files != null) {
            for (File item : files) {
                if (item.isDirectory()) {
                    deleteRecursively(item);
                } else {
                    item.delete();
                }
            }
        }

        Logger.logInfo("FileUtil", "deleteFiles end...");
    }


    /**
     * Replaces any existing plain file at desPath, then writes the whole buffer. Returns true only
     * when the write finished without an IOException, and false for a null buffer.
     */
    public static boolean writeBytesToFile(byte[] buffer, String desPath) {
        boolean writeSuccess = false;
        if (buffer == null) {
            return writeSuccess;
        }
        File file = new File(desPath);
        if (file.exists()) {
            deleteFile(desPath);
        }

        FileOutputStream fos = null;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(buffer);

            writeSuccess = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return writeSuccess;
    }

    /**
     * Returns false for a missing path or a directory, as well as for a failed delete.
     */
    public static boolean deleteFile(String path) {
        boolean success = false;

        File file = new File(path);
        if (file.exists() &&  file.isFile()) {
            success = file.delete();
        }
        return success;
    }





    /**
     * Appends the file's bytes to stream in 1 KiB chunks. Success is judged by stream.size(), so
     * bytes already in the stream before the call also count; a missing file or null stream gives
     * false.
     */
    public static boolean readFileInto(final String path, ByteArrayOutputStream stream) {
        boolean success = false;

        File file = new File(path);
        if (stream != null && file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int nBytes;

                while (-1 != (nBytes = fis.read(buffer))) {
                    stream.write(buffer, 0, nBytes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // 即使读取中途出错，只要已有数据也视为成功
            success = stream.size() > 0;
        }

        return success;
    }




    
    /**
     * Starts from the last 8 * sizeLimit bytes of the log and gzips them up to five times. Each
     * time it keeps a shorter tail, scaled by the ratio of limit to compressed size, less 10%.
     * With sizeLimit 100000, 800000 bytes that compress to 160000 give recLen 500000, cut to
     * 450000, and the last 450000 bytes are retried. Returns null if no pass fits, no log is found
     * or gzipCompress fails.
     */
    public static byte[] readCompressedTail(final long sizeLimit) {
        byte ret[] = null;

        try {
            //先读取8倍的要求大小的文本
            final byte[] buffer = readTailOfLatestFile( 8 * sizeLimit);
            if (buffer != null) {
                byte data[] = buffer;

                //多压缩几次
                for (int i = 0; i < 5; i++) {
                    byte[] logBytes = gzipCompress(data);
                    if (logBytes != null && logBytes.length > sizeLimit) {
                        long recLen = data.length * sizeLimit / logBytes.length;
                        recLen = recLen * 9 / 10;
                        // Keeps the newest bytes, taken from the end of data.
                        data = Arrays.copyOfRange(data, (int) (data.length - recLen), data.length);
                    } else {
                        ret = logBytes;
                        break;
                    }
                }
            }
        } catch (Exception ex) {

        }

        return ret;
    }

    /**
     * Closing the buffered stream also closes the gzip stream, which writes its trailer, so
     * toByteArray must come after close. Any failure, including null data, returns null.
     */
    public static byte[] gzipCompress(byte[] data) {
        byte ret[] = null;

        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            BufferedOutputStream outputStream = new BufferedOutputStream(new GZIPOutputStream(stream));

            outputStream.write(data, 0, data.length );
            outputStream.close();
            ret = stream.toByteArray();

        } catch (Exception ex) { }

        return ret;
    }

    // 获取最近的文件的后requestedLength个字节
    public static byte[] readTailOfLatestFile(long requestedLength) {
        byte[] ret = null;
        BufferedInputStream inputStream = null;

        try {
            String dir = FileLogger.logDir;
            // Flushes the logger before listing so that recently logged lines are on disk for the
            // read below.
            FileLogger.getInstance().flush(500);
            File directory = new File(dir);
            // A missing log directory makes listFiles return null; the exception that follows is
            // caught and the method returns null.
            File[] files = directory.listFiles();

            final Comparator<File> firstLoadFileTimeComparator = new FileTimeComparator();
            Arrays.sort(files, firstLoadFileTimeComparator);

            File currentLogFile = null;
            // Scans from the end of the FileTimeComparator order, so the match taken is the last
            // file in that order whose name contains "qqlivebroadcast".
            for (int i = files.length - 1; i >= 0; i--) {
                String fileName = files[i].getName();

                if (fileName.contains("qqlivebroadcast")) {
                    currentLogFile = files[i];
                    break;
                }
            }

            if (null != currentLogFile) {
                inputStream = new BufferedInputStream(new FileInputStream(currentLogFile));
                // The length is clamped to the file size so the skip below is never negative;
                // asking for 800000 bytes from a 300000-byte file reads all 300000.
                if (requestedLength > currentLogFile.length()) {
                    requestedLength = currentLogFile.length();
                }

                inputStream.skip(currentLogFile.length() - requestedLength);
                byte[] buffer = new byte[(int) requestedLength];

                // A single read call is made, and the whole buffer is returned whenever at least
                // one byte came back.
                int nBytes = inputStream.read(buffer, 0, (int) requestedLength);

                if (nBytes > 0) {
                    ret = buffer;
                }
            }
        } catch (Exception ex) {

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {

                }
            }
        }

        return ret;
    }

    /**
     * Decodes as UTF-8 and appends '\n' after each line, so line endings become '\n' and non-empty
     * input always ends with one. An IOException returns the text read so far, and the stream is
     * not closed here.
     */
    public static String readStreamToString(InputStream strem) {
        InputStreamReader in = null;
        try {
            in = new InputStreamReader(strem, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(in);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
