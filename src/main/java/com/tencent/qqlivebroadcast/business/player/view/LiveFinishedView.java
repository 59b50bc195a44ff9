/*
 * An end-of-broadcast panel that shows a title, watch/like/popularity figures, remind and close
 * buttons, a transfer progress bar and a share view. Which of these are visible is driven by the
 * FinishType passed to setFinishType, and the field starts as DefaultLiveFinished. setProgress
 * takes effect only while the type is DefaultLivePushingData. showNumbers can only hide statistic
 * views, never show them again. Button clicks are handled by listener objects built with this
 * view.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.share.api.NormalShareView;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade.ShareScene;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.util.PrefsUtils;

public class LiveFinishedView extends RelativeLayout
{
  public enum FinishType
  {
    RemindFinished, LocalRecordRemindFinished, DefaultLiveFinished, DefaultLivePushingData;
  }

  LiveRetryListener shareHandler;
  LiveFinishedListener finishListener;
  private NormalShareView shareView;
  private TextView titleView;
  private TextView watchNumView;
  private TextView likeNumView;
  private TextView popularityView;
  private Button remindButton;
  private Button closeButton;
  private ProgressBar progressBar;
  private FinishType finishType;

  public LiveFinishedView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initViews(context);
  }

  public LiveFinishedView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context);
  }

  private void initViews(Context context)
  {
    View view = LayoutInflater.from(context).inflate(R.layout.layout_view_live_finsined, this);
    this.titleView = ((TextView)view.findViewById(R.id.textViewTitle));
    this.watchNumView = ((TextView)view.findViewById(R.id.textViewWatchNumbers));
    this.likeNumView = ((TextView)view.findViewById(R.id.textViewLikeNumbers));
    this.popularityView = ((TextView)view.findViewById(R.id.textViewPopularityNumber));
    this.remindButton = ((Button)view.findViewById(R.id.btnRemind));
    this.closeButton = ((Button)view.findViewById(R.id.btnClose));
    this.progressBar = ((ProgressBar)view.findViewById(R.id.progressBarTransferProgress));
    // A max of 1000 lets setProgress map a 0..1 fraction to whole steps. For example, 0.4567
    // becomes (int) 456.7, which is 456 because the cast truncates.
    this.progressBar.setMax(1000);
    this.closeButton.setOnClickListener(new LiveFinishedFirstClickListener(this));
    this.remindButton.setOnClickListener(new LiveFinishedSecondClickListener(this));
    // The field is set before setFinishType is called with the same value, so that call only logs
    // that no change is needed and returns. The inflated layout's visibilities are left as they
    // are.
    this.finishType = FinishType.DefaultLiveFinished;
    setFinishType(this.finishType);
    // Looked up after setFinishType. Only the LocalRecordRemindFinished branch reads shareView,
    // and the call above does not reach that branch.
    this.shareView = ((NormalShareView)findViewById(R.id.shareView));
  }

  public final void setShareHandler(LiveRetryListener listener)
  {
    this.shareHandler = listener;
  }

  public final void setFinishListener(LiveFinishedListener listener)
  {
    this.finishListener = listener;
  }

  public final void setTitle(String title)
  {
    if (!TextUtils.isEmpty(title))
      this.titleView.setText(title);
  }

  public final void setRemindText(String text)
  {
    if (!TextUtils.isEmpty(text))
      this.remindButton.setText(text);
  }

  public final void setProgress(double progress)
  {
    // Progress is accepted only in the pushing-data state; any other state logs and drops the
    // value. Out-of-range fractions are scaled as given, and ProgressBar clamps them to 0..1000.
    if (this.finishType != FinishType.DefaultLivePushingData)
      Logger.log("", "Incorrect type!Current type is:" + this.finishType, 3);
    else
      this.progressBar.setProgress((int)(1000.0D * progress));
  }

  public final void showNumbers(long watchCount, long likeCount, long popularity)
  {
    // Returns before any update if a statistic view is missing, so the figures are never
    // half-written.
    if ((this.watchNumView == null) || (this.likeNumView == null) || (this.popularityView == null)) {
      return;
    }
    // The watch count is shown only when the stored flag equals 1. A missing preference defaults
    // to 1, so it is shown.
    if (PrefsUtils.getLongPref("watchNumEnable", 1L) == 1L)
      this.watchNumView.setText(getResources().getString(R.string.live_finished_watch_number) + "    " + TimeFormatUtil.formatNumber(watchCount));
    else {
      // Views are only hidden in this method and never set back to VISIBLE, so a later call with
      // other values cannot bring them back.
      this.watchNumView.setVisibility(View.GONE);
    }

    // A negative count means the figure is absent. With popularity 20 and likes 5, popularity is
    // shown and likes are hidden. With popularity -1 and likes 5, likes are shown. If both are
    // negative, both are hidden.
    if ((likeCount >= 0L) || (popularity >= 0L))
    {
      // Popularity takes precedence over the like count.
      if (popularity >= 0L) {
        this.popularityView.setText(getResources().getString(R.string.personal_popularity) + "    " + TimeFormatUtil.formatNumber(popularity));

        this.likeNumView.setVisibility(View.GONE);
      }
      else {
        this.likeNumView.setText(getResources().getString(R.string.live_finished_like_number) + "    " + TimeFormatUtil.formatNumber(likeCount));

        this.popularityView.setVisibility(View.GONE);
      }
    }
    else {
      this.likeNumView.setVisibility(View.GONE);
      this.popularityView.setVisibility(View.GONE);
    }
  }

  public final void hideShareView()
  {
    this.shareView.setVisibility(View.GONE);
  }

  public final void share(String title, String content, ShareScene shareScene)
  {
    ShareReqInfo shareReqInfo = new ShareReqInfo();

    shareReqInfo.shareScene = shareScene;
    shareReqInfo.title = title;
    shareReqInfo.content = content;

    this.shareView.setShareData(null, shareReqInfo);
  }

  public final void setFinishType(FinishType finishType)
  {
    // Re-selecting the current type is skipped, except DefaultLivePushingData, which is always
    // re-applied.
    if ((finishType != this.finishType) || (finishType == FinishType.DefaultLivePushingData)) {
      this.finishType = finishType;
    }
    else
    {
      Logger.log("", "Current type is:" + this.finishType + " need not to change type", 2);
      return;
    }

    switch (finishType) {
    case RemindFinished:
      this.titleView.setText(R.string.live_finished_title_remind);
      // Each visibility is changed only when it differs from the target, and views not named in a
      // case keep their current state.
      if (this.remindButton.getVisibility() == View.VISIBLE) this.remindButton.setVisibility(View.GONE);

      if (this.progressBar.getVisibility() == View.VISIBLE) this.progressBar.setVisibility(View.GONE);

      if (this.closeButton.getVisibility() == View.VISIBLE) this.closeButton.setVisibility(View.GONE);

      break;
    case LocalRecordRemindFinished:
      this.titleView.setText(R.string.live_finished_title_remind);
      if (this.remindButton.getVisibility() == View.VISIBLE) this.remindButton.setVisibility(View.GONE);

      if (this.progressBar.getVisibility() == View.VISIBLE) this.progressBar.setVisibility(View.GONE);

      if (this.closeButton.getVisibility() == View.VISIBLE) this.closeButton.setVisibility(View.GONE);

      if (this.shareView.getVisibility() == View.VISIBLE) this.shareView.setVisibility(View.GONE);

      // INVISIBLE rather than GONE hides the statistic rows but keeps their space in the layout.
      if (this.likeNumView.getVisibility() == View.VISIBLE) this.likeNumView.setVisibility(View.INVISIBLE);

      if (this.watchNumView.getVisibility() == View.VISIBLE) this.watchNumView.setVisibility(View.INVISIBLE);

      break;
    case DefaultLivePushingData:
      this.titleView.setText(R.string.live_finished_title_transfering);
      if (this.remindButton.getVisibility() == View.VISIBLE) this.remindButton.setVisibility(View.GONE);

      // Only a GONE progress bar is made visible; one that is INVISIBLE stays hidden.
      if (this.progressBar.getVisibility() == View.GONE) this.progressBar.setVisibility(View.VISIBLE);

      if (this.closeButton.getVisibility() != View.GONE) this.closeButton.setVisibility(View.GONE);

      break;
    case DefaultLiveFinished:
      // This case leaves the title text unchanged. It only restores both buttons and hides the
      // progress bar.
      if (this.remindButton.getVisibility() != View.VISIBLE) this.remindButton.setVisibility(View.VISIBLE);

      if (this.progressBar.getVisibility() == View.VISIBLE) this.progressBar.setVisibility(View.GONE);

      if (this.closeButton.getVisibility() != View.VISIBLE) this.closeButton.setVisibility(View.VISIBLE);

      break;
    }
  }
}
