/*
 * Holds timestamps given to push and returns them through pop, smallest first within each stretch
 * of continuous values. The timestamps are kept in a ring of sorted lists. push appends to the
 * write list and opens another list when a jump larger than maxPtsGap appears. pop drains the read
 * list and moves to the next list once it empties. pop also compares each queued value with the
 * timestamp passed to it and, after enough consecutive agreements, returns the passed value
 * instead. Every method synchronizes on the instance, and clear2 returns the queue to its starting
 * state.
 */
package com.tencent.qqlive.mediaplayer.player;

import com.tencent.qqlive.mediaplayer.util2.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

final class PtsQueue {  
	/**
	 * Each list holds one continuous stretch of timestamps. Lists are added but never removed, so
	 * the ring only grows.
	 */
	private ArrayList<ArrayList<Long>>	queues;  
	private int 						readQueueIndex;
	private int 						writeQueueIndex;
	private final long 					maxPtsGap = 30000000;  // 差值超过30秒，认为续播
	private final int 					matchThreshold = 10;  //连续匹配成功10次后直接使用解码器返回的pts，在此之前一次匹配失败就彻底放弃匹配
	/**
	 * Counts consecutive pops whose queued and passed timestamps were equal. A value of -1 means a
	 * mismatch happened, and matching stays off until clear2.
	 */
	private int 						matchedPtsCount;
	/**
	 * Largest value pushed into the current write list. It is -1 after a reset or a list switch,
	 * which disables the gap test for the next push.
	 */
	private long 						lastPts; 	
	private Comparator<Long> 			ptsComparator;
	
	public PtsQueue() {
		queues = null;
		// Sorts in ascending order, so index 0 of each list is its smallest timestamp, which is
		// the one pop takes.
		ptsComparator = new Comparator<Long>() { 
			@Override
		    public int compare(Long lhs, Long rhs) {
		        return (int) (lhs.longValue() - rhs.longValue());
		    }  
		};
		try {
			queues = new ArrayList<ArrayList<Long>>();
	        queues.add(new ArrayList<Long>());
			reset();
		} catch (Exception e) {
			Logger.logException("HA_MediaCodec_Video", e);
		}
	}
	
	private void reset() {
        readQueueIndex = 0;
        writeQueueIndex = 0;
        matchedPtsCount = 0;
        lastPts = -1;
	}
	
    public void push(long pts) {
    	try {
    		synchronized (this) {
    			// Worked case: lastPts 1,000,000 and pts 40,000,000 differ by 39,000,000, which is
    			// above maxPtsGap, so another write list is chosen. If the current write list is
    			// empty, it is simply reused.
    			if (lastPts != -1 && Math.abs(pts - lastPts) > maxPtsGap && !queues.get(writeQueueIndex).isEmpty()) {
	        		int nextWriteQueue = (writeQueueIndex + 1) % queues.size();
	        	    if (queues.get(nextWriteQueue).isEmpty()) {  //如果下一个写队列为空，那么将它作为当前写队列
	        	    	Logger.printLog("MediaCodecDWDecMediaPlayer.java", 0, 40, "HA_MediaCodec_Video", "[newWriteQueue] nextWriteQueue:" + nextWriteQueue + " is emtpy, take it");
		        	    writeQueueIndex = nextWriteQueue; 	
	        	    }
	        	    else {   //因为下一个写队列非空，出现覆盖问题了，只能插入并移动读队列索引		              	
		              	if (readQueueIndex > writeQueueIndex) {
		              		readQueueIndex++;  //因为插入了一个新队列,读索引提前时，索引+1
		              	}
		              	++writeQueueIndex; 
		        	    Logger.printLog("MediaCodecDWDecMediaPlayer.java", 0, 40, "HA_MediaCodec_Video", "[newWriteQueue] nextWriteQueue:" + nextWriteQueue + " is NOT emtpy,add a queue at:" + writeQueueIndex + ", mReadQueueIndex becomes:" + readQueueIndex);
		        	    // Example: with three lists, write index 0, read index 2 and list 1
		        	    // non-empty, the new list is inserted at 1. The read index moves to 3, so
		        	    // it still names the list it was draining.
		        	    queues.add(writeQueueIndex, new ArrayList<Long>());
	        	    }
	       
	        	    // Reset so the next push into the new list cannot trigger another switch.
	        	    lastPts = -1;
	        	}
	        	
	        	queues.get(writeQueueIndex).add(Long.valueOf(pts));
	    		Collections.sort(queues.get(writeQueueIndex), ptsComparator);  //为了快速获得合适的时间戳
	            // Only a larger value replaces lastPts, so a smaller timestamp arriving late does
	            // not lower the reference for the gap test.
	            if (lastPts == -1 || pts > lastPts) {
	                lastPts = pts; 
	            }    	            
	        }
    	} catch (Exception e) {
			Logger.logException("HA_MediaCodec_Video", e);
		}
        
    }  

