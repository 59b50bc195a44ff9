/*
 * Wraps one WatchRecord for the history list with two pieces of display state: the date label
 * shown for it and whether it is selected in edit mode. Each item starts unselected and has no
 * label until one is set.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecord;

public class PlayHistoryItem
{
	private WatchRecord record = null;
	private String dateLabel = null;
	private boolean selected = false;

	public PlayHistoryItem(PlayHistroryActivity plyHistoryActivity, WatchRecord record)
	{
		selected = false;
		this.record = record;
	}

	public WatchRecord getRecord()
	{
		return record;
	}

	public String getDateLabel()
	{
		return dateLabel;
	}

	public void setDateLabel(String dateLabel)
	{
		this.dateLabel = dateLabel;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

}
