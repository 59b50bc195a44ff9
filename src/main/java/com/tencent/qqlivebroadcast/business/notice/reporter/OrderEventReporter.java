/*
 * Static helpers that send notice, cover and topic events through ReportManager. Events with a
 * payload build a ReportBean subclass and serialize it with toJson, or use Gson for the delete
 * list, then call reportJsonEvent. Events without a payload call reportEventWithDefaults with only
 * the event name. No state is kept, so the methods can be called in any order and from any caller.
 */
package com.tencent.qqlivebroadcast.business.notice.reporter;

import com.google.gson.Gson;
import com.tencent.qqlivebroadcast.business.notice.reporter.bean.DelOrderReportObj;
import com.tencent.qqlivebroadcast.business.notice.reporter.bean.ModifyOrderPublishReportObj;
import com.tencent.qqlivebroadcast.business.notice.reporter.bean.NewOrderPublishReportObj;
import com.tencent.qqlivebroadcast.business.notice.reporter.bean.SelectHotTopicReportObj;
import com.tencent.qqlivebroadcast.business.notice.reporter.bean.SelfInputTopicReportObj;
import com.tencent.qqlivebroadcast.business.notice.reporter.bean.UploadLiveCoverReportObj;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;

import java.util.LinkedList;
import java.util.List;

/**
 * 上报预告相关事件
 */
public class OrderEventReporter {
	/**
	 * 上报新增预告的事件
	 *
	 * @param errCode 错误码
	 */
	public static void reportNewOrderPublish(int errCode) {
		String eventName = "event_new_order_publish";
		// The payload carries the result code of the publish request, so successes and failures
		// share one event name.
		String jsonData = new NewOrderPublishReportObj(errCode).toJson();
		ReportManager.reportJsonEvent(eventName, jsonData);
	}

	/**
	 * 上报修改预告的事件
	 *
	 * @param bIsModifyTile 是否有修改标题
	 * @param bIsModifyTime 是否有修改时间
	 * @param errCode       错误码
	 */
	public static void reportModifyOrderPublish(boolean bIsModifyTile, boolean bIsModifyTime, int errCode) {
		String eventName = "event_modify_order";
		// The booleans become 1 or 0 to match the 0/1 flag fields of the payload.
		String jsonData = new ModifyOrderPublishReportObj((bIsModifyTile ? 1 : 0), (bIsModifyTime ? 1 : 0), errCode)
				.toJson();
		ReportManager.reportJsonEvent(eventName, jsonData);
	}

	/**
	 * 上报删除预告直播事件
	 *
	 * @param delList 删除的预告直播的pid列表
	 */
	public static void reportDeleteOrder(List<PidInfo> delList) {
		// Builds one payload entry per deleted notice so that a single event reports the whole
		// batch.
		List<DelOrderReportObj> delOrderList = new LinkedList<DelOrderReportObj>();
		// delList must be non-null; an empty list still sends an event whose payload is an empty
		// JSON array.
		for (PidInfo info : delList) {
			// The out-of-date flag is 1 only when liveBeginTime is strictly later than
			// preSetBeginTime; for example 1000 against 900 gives 1, while equal times give 0.
			DelOrderReportObj delOrderReportObj = new DelOrderReportObj(info.pid, info.status,
					info.liveBeginTime - info.preSetBeginTime > 0 ? 1 : 0);
			delOrderList.add(delOrderReportObj);
		}

		String eventName = "event_delete_order";
		// The list is serialized by Gson as a JSON array of the entries' fields rather than
		// through a single bean's toJson.
		String jsonData = new Gson().toJson(delOrderList);
		ReportManager.reportJsonEvent(eventName, jsonData);
	}
    
    
	/**
	 * 点击上传封面上报
	 */
	public static void reportUploadCoverClick(){
		String eventName = "event_onclick_upload_cover";
		// Click events need no payload, so only the event name is sent with the manager's
		// defaults.
		ReportManager.reportEventWithDefaults(eventName);
	}
	
	/**
	 * 点击修改封面上报
	 */
	public static void reportAlterCoverClick(){
		String eventName = "event_onclick_alter_cover";
		ReportManager.reportEventWithDefaults(eventName);
	}
	
	/**
	 * 上传封面结果
	 * @param iErrCode  错误码
	 */
	public static void reportUploadCoverFinish(int iErrCode){
		String eventName = "event_upload_live_cover_finish";
		// The payload holds only the upload result code.
		String jsonData = new UploadLiveCoverReportObj(iErrCode).toJson();
		ReportManager.reportJsonEvent(eventName, jsonData);
	}
	
	/**
	 * 没有上传封面直接开播的事件
	 */
	public static void reportStartLiveWithoutUploadCover(){
		String eventName = "event_start_live_without_upload_cover";
		// Sent without a payload, like the other start-live and click events.
		ReportManager.reportEventWithDefaults(eventName);
	}
	
	/**
	 * 直播前点击话题按钮的事件
	 */
	public static void reportTopicClickBeforeLive(){
		String eventName = "event_onclick_topic_before_live";
		ReportManager.reportEventWithDefaults(eventName);
	}
	
    /**
     * 选择热门话题事件
     * @param strHotTopic   点击了哪个热门标签
     */
	public static void reportSelectHotTopic(String strHotTopic){
		String eventName = "event_select_hot_topic";
		// The chosen hot topic text is sent as the payload.
		String jsonData = new SelectHotTopicReportObj(strHotTopic).toJson();
		ReportManager.reportJsonEvent(eventName, jsonData);
	}
	
	/**
	 * 自定义话题
	 * @param strTopic  主播自定义的话题
	 */
	public static void reportInputTopic(String strTopic){
		String eventName = "event_input_topic";
		// The streamer's own topic text is sent unchanged.
		String jsonData = new SelfInputTopicReportObj(strTopic).toJson();
		ReportManager.reportJsonEvent(eventName, jsonData);
	}
	
	/**
	 * 没有设置话题直接开播
	 */
	public static void reportStartLiveWithoutTopic(){
		String eventName = "event_start_live_without_set_topic";
		ReportManager.reportEventWithDefaults(eventName);
	}
	
}
