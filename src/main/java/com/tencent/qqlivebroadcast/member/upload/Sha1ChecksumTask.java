/*
 * Worker thread that computes a file's SHA-1 in 1 MiB reads and reports events for its task id to
 * an UploadNative. run computes only while no digest is held. getBytesRead shows progress. getSha1
 * gives the lowercase hex digest, or null if the path was not a file, reading failed, the file was
 * shorter than totalSize, or the task was cancelled. cancel raises the stop flag and waits up to
 * three seconds for the thread to end.
 */
package com.tencent.qqlivebroadcast.member.upload;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public final class Sha1ChecksumTask extends Thread
{
  private long bytesRead = 0L;
  private String filePath;
  private boolean finished = false;
  private UploadNative nativeUpload;
  private String sha1 = null;
  /**
   * Checked after each read, so after cancel at most one more chunk is read, and its bytes are not
   * counted.
   */
  private volatile Boolean stopped = Boolean.valueOf(false);
  private int taskId = -1;
  private long totalSize = 0L;

  Sha1ChecksumTask(String filePath, int taskId, UploadNative nativeUpload, long totalSize)
  {
    this.filePath = filePath;
    this.taskId = taskId;
    this.nativeUpload = nativeUpload;
    this.stopped = Boolean.valueOf(false);
    this.totalSize = totalSize;
    this.bytesRead = 0L;
  }

  // The digest is kept only when the whole file was read; EV_UPLOAD_SHA_END is sent either way.
  private boolean computeSha1()
  {
    long total = 0L;
    File file = new File(this.filePath);
    // A path that is not a regular file sends no events and leaves sha1 null.
    if (file.isFile())
    {
      this.nativeUpload.onEvent(this.taskId, 201, 0L, 0L);
      this.bytesRead = 0L;
      byte[] buffer = new byte[1048576];
      FileInputStream stream = null;
      try
      {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        stream = new FileInputStream(file);
        while (true)
        {
          int read = stream.read(buffer, 0, 1048576);
          if (read == -1)
            break;
          synchronized (this.stopped)
          {
            if (this.stopped.booleanValue())
              break;
          }
          total += read;
          digest.update(buffer, 0, read);
          this.bytesRead = total;
        }
        stream.close();
        stream = null;
        // A stop or a short file leaves total below totalSize, so event 203 carries the partial
        // count and no digest is stored. For example, stopping after 2 of 4 MiB reports 2097152
        // and 4194304.
        if (total < this.totalSize)
        {
          this.nativeUpload.onEvent(this.taskId, 203, total, this.totalSize);
          return false;
        }
        this.sha1 = toHex(digest.digest());
        this.nativeUpload.onEvent(this.taskId, 203, total, this.totalSize);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        this.nativeUpload.onEvent(this.taskId, 203, total, this.totalSize);
        if (stream != null)
        {
          try
          {
            stream.close();
          }
          catch (Exception closeError)
          {
            closeError.printStackTrace();
          }
        }
      }
      catch (Throwable t)
      {
        // errors are not passed on; the end event is sent and the stream is closed
        this.nativeUpload.onEvent(this.taskId, 203, total, this.totalSize);
        if (stream != null)
        {
          try
          {
            stream.close();
          }
          catch (Exception closeError)
          {
            closeError.printStackTrace();
          }
        }
      }
    }
    return false;
  }

  private static String toHex(byte[] bytes)
  {
    String hex = "";
    // Adding 0x100 forces three hex digits and substring(1) keeps the last two, keeping the
    // leading zero: byte 0x05 gives "105" and then "05", and 20 bytes give 40 characters.
    for (int i = 0; i < bytes.length; i++)
      hex = hex + Integer.toString(0x100 + (bytes[i] & 0xFF), 16).substring(1);
    return hex.toLowerCase();
  }

  public long getBytesRead()
  {
    return this.bytesRead;
  }

  public String getSha1()
  {
    return this.sha1;
  }

  @Override
  public void run()
  {
    if (this.sha1 == null)
      computeSha1();
  }

  public void cancel()
  {
    this.bytesRead = 0L;
    this.stopped = Boolean.valueOf(true);
    try
    {
      // join gives up after three seconds even if the thread is still reading, and an interrupt
      // only prints the trace.
      join(3000L);
      return;
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }
}
