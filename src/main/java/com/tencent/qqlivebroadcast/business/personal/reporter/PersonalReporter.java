/*
 * Static helpers that send personal-page analytics events through ReportManager. Events that carry
 * data get a JSON body, built either from a report bean or by Gson from a setting type. The other
 * events are plain event names sent with default fields.
 */
package com.tencent.qqlivebroadcast.business.personal.reporter;

import com.google.gson.Gson;
import com.tencent.qqlivebroadcast.business.personal.reporter.bean.DelRemindVideoReportObj;
import com.tencent.qqlivebroadcast.business.personal.reporter.bean.UploadErrorReportObj;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;

public class PersonalReporter {

    public static void reportDelRemindVideo(boolean all) {
        // The boolean is encoded into the bean as 1 for delete-all and 0 otherwise.
        ReportManager.reportJsonEvent("event_del_remind_video", new DelRemindVideoReportObj(all ? 1 : 0).toJson());
    }

    /**
     * 点击设置项
     */
    public static void reportSetting(PersonalSettingType type) {
        // Gson writes the label under the serialized name f, e.g. logout gives {"f":"LOGOUT"}.
        ReportManager.reportJsonEvent("event_setting", new Gson().toJson(type));
    }

    /**
     * 上传报错
     */
    public static void reportUploadError(int errorCode) {
        ReportManager.reportJsonEvent("event_upload_error", new UploadErrorReportObj(errorCode).toJson());
    }

    /**
     * 点击录播视频列表更多
     */
    public static void reportClickRemindVideoListMore() {
        ReportManager.reportEventWithDefaults("event_onclick_remind_video_list_more");
    }

    /**
     * 在录播视频列表左右滚动是
     */
    public static void reportScrollRemindVideoListMore() {
        ReportManager.reportEventWithDefaults("event_onscroll_remind_video_list_more");
    }

    /**
     * 点击个人主页上的视频
     */
    public static void reportClickPersonalMainVideo() {
        ReportManager.reportEventWithDefaults("event_onclick_video_on_personal_main");
    }

    /**
     * 点击备份视频列表
     */
    public static void reportClickBackupVideoList() {
        ReportManager.reportEventWithDefaults("event_onclick_backup_video_list");
    }

    /**
     * 点击我的收益
     */
    public static void reportClickMyEarnings() {
        ReportManager.reportEventWithDefaults("event_onclick_my_earnings");
    }


}
