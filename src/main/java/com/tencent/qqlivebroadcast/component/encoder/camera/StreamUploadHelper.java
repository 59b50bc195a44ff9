/*
 * Keeps per-stream upload state that encoder events feed and relays upload progress to registered
 * listeners. A single shared instance maps stream ids to UploadListenerEntry objects.
 * addUploadListener registers a listener with status -1. onEvent handles event codes 102 and 103:
 * it sets or creates the entry's status as 0 or 1, then broadcasts the progress. isFinished reads
 * that status back. Every registered listener receives every progress event, whichever stream it
 * registered for.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

import com.tencent.qqlivebroadcast.component.encoder.base.EncodeEventListener;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StreamUploadHelper
  implements EncodeEventListener
{
  private static StreamUploadHelper instance = new StreamUploadHelper();
  /**
   * One entry per stream id; a later registration for the same id replaces the earlier entry,
   * listener and status together.
   */
  private Map<Integer, UploadListenerEntry> uploadListeners = new HashMap();

  private StreamUploadHelper()
  {
  }

  public static StreamUploadHelper getInstance()
  {
    return instance;
  }

  public boolean isFinished(int streamId)
  {
    // Unknown streams and null entries count as finished, as does an entry with status 1; status
    // -1 (registered, no event yet) and 0 both read as not finished.
    if (this.uploadListeners.containsKey(Integer.valueOf(streamId)))
    {
      UploadListenerEntry entry = (UploadListenerEntry)this.uploadListeners.get(Integer.valueOf(streamId));
      if (entry != null)
        return entry.status == 1;
      return true;
    }
    return true;
  }

  public void addUploadListener(int streamId, UploadProgressListener listener)
  {
    if (listener != null)
    {
      // A null listener stores nothing and only logs the current map size.
      UploadListenerEntry entry = new UploadListenerEntry(this, streamId, listener);
      this.uploadListeners.put(Integer.valueOf(streamId), entry);
    }
    Logger.logDebug("StreamUploadHelper", "addUploadListener, current size " + this.uploadListeners.size());
  }

  public void onEvent(int streamID, int eventtype, String param1, String description, Object extraInfo)
  {
	UploadListenerEntry entry;  
	switch (eventtype)
    {
    case 102:
      Logger.logDebug("StreamUploadHelper", "onEvent, Sending to Server, id " + streamID + ", remain " + param1 + "%");
      // An existing entry keeps its listener and only its status changes. Otherwise a new entry
      // with no listener is created, so isFinished can still report this stream.
      if (this.uploadListeners.containsKey(Integer.valueOf(streamID)))
        ((UploadListenerEntry)this.uploadListeners.get(Integer.valueOf(streamID))).status = 0;
      else
      {
    	  entry = new UploadListenerEntry(this, streamID, 0, null);
    	  this.uploadListeners.put(Integer.valueOf(streamID), entry);
      }
      	// param1 must parse as an int, or Integer.valueOf throws out of onEvent; event types other
      	// than 102 and 103 are ignored entirely.
      	notifyProgress(0, Integer.valueOf(param1).intValue());
      break;
    case 103:
      Logger.logDebug("StreamUploadHelper", "onEvent, Send to Server Finished, id " + streamID);
      if (this.uploadListeners.containsKey(Integer.valueOf(streamID)))
    	  ((UploadListenerEntry)this.uploadListeners.get(Integer.valueOf(streamID))).status = 1;
      else
      {
    	  entry = new UploadListenerEntry(this, streamID, 1, null);
    	  this.uploadListeners.put(Integer.valueOf(streamID), entry);
      }
      // Same as the sending case, but with status 1, which isFinished reports as finished.
      notifyProgress(1, Integer.valueOf(param1).intValue());
      break;
    }
  }

  private void notifyProgress(int status, int progress)
  {
    if (this.uploadListeners.size() > 0)
    {
      Iterator iterator = this.uploadListeners.keySet().iterator();
      while (iterator.hasNext())
      {
        Integer key = (Integer)iterator.next();
        UploadListenerEntry entry = (UploadListenerEntry)this.uploadListeners.get(key);
        // Entries created by events carry no listener and are skipped here.
        if ((entry != null) && (entry.listener != null))
          entry.listener.onProgress(status, progress);
      }
    }
  }
}
