/*
 * Holder of one backup row's child views, stored as the row's tag so rebinding skips findViewById.
 * position is the adapter index last bound to the row. bindItemView, updateItemStatus and the
 * click listeners use it to find that row's task, and it must be kept current on every bind.
 */
package com.tencent.qqlivebroadcast.business.backup.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.view.LiveTXImageView;

/**
 * 备份列表项的视图缓存
 */
public final class BackupViewHolder
{
    public int position;
    
    public CheckBox checkBox;
    public LiveTXImageView thumbnail;
    public TextView titleView;
    public TextView createTimeView;

    public RelativeLayout uploadingLayout;
    public ProgressBar progressBar;
    public TextView statusProgressText;

    public Button durationButton;
    public Button fileSizeButton;
    public Button uploadButton;
    
    public View waitingLayout;
    public TextView waitingText;

    
    public ImageView tagImage;
}
