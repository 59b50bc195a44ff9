/*
 * Receives the button code and checkbox state; returning true allows dismissal.
 */
package com.tencent.qqlivebroadcast.view.dialog;

import android.app.Dialog;

public abstract interface DialogChoiceCallback
{
  public abstract boolean onButtonClick(Dialog dialog, int which, boolean rememberChoice);
}
