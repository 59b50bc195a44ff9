/*
 * Caches one row's views so getView looks them up once, at inflation. The holder sits in the row's
 * plain tag and is read back by bindView, updateConvertState and VideoItemClickListener. getView
 * rewrites position and isFirstItem on every bind, and the other readers use position to find the
 * row's VidInfo.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.view.LiveTXImageView;

public final class VideoViewHolder {
    public LinearLayout itemContainer;
    public CheckBox checkBox;
    public LiveTXImageView thumbnail;
    public TextView titleView;
    public TextView dateView;
    public TextView playCountView;
    public TextView favorCountView;
    public TextView popularityView;
    public RelativeLayout uploadFinishLayout;
    public RelativeLayout uploadingLayout;
    public ProgressBar progressBar;
    public TextView progressStatusView;
    public ImageView tagIcon;
    public boolean isFirstItem;
    public TextView topicView;
    /**
     * bindView and updateConvertState skip the row when this is outside the adapter's list.
     */
    public int position;
    public LinearLayout backupLayout;
    public Button retryButton;
    public Button closeBackupButton;

    public LinearLayout rightLayout;

    public ImageView paddingLeftDiv;

    public ImageView leftDiv;

    public ImageView rightDiv;

    public ImageView rightHorizontalDiv;

    public TextView horizontalTitleView;

    public ImageView splitLine;

}
