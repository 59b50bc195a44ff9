/*
 * Focus handler for the live topic search field. On focus it shows the search icon, hides the
 * placeholder, shows tab 3 and opens the keyboard; on blur it hides the keyboard.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.view.View;

class TopicSearchFocusListener implements View.OnFocusChangeListener {
    
    final LiveTopicGridFragment fragment;
    
    TopicSearchFocusListener(LiveTopicGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (fragment.etLiveTopicSearchEdit.hasFocus()) {
            fragment.ivLiveTopicSearchIcon.setVisibility(View.VISIBLE);
            fragment.llLiveTopicSearchShow.setVisibility(View.GONE);
            fragment.showTab(3);
            fragment.showSoftInput4(v);
           
        } else {
            fragment.hideSoftInput();

            // Only an empty field restores the idle look, hiding the clear, icon and new-topic
            // views and recomputing tab visibility; text left in the field keeps the search view.
            if (fragment.etLiveTopicSearchEdit.getText().toString().equals("")) {
                fragment.llLiveTopicSearchShow.setVisibility(View.VISIBLE);
                fragment.ivLiveTopicSearchClear.setVisibility(View.GONE);
                fragment.ivLiveTopicSearchIcon.setVisibility(View.GONE);
                fragment.tvLiveNewTopic.setVisibility(View.GONE);
                fragment.updateTabVisibility();
            }
        }
    }
}
