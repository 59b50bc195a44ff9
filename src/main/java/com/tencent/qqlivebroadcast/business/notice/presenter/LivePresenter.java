/*
 * Sends live notice create and modify requests through a LiveInfoModel and routes the model's
 * results to a LiveInfoView. setView must be called with a non-null view before any request,
 * because that call creates the model and registers this presenter as its callback. The
 * pendingCreate flag is set by startRecord and cleared by the plain create and modify calls. It
 * decides whether a successful result opens the share dialog for a recording start or reports a
 * state change or modify result instead.
 */
package com.tencent.qqlivebroadcast.business.notice.presenter;

import android.content.Context;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.live.LiveErrorUtils;
import com.tencent.qqlivebroadcast.business.notice.bean.CategoryPair;
import com.tencent.qqlivebroadcast.business.notice.reporter.OrderEventReporter;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.component.model.LiveInfoListener;
import com.tencent.qqlivebroadcast.component.model.LiveInfoModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.startup.AppStartup;
import com.tencent.qqlivebroadcast.push.local.NativePushManager;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

/**
 * 直播相关方法
 */
public class LivePresenter implements LiveInfoListener
{
	protected final String tag = "LiveInfoPresenter";
	private PidInfo pidInfo;

	/**
	 * True while the current request belongs to a startRecord flow, so its result leads to the
	 * share dialog rather than a notice update.
	 */
	private boolean pendingCreate;
	private LiveInfoModel model;
	private LiveInfoView view;
	private TopicInfo topic;

	public void setView(LiveInfoView v)
	{
		view = v;
		if (v != null)
		{
			// A new model is created and subscribed for each non-null view.
			model = new LiveInfoModel();
			model.addCallback(this);
		} else
		{
			// This branch requires a model created by an earlier non-null call.
			model.removeCallback(this);
		}
	}

	/**
	 * Sends a modify request for the given pid with the fans_live type; as a non-pending request,
	 * a success shows a toast, reports the result and refreshes the share content.
	 */
	public void createLiveWithTag(final String title, final long preSetBeginTime, final String address,
			final String coverPicUrl, final String coverPicVerticalUrl, final TopicInfo topic, CategoryPair category,
			String pid)
	{
		pendingCreate = false;
		model.modifyLiveInfo(title, preSetBeginTime, address, coverPicUrl, coverPicVerticalUrl, topic, category,
				"fans_live", pid);
	}

	/**
	 * Creates a new notice with flag 0; as a non-pending request, a success ends in
	 * onStateChanged(2, pid).
	 */
	public void createLive(final String title, final long preSetBeginTime, final String address,
			final String coverPicUrl, final String coverPicVerticalUrl, final TopicInfo topic, CategoryPair category)
	{
		pendingCreate = false;
		model.createLiveInfo(title, preSetBeginTime, address, coverPicUrl, coverPicVerticalUrl, topic, category,
				"fans_live", 0, false);
	}

	/**
	 *
	 * @param context
	 * @param pidInfo
	 * @param needShare
	 *            是否分享 true需要弹出分享框，false则直接录制
	 */
	public void startRecord(Context context, PidInfo pidInfo, TopicInfo topic, CategoryPair category, boolean needShare,
			boolean onlyOpenCamera, boolean isPreset)
	{
		// Stores the start time in milliseconds and a start type of 2 for a preset or 1 otherwise.
		PreferenceUtil.putLong("recordStartTime", System.currentTimeMillis());
		PreferenceUtil.putInt("recordStartType", isPreset ? 2 : 1);

		this.pidInfo = pidInfo;

		pendingCreate = true;
		this.topic = topic;
		if (needShare)
		{
			// A preset notice is modified with its stored values and pid. Otherwise a notice is
			// created with its begin time at now plus 3600 * 1000 ms, so a time of 1,000,000
			// becomes 4,600,000.
			if (isPreset)
			{
				model.modifyLiveInfo(this.pidInfo.title, this.pidInfo.preSetBeginTime, pidInfo.address,
						pidInfo.coverPic, pidInfo.coverPicVertical, topic, category, "fans_live", this.pidInfo.pid);
			} else
				model.createLiveInfo(this.pidInfo.title, System.currentTimeMillis() + 3600 * 1000, pidInfo.address,
						pidInfo.coverPic, pidInfo.coverPicVertical, this.topic, category, "fans_live", 1,
						onlyOpenCamera);
		} else
		{
			Logger.logInfo("LiveInfoPresenter", "立即直播，不用分享");
			// Without sharing, recording starts right away and isPreset is passed as the
			// shouldChangeStatus flag.
			startLiveRecording(context, pidInfo, onlyOpenCamera, isPreset);
		}
	}

