/*
 * Callback through which the adapter reports selection changes and task-list changes.
 */
package com.tencent.qqlivebroadcast.business.backup.activity;

public interface BackupSelectionListener
{
    /**
     * 已选择的视频发生变化时回调
     */
    public void onSelectionChanged();
    
    /**
     * 数据变化
     */
    public void onDataChanged();
}
