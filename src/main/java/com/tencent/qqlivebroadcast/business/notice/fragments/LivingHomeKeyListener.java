/*
 * System dialog listener for the live screen: when its close event fires, it logs a Home press and
 * starts the home screen from the fragment.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.content.Intent;

import com.tencent.qqlivebroadcast.component.broadcast.SystemDialogListener;
import com.tencent.qqlivebroadcast.log.Logger;

class LivingHomeKeyListener extends SystemDialogListener {
    
    final LivingFragment fragment;

    LivingHomeKeyListener(LivingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogClosed(Intent intent) {
        Logger.logInfo("LivingFragment", "Press Home");
        // An ACTION_MAIN intent with CATEGORY_HOME resolves to the device's home screen.
        Intent homeIntent = new Intent();
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setAction(Intent.ACTION_MAIN);
        fragment.startActivity(homeIntent);
    }

}
