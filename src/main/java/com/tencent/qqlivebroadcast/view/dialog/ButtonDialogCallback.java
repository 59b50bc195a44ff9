/*
 * Button-click callback; returning true lets the click listener dismiss the dialog.
 */
package com.tencent.qqlivebroadcast.view.dialog;

import android.app.Dialog;

public interface ButtonDialogCallback
{
    public abstract boolean onButtonClick(Dialog dialog, int nBtnType);
}
