/*
 * Report bean carrying an on/off state as iIsSwitchOn, 1 for true and 0 for false, which Gson
 * writes into the event JSON.
 */
package com.tencent.qqlivebroadcast.component.reporter.bean;

public class SwitchReporterObj extends ReportBean {

    /** 0是OFF，1是ON */
    protected int iIsSwitchOn;

    public SwitchReporterObj(boolean isSwitch) {
        this.setSwitch(isSwitch);
    }

    public int isSwitchOn() {
        return iIsSwitchOn;
    }

    public void setSwitch(boolean isSwitch) {
        iIsSwitchOn = isSwitch ? 1 : 0;
    }
}
