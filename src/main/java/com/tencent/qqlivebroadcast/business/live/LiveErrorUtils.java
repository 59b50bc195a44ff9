/*
 * Shows error messages from the live stream flow, either as a toast or as a confirmation dialog
 * chosen by a numeric type. showErrorText takes a plain message. Types 0 and 1 give a toast, type
 * 2 gives a one-button dialog that only closes itself. showErrorCard takes a card with a title and
 * up to two button actions. Types 0 and 1 toast the title, type 2 opens a one-button dialog wired
 * to ActionDialogListener, and type 3 opens a two-button dialog wired to
 * ThreeButtonDialogListener. Dialogs need the application's top activity to be a live
 * BaseActivity. Otherwise, or for any other type, nothing is shown, and only the log entry
 * remains.
 */
package com.tencent.qqlivebroadcast.business.live;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ErrMsgNotifyCard;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

/**
 * 直播异常提示工具类.
 *
 */

public class LiveErrorUtils {
    public static void showErrorText(String tag, int errorMsgType, String errorMessage) {
        Logger.logInfo("LiveModelUtils", "showErrText, desc=" + tag + ", type=" + errorMsgType + ", errMsg=" + errorMessage);
        // A null or empty message shows nothing, whatever the type.
        if (!TextUtils.isEmpty(errorMessage)) {
            switch (errorMsgType) {
                case 0: {
                    NetworkUtils.showToast(errorMessage);
                    break;
                }
                case 1: {
                    NetworkUtils.showToast(errorMessage);
                    break;
                }
                // The dialog is skipped, and the message dropped, when there is no top activity,
                // it isn't a BaseActivity, or it has been destroyed.
                case 2: {
                    Activity act = BroadcastApplication.getTopActivity();
                    if (act != null && act instanceof BaseActivity) {
                        BaseActivity mainActivity = (BaseActivity) act;
                        if (!mainActivity.isDestroyed()) {
                            new ConfirmDialog(mainActivity, null,
                                    errorMessage,
                                    BroadcastApplication.getAppContext().getResources().getString(
                                            R.string.exception_dialog_default_button_confrim)
                            ).show();
                        }
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    public static void showErrorCard(int errMsgNotifyType, ErrMsgNotifyCard msgNotifyCard) {
        Logger.logInfo("LiveModelUtils", "showErrText, errMsgNotifyType=" + errMsgNotifyType + ", msgNotifyCard=" + msgNotifyCard);
        // The top activity is read before the null check on the card, but it is used only by the
        // dialog types.
        Activity act = BroadcastApplication.getTopActivity();
        // A null card shows nothing.
        if (msgNotifyCard != null) {
            String title = msgNotifyCard.title;
            Action button1Action = msgNotifyCard.button1action;
            String button1Title = msgNotifyCard.button1title;
            Action button2Action = msgNotifyCard.button2action;
            String button2Title = msgNotifyCard.button2title;
            switch (errMsgNotifyType) {
                case 0:
                // Types 0 and 1 both show only the card's title as a toast, ignoring the buttons.
                case 1: {
                    NetworkUtils.showToast(msgNotifyCard.title);
                    break;
                }
                case 2: {
                    if (act != null && act instanceof BaseActivity) {
                        BaseActivity mainActivity = (BaseActivity) act;
                        if (!mainActivity.isDestroyed()) {
                            ConfirmDialog dialog = new ConfirmDialog(act, null,
                                    title,
                                    button1Title);
                            // ActionDialogListener runs button1's action only for button ID 2,
                            // then dismisses.
                            dialog.setCallback(new ActionDialogListener(button1Action, act));
                            dialog.show();
                        }
                    }
                    break;
                }
                case 3: {
                    if (act != null && act instanceof BaseActivity) {
                        BaseActivity mainActivity = (BaseActivity) act;
                        if (!mainActivity.isDestroyed()) {
                            ConfirmDialog dialog = new ConfirmDialog(act, null,
                                    title,
                                    button1Title,
                                    button2Title);
                            // The callback maps button ID 0 to the first action and ID 1 to the
                            // second.
                            dialog.setCallback(new ThreeButtonDialogListener(button1Action, act, button2Action));
                            dialog.show();
                        }
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
}
