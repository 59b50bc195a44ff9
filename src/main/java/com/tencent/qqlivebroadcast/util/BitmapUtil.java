/*
 * Decodes images from files and app resources at reduced size, finds the rotation stored in EXIF
 * data, and resolves content, file and document URIs to local files. File and resource decoding
 * use two passes: a bounds-only decode fills outWidth and outHeight, a sample size is chosen from
 * them, and a second decode builds the bitmap. getFileFromUri maps a URI to a path, asking the
 * provider through queryDataPath when it must, and hands that path to getReadableFile. On low
 * memory the file decoders return null, while resource decoding notifies ReleaseListenerRegistry
 * listeners and retries once.
 */
package com.tencent.qqlivebroadcast.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.tencent.common.util.AppInfo2;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.manager.ReleaseListenerRegistry;
import com.tencent.qqlivebroadcast.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtil {
    /**
     * Two density-independent pixels converted to pixels once, when the class loads.
     */
    public static final int twoDpPx = DisplayUtils.dpToPx(BroadcastApplication.getAppContext(), 2);
    /**
     * Half of the longer screen side, e.g. 960 on a 1920x1080 screen; when both screen sizes read
     * 0 it falls back to 640. decodeFileThumbnail uses it for both width and height.
     */
    private static final int maxDecodeSize = Math.max(AppInfo2.screenWidth, AppInfo2.screenHeight) == 0 ? 640 : Math.max(AppInfo2.screenWidth, AppInfo2.screenHeight) / 2;

    /**
     * Options for a bounds-only first pass that fills outWidth and outHeight without allocating
     * pixels; prepareSampleOptions later turns the same object into a real decode.
     */
    public static BitmapFactory.Options createDecodeOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    /**
     * reqHeight and reqWidth only decide whether sampling happens; the size aimed for is about 500
     * px on the longer side. Returns null when the file is missing.
     */
    public static Bitmap decodeFileSampled(String imgPath, int reqHeight, int reqWidth) {
        Bitmap bitmap = null;
        try {
            int sampleSize = 1;
            BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
            bmpFactoryOptions.inJustDecodeBounds = true;
            File f = new File(imgPath);
            FileInputStream fis = new FileInputStream(f);
            try {
                BitmapFactory.decodeStream(fis, null, bmpFactoryOptions);
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The exponent is round(log2(longer side / 500)). A 2000 px side gives 2^2 = 4, and a
            // 1200 px side gives round(1.26) = 1, so 2. A side under about 354 px gives 2^-1,
            // which the int cast makes 0, and BitmapFactory treats 0 as 1.
            if (bmpFactoryOptions.outHeight > reqHeight || bmpFactoryOptions.outWidth > reqWidth) {
                // power of two that brings the longer side close to 500 px
                sampleSize = (int) Math.pow(2.0d, (int) Math.round(Math.log(500.0 / ((double) Math.max(bmpFactoryOptions.outHeight, bmpFactoryOptions.outWidth))) / Math.log(0.5d)));
            }
            // A fresh Options object, so the second pass decodes pixels in the default ARGB_8888
            // config rather than bounds only.
            BitmapFactory.Options options = new BitmapFactory.Options();
            try {
                options.inSampleSize = sampleSize;
                // The first stream is already closed, so the file is opened again for the real
                // decode.
                fis = new FileInputStream(f);
                bitmap = BitmapFactory.decodeStream(fis, null, options);
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * On screens with density between 0 and 2, the bitmap is scaled to its original size times
     * density / 2; other densities return the decoded bitmap unchanged. A negative id, unreadable
     * bounds or a null decode gives null.
     */
    public static Bitmap decodeSampledResource(int resId) {
        Bitmap bitmap = null;
        if (resId >= 0) {
            BitmapFactory.Options options = createDecodeOptions();
            try {
                // An OutOfMemoryError here is ignored; the size checks below decide whether
                // decoding goes on.
                BitmapFactory.decodeResource(BroadcastApplication.getAppContext().getResources(), resId, options);
            } catch (OutOfMemoryError e) {
            }
            int originWidth = options.outWidth;
            int originHeight = options.outHeight;
            if (options.outHeight > 0) {
                if (options.outWidth > 0) {
                    // The image's own width and height are passed as the target, so the loop in
                    // applySampleSize fails at inSampleSize 2 and steps back to 1, and the first
                    // decode is at full size.
                    BitmapFactory.Options options2 = prepareSampleOptions(options, options.outWidth, options.outHeight);
                    Bitmap bm = null;
                    try {
                        bm = BitmapFactory.decodeResource(BroadcastApplication.getAppContext().getResources(), resId, options2);
                    } catch (OutOfMemoryError e2) {
                        // Asks registered listeners to free memory, then retries once at the next
                        // sample size; a second OutOfMemoryError propagates to the caller.
                        ReleaseListenerRegistry.getInstance().notifyListeners();
                        options2.inSampleSize++;
                        bm = BitmapFactory.decodeResource(BroadcastApplication.getAppContext().getResources(), resId, options2);
                    }
                    if (bm != null) {
                        float ratio = AppInfo2.density;
                        if (ratio > 0.0f && ratio < 2.0f) {
                            // Example: a 200x100 resource at density 1.5 becomes 150x75. The sizes
                            // come from the bounds pass, not from the possibly sampled bm.
                            int height = (int) ((((float) originHeight) * ratio) / 2.0f);
                            int width = (int) ((((float) originWidth) * ratio) / 2.0f);
                            try {
                                bitmap = Bitmap.createScaledBitmap(bm, width, height, true);
                            } catch (Throwable e) {
                                // Any Throwable from scaling leads to one listener notification
                                // and one retry; a second failure propagates.
                                ReleaseListenerRegistry.getInstance().notifyListeners();
                                bitmap = Bitmap.createScaledBitmap(bm, width, height, true);
                            }
                            // createScaledBitmap can return the source itself when the size is
                            // unchanged, so bm is recycled only when a new bitmap was made.
                            if (bitmap != bm) {
                                bm.recycle();
                            }
                        } else {
                            bitmap = bm;
                        }
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Sets decode fields on the given bounds-pass options and returns that same object.
     */
    public static BitmapFactory.Options prepareSampleOptions(BitmapFactory.Options options, int width, int height) {
        return applySampleSize(options, width, height, false);
    }

    /**
     * Tries sample sizes from 2 upward while the scaled sides still meet the target, then steps
     * back one. For outWidth 1000, outHeight 800 and a 300x300 target, 2 gives 500x400 and passes,
     * 3 gives 333x266 and fails, so the result is 2. With scaleByWidth true the loop goes on while
     * either side meets the target, but the only caller passes false.
     */
    private static BitmapFactory.Options applySampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, boolean scaleByWidth) {
        options.inJustDecodeBounds = false;
        options.inSampleSize = 2;
        if (scaleByWidth) {
            while (options.outWidth / options.inSampleSize >= reqWidth || options.outHeight / options.inSampleSize >= reqHeight) {
                options.inSampleSize++;
            }
        } else {
            while (options.outWidth / options.inSampleSize >= reqWidth && options.outHeight / options.inSampleSize >= reqHeight) {
                options.inSampleSize++;
            }
        }
        options.inSampleSize--;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    /**
     * Rounds the height and width ratios and keeps the smaller. For a 4000 wide, 3000 high image
     * and a 960x960 target, round(3.125) = 3 and round(4.17) = 4, so the result is 3. A side far
     * below its target can round to 0, which BitmapFactory treats as 1.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int imgHeight = options.outHeight;
        int imgWidth = options.outWidth;
        if (imgHeight > reqHeight || imgWidth > reqWidth) {
            inSampleSize = Math.round(((float) imgHeight) / ((float) reqHeight));
            int widthSampleSize = Math.round(((float) imgWidth) / ((float) reqWidth));
            if (inSampleSize >= widthSampleSize) {
                inSampleSize = widthSampleSize;
            }
        }
        return inSampleSize;
    }

    /**
     * The first decodeFile call only fills opts with the size. The second decodes in RGB_565,
     * which has no alpha channel, and returns null when decoding fails or runs out of memory.
     */
    public static Bitmap decodeFileWithinBounds(String pathName, int bmp_w, int bmp_h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opts);
        opts.inSampleSize = calculateSampleSize(opts, bmp_w, bmp_h);
        opts.inJustDecodeBounds = false;
        opts.inDither = false;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeFile(pathName, opts);
        } catch (OutOfMemoryError e) {
            Log.e("BitmapUtil", e.toString());
        }
        return bmp;
    }

    public static Bitmap decodeFileThumbnail(String pathName) {
        return decodeFileWithinBounds(pathName, maxDecodeSize, maxDecodeSize);
    }

    /**
     * Maps the EXIF Orientation tag to a clockwise rotation for rotateBitmap: 3 gives 180, 6 gives
     * 90 and 8 gives 270. A missing tag reads as 1, and every other value, mirrored ones included,
     * gives 0, as does a read error.
     */
    public static int readExifRotation(String strImgPath) {
        int degree = 0;
        try {
            switch (new ExifInterface(strImgPath).getAttributeInt("Orientation", 1)) {
                case 3:
                    return 180;
                case 6:
                    return 90;
                case 8:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Logger.logError("BitmapUtil", e.toString());
            return degree;
        }
    }

    /**
     * Returns a new bitmap rotated about the origin and sized to fit, with filtering. The input is
     * not recycled, and a null input gives null.
     */
    public static Bitmap rotateBitmap(Bitmap bm, int orientationDegree) {
        if (bm == null) {
            Logger.logWarn("No Invaliable Bitmap");
            return null;
        }
        Matrix m = new Matrix();
        m.postRotate((float) orientationDegree);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
    }

    /**
     * Resolves URIs only on API 19 and later, so on older versions every URI gives null. Document
     * URIs are matched by provider authority and other URIs by scheme. Each path goes through
     * getReadableFile, so needRead can reject unreadable files.
     */
    public static File getFileFromUri(Context context, Uri uri, boolean needRead) {
        if (uri == null) {
            Logger.logWarn("No Invaliable Uri");
        } else {
            boolean isKitKat;
            if (Build.VERSION.SDK_INT >= 19) {
                isKitKat = true;
            } else {
                isKitKat = false;
            }
            if (Build.VERSION.SDK_INT >= 19) {
                if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
                    String authority = uri.getAuthority();
                    if (authority == null) {
                        Logger.logWarn("No Invaliable authority");
                    } else if ("com.android.externalstorage.documents".equals(authority)) {
                        // Document ids look like "primary:DCIM/a.jpg"; only the primary volume is
                        // mapped, under the external storage directory, and other volumes fall
                        // through to null.
                        String[] split = DocumentsContract.getDocumentId(uri).split(":");
                        if ("primary".equals(split[0])) {
                            return getReadableFile(Environment.getExternalStorageDirectory() + "/" + split[1], needRead);
                        }
                    } else if ("com.android.providers.downloads.documents".equals(authority)) {
                        // Expects a numeric document id; any other id gives null.
                        try {
                            return getReadableFile(queryDataPath(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(DocumentsContract.getDocumentId(uri)))), needRead);
                        } catch (NumberFormatException e) {
                            Logger.logError("BitmapUtil", e.toString());
                            return null;
                        }
                    } else {
                        if ("com.android.providers.media.documents".equals(authority)) {
                            Uri contentUri;
                            // Media ids look like "image:42": the prefix picks the MediaStore
                            // table, and the number is appended to its content URI before _data is
                            // looked up.
                            String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                            String type = split2[0];
                            if ("image".equals(type)) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else if ("video".equals(type)) {
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else if (!"audio".equals(type)) {
                                return null;
                            } else {
                                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            }
                            return getReadableFile(queryDataPath(context, ContentUris.withAppendedId(contentUri, Long.parseLong(split2[1]))), needRead);
                        }
                    }
                } else {
                    // Content URIs are looked up through the provider and file URIs use their
                    // path. Any other scheme leaves filePath null, which getReadableFile turns
                    // into null.
                    String scheme = uri.getScheme();
                    String filePath = null;
                    if (scheme == null) {
                        Logger.logWarn("No Invaliable scheme");
                    } else if ("content".equals(scheme)) {
                        filePath = queryDataPath(context, uri);
                    } else if ("file".equals(scheme)) {
                        filePath = uri.getPath();
                    }
                    return getReadableFile(filePath, needRead);
                }
            }
        }
        return null;
    }

    /**
     * With requireRead it tries to set the read flag and returns null if the file still can't be
     * read; without it the file need not exist. A null path or an exception gives null.
     */
    public static File getReadableFile(String path, boolean requireRead) {
        if (path != null) {
            try {
                File file = new File(path);
                if (requireRead) {
                    file.setReadable(true);
                    if (!file.canRead()) {
                        return null;
                    }
                }
                return file.getAbsoluteFile();
            } catch (Exception e) {
                Logger.logError("BitmapUtil", e.toString());
            }
        }
        return null;
    }

    /**
     * Returns the _data column of the first row. No cursor, no row or an Exception gives null. The
     * cursor is closed on every path, and other throwables are rethrown after closing.
     */
    public static String queryDataPath(Context context, Uri uri) {
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                        }
                    }
                    return path;
                }
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                }
            }
            return null;
        } catch (Exception e3) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e4) {
                }
            }
            Logger.logError("BitmapUtil", e3.toString());
            return null;
        } catch (Throwable t) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e5) {
                }
            }
            throw t;
        }
    }
}
