/*
 * Confirm callback, run after OrientationWarnDialog dismisses on its single button.
 */
package com.tencent.qqlivebroadcast.view.dialog;

/**
 * 确认按钮点击的回调
 */
public interface ConfirmClickListener
{
	void onConfirmClick();
}
