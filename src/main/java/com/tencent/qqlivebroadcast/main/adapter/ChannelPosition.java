/*
 * Where a channel sits in the group list; -1 indexes mean not found.
 */
package com.tencent.qqlivebroadcast.main.adapter;

public class ChannelPosition {
	public int groupIndex = -1;
	public int childIndex = -1;
	public boolean isFirst = false;
	public boolean isLast = false;	
}
