/*
 * Carries the orientation a player rotation switched to as a report bean, turning the platform's
 * ActivityInfo orientation constant into one of three string labels when the object is
 * constructed.
 */
package com.tencent.qqlivebroadcast.business.player.reporter;

import android.content.pm.ActivityInfo;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 切换全屏与非全屏模式时派发的事件
 */
public class PlayerChangeRotationReporterObj extends ReportBean {

    public static final String SCREEN_ORIENTATION_PORTRAIT = "PORTRAIT";
    public static final String SCREEN_ORIENTATION_LANDSCAPE = "LANDSCAPE";
    public static final String SCREEN_ORIENTATION_REVERSE_LANDSCAPE = "REVERSE_LANDSCAPE";

	/**
	 * Stays null when the constructor receives any orientation other than portrait, landscape or
	 * reverse landscape, because the switch has no default branch.
	 */
	private String changeToOrientation;

	public PlayerChangeRotationReporterObj(int screenOrientation) {
        super();
        switch (screenOrientation){
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                changeToOrientation=SCREEN_ORIENTATION_PORTRAIT;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                changeToOrientation=SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                changeToOrientation=SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
        }
	}

}
