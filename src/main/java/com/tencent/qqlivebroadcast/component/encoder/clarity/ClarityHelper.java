/*
 * Maps a frame height to a clarity level using descending height thresholds; width and orientation
 * only appear in the log line.
 */
package com.tencent.qqlivebroadcast.component.encoder.clarity;

import com.tencent.qqlivebroadcast.component.log.Logger;

public final class ClarityHelper
{
	// 根据视频高度得出清晰度等级
	public static int computeClarity(int width, int height, int orientation)
	{
		Logger.log("LiveConsts", "getClarity, size " + width + "x" + height + ", angle " + orientation, 2);
		
		if(height >= 1080)
		{
			return 3;
		}
		else if(height >= 720)
		{
			return 2;
		}
		else if(height >= 352)
		{
			return 1;
		}
		else if(height >= 256)
		{
			return 0;
		}
		else
		{
			// Heights below 256, including zero or negative ones, give 4 rather than a level under
			// 0.
			return 4;
		}
	}
}