    public long pop(long decodedPts) {
        try {
			synchronized (this) {
				// Nothing is consumed in this branch, and matchedPtsCount is left unchanged.
				if (queues.get(readQueueIndex).isEmpty()) {
					// 已连续匹配足够次数时直接返回解码器的pts，否则返回-1
					long pts = decodedPts;
					if (matchedPtsCount < matchThreshold) {
						pts = -1;
					}
					Logger.printLog("MediaCodecDWDecMediaPlayer.java", 0, 10,	"HA_MediaCodec_Video", "[pop]Queue is empty, pts:" + pts);
					return pts;

				}

				// The smallest queued value is consumed before any of the returns below, even when
				// the passed value is the one returned.
				long queuedPts = queues.get(readQueueIndex).get(0).longValue();
				queues.get(readQueueIndex).remove(0);

				if (queues.get(readQueueIndex).isEmpty()
						&& readQueueIndex != writeQueueIndex) {
					// 若已经清空当前读队列，且当前读队列不是写队列时，移动读索引
					readQueueIndex = (readQueueIndex + 1) % queues.size();
					Logger.printLog("MediaCodecDWDecMediaPlayer.java", 0, 40, "HA_MediaCodec_Video", "[pop] move the read queue to:" + readQueueIndex);
				}

				// A passed -1 returns before the counter is touched, so it counts as neither a
				// match nor a mismatch.
				if (-1 == decodedPts) {
					Logger.printLog("MediaCodecDWDecMediaPlayer.java", 0, 60, "HA_MediaCodec_Video", "[pop]decodedPts invalid, queuedPts:" + queuedPts);
					return queuedPts;
				}

				if (matchedPtsCount >= matchThreshold) {
					// 已连续匹配足够次数，直接使用解码器返回的pts
					Logger.printLog("MediaCodecDWDecMediaPlayer.java", 0, 60,	"HA_MediaCodec_Video", "[pop]decodedPts:" + decodedPts);
					return decodedPts;
				}

				// Example: nine equal pops leave the count at 9 and the tenth makes it 10; from
				// the next pop on, the passed value is returned. One mismatch before that sets the
				// count to -1, and every later pop then returns the queued value.
				if (matchedPtsCount >= 0) {
					if (queuedPts == decodedPts) {
						matchedPtsCount++;
					} else {
						matchedPtsCount = -1;
					}
					Logger.printLog("MediaCodecDWDecMediaPlayer.java", 0, 40, "HA_MediaCodec_Video", "[pop]queuedPts:" + queuedPts + ",decodedPts:" + decodedPts + ",mMatchedPtsCount:" + matchedPtsCount);
					return queuedPts;
				}

				/* 已放弃匹配，直接使用队列中的pts */
				Logger.printLog("MediaCodecDWDecMediaPlayer.java", 0, 60, "HA_MediaCodec_Video", "[pop]queuedPts:" + queuedPts);
				return queuedPts;

			}
		} catch (Exception e) {
			Logger.logException("HA_MediaCodec_Video", e);
		}

        // Reached only after a caught exception, so callers see -1 just as they do for an empty
        // queue before matching has settled.
        return -1;
    }  
    
    /**
     * Empties every list but keeps the list objects. It then resets the indices, lastPts and the
     * match counter, so matching can start again.
     */
    public void clear2() {
    	try {
    		synchronized (this) {
	        	for (int i = 0; i < queues.size(); ++i) {
	        		queues.get(i).clear();
	        	}
	        	reset();
    		}
    	} catch (Exception e) {
			Logger.logException("HA_MediaCodec_Video", e);
		}
    }
    
    /**
     * Checks only the read list, and also reports true if the check throws.
     */
    public boolean isEmpty2() {
        try {
			synchronized (this) {
				return queues.get(readQueueIndex).isEmpty();
			}
		} catch (Exception e) {
			Logger.logException("HA_MediaCodec_Video", e);
		}

        return true;
    }
    
}
