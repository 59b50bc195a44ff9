/*
 * Saves one preview frame as the view's thumbnail on whatever thread runs it. run compresses the
 * NV21 bytes to a full-quality JPEG in memory and decodes that JPEG into a Bitmap. It then writes
 * the Bitmap as a quality-80 JPEG to the path given by the view's localRecorder.
 */
package com.tencent.qqlivebroadcast.component.encoder.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.tencent.qqlivebroadcast.log.Logger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 预览快照的存储，需要先将byte格式的yuv转为jpg再存储
 */
class PreviewSnapshotSaver implements Runnable
{
	final CamRecorderView recorderView;

	/**
	 * Expected to be NV21 data of width by height pixels; the array is stored as given, so the
	 * caller must not reuse it before run finishes.
	 */
	final byte[] frameData;

	final int width;

	final int height;

	PreviewSnapshotSaver(CamRecorderView crv, byte[] data, int width, int height)
	{
		recorderView = crv;
		frameData = data;

		this.width = width;
		this.height = height;
	}

	public void run()
	{
		YuvImage yuvImage = new YuvImage(frameData, ImageFormat.NV21, width, height, null);
		ByteArrayOutputStream baos = new ByteArrayOutputStream(frameData.length);
		// A failed compression is only logged, and run goes on to decode whatever bytes were
		// written.
		if (!yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, baos))
		{
			Logger.logError("CamRecorderView", "Cannot compress to jpeg");
		}

		byte[] jpegData = baos.toByteArray();
		Bitmap afterImage = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
		if (afterImage == null)
		{
			Logger.logError("CamRecorderView", "Cannot decode jpeg");
			return;
		}
		// bos is closed in the try block and again in finally, so the stream is also closed when
		// writing throws.
		BufferedOutputStream bos = null;
		try
		{
			File afterFile = new File(recorderView.localRecorder.getThumbnailPath());
			bos = new BufferedOutputStream(new FileOutputStream(afterFile));
			afterImage.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (bos != null)
			{
				try
				{
					bos.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
