/*
 * Dialog button handler that reads an integer from the text field. When it lies between 0 and 9
 * inclusive, it stores it under the skinSmoother preference and shows it in
 * mTevtViewSkinSmoothLevel. An out-of-range value and a parse failure both show the same warning
 * toast.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class SkinSmoothLevelListener  implements DialogInterface.OnClickListener{
   final SettingActivity activity;
   final EditText input;

   SkinSmoothLevelListener( SettingActivity rthis,EditText arg_input){
      activity = rthis;
   input = arg_input;
   }

       @Override
       public void onClick(final DialogInterface dialog, final int which) {
           try {
               // Integer.valueOf throws NumberFormatException on non-numeric text such as "a" or
               // "3.5", and the catch turns that into the toast; "12" parses but fails the range
               // check.
               final long strToNum = Integer.valueOf(input.getEditableText().toString());
               if (strToNum >= 0 && strToNum <= 9) {
                   PreferenceUtil.putLong("skinSmoother", strToNum);
                   activity.mTevtViewSkinSmoothLevel.setText(String.valueOf(strToNum));
               } else {
                   NetworkUtils.showToast("\u8bf7\u8f93\u5165 0~9 \u4e4b\u95f4\u7684\u6570\u5b57");
               }
           } catch (final Exception e) {
               e.printStackTrace();
               NetworkUtils.showToast("\u8bf7\u8f93\u5165 0~9 \u4e4b\u95f4\u7684\u6570\u5b57");
           }

       }
   }
