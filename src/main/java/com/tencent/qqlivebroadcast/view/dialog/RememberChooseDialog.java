/*
 * Extends ConfirmDialog with a remember-choice row, a label and checkbox made visible once the
 * dialog is created. Every button click goes through DialogButtonListener, which reads the
 * checkbox and reports to the DialogChoiceCallback set by setCallBack; without a callback a click
 * just dismisses.
 */
package com.tencent.qqlivebroadcast.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;

public class RememberChooseDialog extends ConfirmDialog
{
  private static final int default_height = 150;
  private static final int default_width = 300;
  private static final String TAG = "RememberChooseDialog";
  CheckBox cbRememberChoice;
  private CharSequence mRememberTitle;
  DialogChoiceCallback mCallBack;
  private Context mContext;
  private LinearLayout llRememberChoice;
  private TextView tvRememberChoice;
  View.OnClickListener clickListener = new DialogButtonListener(this);
  
  public RememberChooseDialog(Context context, CharSequence title, CharSequence message, CharSequence positiveText, boolean showPositive, CharSequence negativeText, boolean showNegative, CharSequence rememberTitle, boolean cancelable)
  {
    super(context, title, message, positiveText, showPositive, negativeText, showNegative, cancelable);
    this.mRememberTitle = rememberTitle;
    this.mContext = context;
  }
  
  /**
   * May be set any time before a click, since the listener reads this field only when clicked.
   */
  public void setCallBack(DialogChoiceCallback callBack)
  {
    this.mCallBack = callBack;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Binding follows the superclass onCreate; cbRememberChoice stays null until then, and click
    // handling reads it.
    bindViews();
  }
  
  private void bindViews()
  {
    this.llRememberChoice = findViewById(R.id.ll_remember_choice);
    this.tvRememberChoice = findViewById(R.id.tv_remember_choice);
    this.cbRememberChoice = findViewById(R.id.cb_remember_choice);
    this.tvRememberChoice.setText(this.mRememberTitle);
    this.llRememberChoice.setVisibility(View.VISIBLE);
  }
  
  // The given listener is ignored; the buttons always report through the remember-choice callback.
  @Override
  public void setButtonClickListener(View.OnClickListener listener)
  {
    super.setButtonClickListener(this.clickListener);
  }
  
  @Override
  public void show()
  {
    // Skipping show while already showing turns repeated calls into no-ops.
    if (!isShowing()) {
      super.show();
    }
  }
}
