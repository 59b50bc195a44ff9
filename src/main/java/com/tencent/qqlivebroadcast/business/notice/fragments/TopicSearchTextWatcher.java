/*
 * Text watcher that caps the topic search text at a display width of 60 and otherwise forwards the
 * text to the fragment for searching.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Toast;

import com.tencent.qqlivebroadcast.R;

class TopicSearchTextWatcher implements TextWatcher {

    final LiveTopicGridFragment fragment;
    
    TopicSearchTextWatcher(LiveTopicGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        Editable editable = fragment.etLiveTopicSearchEdit.getText();
        int len = editable.length();
        // Past the cap, one trailing character is cut per call. setText fires this watcher again,
        // so the cut repeats until the width fits; for example, a paste that needs three
        // characters removed is trimmed over three nested calls.
        if (LiveTopicGridFragment.getDisplayWidth(editable.toString()) > 60) {
            len--;
            int selection = Selection.getSelectionEnd(editable);
            String fullText = editable.toString();
            String newStr = fullText.substring(0, len);
            fragment.etLiveTopicSearchEdit.setText(newStr);
            
            // The Editable is read again because setText replaced the field's text.
            editable = fragment.etLiveTopicSearchEdit.getText();

            int newLen = editable.length();
            // The cursor is clamped to the new end, and the long-topic toast appears only when the
            // cursor was past that end, as when typing at the end of the text.
            if (selection > newLen) {
                selection = newLen;

                String tips = fragment.getResources().getString(R.string.long_topic);
                Toast.makeText(fragment.getActivity(), tips, Toast.LENGTH_SHORT).show();
            }
            // 设置新光标所在的位置
            Selection.setSelection(editable, selection);
        } else {
            fragment.onSearchTextChanged(s.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
