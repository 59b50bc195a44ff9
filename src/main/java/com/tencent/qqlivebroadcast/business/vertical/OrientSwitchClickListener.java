/*
 * Handles the landscape switch button. It toggles the player's orientation first and then sends a
 * switch-button click report, so every click is reported.
 */
package com.tencent.qqlivebroadcast.business.vertical;

import android.view.View;

import com.tencent.qqlivebroadcast.component.reporter.reportbean.OrientSwitchBtnClickReportObj;

class OrientSwitchClickListener implements View.OnClickListener{
    final VerticalPlayerView view;

    OrientSwitchClickListener(VerticalPlayerView view) {
        this.view = view;
    }
    
    @Override
    public void onClick(View v) {
        view.toggleOrientation();
        
        //横切按钮点击事件
        new OrientSwitchBtnClickReportObj().report();
    }
}