	public void startLiveRecording(Context context, PidInfo pidInfo, final boolean onlyOpenCamera,
			boolean shouldChangeStatus)
	{
		// Nothing starts without both a view and a pidInfo, and no error is reported in that case.
		if (view != null && pidInfo != null)
		{
			LiveHelper.getInstance().startLive(context, shouldChangeStatus, false, pidInfo,
					new PresenterStartCallback(this), onlyOpenCamera);
		}
	}

	@Override
	public void onLiveInfoResult(int type, int result, String event, String msg)
	{
		// Every success, whatever the event, enables native push and marks the channel hot list
		// for refresh.
		if (result == 0)
		{
			NativePushManager.setEnabled(true);
			AppStartup.setChannelHotNeedRefresh(true);
			if ("CreateLiveInfo".equals(event))
			{
				if (pendingCreate)
				{
					if (pidInfo != null)
					{
						// The pid assigned by the model is copied into the PidInfo kept by
						// startRecord before the share dialog opens.
						pidInfo.pid = model.getPid();
						if (view != null)
						{
							view.showShare(model.shareItem, pidInfo.pid, view);
						}
					}
				} else
				{
					// A plain create reports state 2 with the new pid, as LiveInfoView documents.
					view.onStateChanged(2, model.getPid());
				}

				Logger.logInfo("CreateLiveInfo success!pid:" + model.getPid());
				// The publish report is sent for every successful create, whether pending or not.
				OrderEventReporter.reportNewOrderPublish(result);
			} else if ("ModifyLiveInfo".equals(event))
			{
				if (pendingCreate)
				{
					if (view != null)
					{
						view.showShare(model.shareItem, model.getPid(), view);
					}
				} else
				{
					// A plain modify shows a toast, reports result 0 and refreshes the share
					// content.
					NetworkUtils.showToast(R.string.modify_notice_success);
					if (view != null)
					{
						view.onModifyResult(result);
						view.updateShare(model.shareItem, model.getPid(), view);
					}
				}
			} else if ("DelLiveInfo".equals(event))
			{
				NetworkUtils.showToast(R.string.delete_notice_success);
				// Deletion reports state 1 with a null pid.
				view.onStateChanged(1, null);
			}
		} else
		{
			Logger.logDebug("LiveInfoPresenter", "onLiveInfoFinished:" + result);
			// Every failure first shows the error text for its event and type.
			LiveErrorUtils.showErrorText(event, type, msg);
			// Codes -392, -393 and -373 stop after the error text. Any other code reports a failed
			// create, or passes a failed modify result to the view.
			switch (result)
			{
			case -392:
				break;
			case -393:
				break;
			case -373:
				break;
			default:
				if ("CreateLiveInfo".equals(event))
				{
					OrderEventReporter.reportNewOrderPublish(result);
				} else if ("ModifyLiveInfo".equals(event))
				{
					if (view != null)
					{
						view.onModifyResult(result);
					}
				} else if ("DelLiveInfo".equals(event))
				{
					break;
				} else if ("StartLive".equals(event))
				{

				}
				break;
			}
		}
	}
}
