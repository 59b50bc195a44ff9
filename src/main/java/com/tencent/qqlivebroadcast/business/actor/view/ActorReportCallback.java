package com.tencent.qqlivebroadcast.business.actor.view;

/**
 * Returning true makes ActorReportDialog dismiss itself if it is still showing.
 */
public interface ActorReportCallback {
    // reportTypeInt = 1 色情, 2 = 违法, 3 = 人身攻击, 4 = 政治, 0 = 取消
    public boolean onReport(int reportTypeInt);
}
