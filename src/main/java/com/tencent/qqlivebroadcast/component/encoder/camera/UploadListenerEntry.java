/*
 * Holds one stream's upload status and optional progress listener. StreamUploadHelper reads and
 * writes these fields directly, using status -1 before any event, 0 after event 102 and 1 after
 * event 103.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

class UploadListenerEntry
{
  private int id;
  int status;
  UploadProgressListener listener;
  final StreamUploadHelper owner;

  public UploadListenerEntry(StreamUploadHelper owner, int streamID, int status, UploadProgressListener listener)
  {
    this.owner = owner;
    this.id = streamID;
    this.status = status;
    this.listener = listener;
  }

  /**
   * Used when a listener registers before any event; the status starts at -1, which isFinished
   * treats as not finished.
   */
  public UploadListenerEntry(StreamUploadHelper owner, int streamID, UploadProgressListener listener)
  {
    this.owner = owner;
    this.id = streamID;
    this.status = -1;
    this.listener = listener;
  }
}
