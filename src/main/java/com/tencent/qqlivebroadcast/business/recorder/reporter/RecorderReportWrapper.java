/*
 * Turns recorder UI actions and live-session outcomes into analytics events. Each static method
 * builds a report bean from its arguments, serializes it with toJson and sends it through
 * ReportManager.reportJsonEvent under a fixed event name. Events that carry no arguments go
 * through reportEventWithDefaults instead. The class keeps no state between calls, so its methods
 * can be called in any order from any caller.
 */
package com.tencent.qqlivebroadcast.business.recorder.reporter;

import android.content.Context;

import com.tencent.livedevicedetector.devicedetector.DeviceDetectReportData;
import com.tencent.qqlivebroadcast.business.recorder.reporter.bean.CameraOriReportObj;
import com.tencent.qqlivebroadcast.business.recorder.reporter.bean.ExceptionEndLiveReportObj;
import com.tencent.qqlivebroadcast.business.recorder.reporter.bean.LocationSelectTypeReportObj;
import com.tencent.qqlivebroadcast.business.recorder.reporter.bean.MuteUnMuteReportObj;
import com.tencent.qqlivebroadcast.business.recorder.reporter.bean.StartLiveReportObj;
import com.tencent.qqlivebroadcast.business.recorder.reporter.bean.UserEndLiveReportObj;
import com.tencent.qqlivebroadcast.business.recorder.reporter.bean.UserNameAuthorReportObj;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.bean.AutoTestReportObj;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;
import com.tencent.qqlivebroadcast.component.reporter.bean.SwitchReporterObj;
import com.tencent.qqlivebroadcast.log.Logger;

public class RecorderReportWrapper {

    public static void reportSwitchLiveFlash(boolean isOn){
        // Switch events pass the boolean to SwitchReporterObj unchanged, whereas the camera and
        // mute reports convert their flag to 1 or 0 first.
        ReportManager.reportJsonEvent("event_switch_live_onclick_flash", new SwitchReporterObj(isOn).toJson());
    }

    public static void reportCameraSwitch(boolean isFrontCamera){
        // A front camera is sent as 1 and a back camera as 0.
        ReportManager.reportJsonEvent("event_live_onclick_camera_switch", new CameraOriReportObj(isFrontCamera ? 1 : 0).toJson());
    }

    public static void reportCommentSwitch(boolean isOn){
        ReportManager.reportJsonEvent("event_live_onclick_comment_show_switch", new SwitchReporterObj(isOn).toJson());
    }

    public static void reportStartLive(StartLiveType startLiveType, StartLiveEntrance startLiveEntrance, StartLiveTiming startLiveTiming){
        // Each enum is sent by ordinal, so reordering constants changes the reported numbers. For
        // example, TYPE_ORDER, PUSH and LATE produce StartLiveReportObj(1, 3, 2). A null argument
        // throws a NullPointerException.
        ReportManager.reportJsonEvent("event_start_live", new StartLiveReportObj(startLiveType.ordinal(), startLiveEntrance.ordinal(), startLiveTiming.ordinal()).toJson());
    }

    public static void reportCancelLiveInCountDown(){
        ReportManager.reportEventWithDefaults("event_cancel_live_in_count_down");
    }

    public static void reportModifyTitle(){
        ReportManager.reportEventWithDefaults("event_modify_title");
    }

    public static void reportLocationSelectType(LocationSelectType locationSelectType){
        // Sent by ordinal: BY_RECOMMEND becomes 0 and BY_SEARCH becomes 1; a null argument throws
        // a NullPointerException.
        ReportManager.reportJsonEvent("event_location_select_type", new LocationSelectTypeReportObj(locationSelectType.ordinal()).toJson());
    }

    public static void reportSetCameraFocus(){
        ReportManager.reportEventWithDefaults("event_set_camera_focus");
    }

    public static void reportUserEndLive(UserEndType userEndType){
        // Sent by ordinal: FIRST_CLICK becomes 0 and DOUBLE_CLICK becomes 1.
        ReportManager.reportJsonEvent("event_user_end_live", new UserEndLiveReportObj(userEndType.ordinal()).toJson());
    }

    public static void reportExceptionEndLive(ExceptionEndLiveType exceptionEndType){
        // Unlike the other enum reports, this one sends the constant's name, so CAMERA_ERROR
        // arrives as that text. Renaming a constant therefore changes the reported value, while
        // reordering the constants does not.
        ReportManager.reportJsonEvent("event_exception_end_live", new ExceptionEndLiveReportObj(exceptionEndType.name()).toJson());
    }

    public static void reportServerBulletSwitch(boolean isOn){
        ReportManager.reportJsonEvent("event_switch_server_bullet", new SwitchReporterObj(isOn).toJson());
    }

    public static void reportAnchorGiftSwitch(boolean isOn){
        ReportManager.reportJsonEvent("event_anchor_gift_switch", new SwitchReporterObj(isOn).toJson());
    }

    public static void reportServerGiftSwitch(boolean isOn){
        ReportManager.reportJsonEvent("event_server_gift_switch", new SwitchReporterObj(isOn).toJson());
    }

    public static void reportMuteSwitch(boolean isMute){
        // A mute is sent as 1 and an unmute as 0.
        ReportManager.reportJsonEvent("event_onclick_mute_switch", new MuteUnMuteReportObj(isMute ? 1 : 0).toJson());
    }

    public static void reportPerformanceTest(Context context, DeviceDetectReportData reportData, String cpuMes){
        // The bean is serialized twice, once for the log line and once for the report itself.
        AutoTestReportObj testReport = new AutoTestReportObj(context,reportData, cpuMes);
        Logger.logInfo("reportPhoneModelDetectResult", testReport.toJson());
        ReportManager.reportJsonEvent("event_performance_test", testReport.toJson());
    }
    
    public static void reportUserNameAuthor(int policy){
        // The policy number is forwarded to the bean unchanged, with no range check here.
        ReportManager.reportJsonEvent("event_user_name_author", new UserNameAuthorReportObj(policy).toJson());
    }
}
