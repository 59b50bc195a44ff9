/*
 * Runnable that adds a new recommend pager fragment to the main layout of the activity owned by
 * its StartHomeTask, then stores that fragment in HomeActivity's static field.
 */
package com.tencent.qqlivebroadcast.main;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.main.fragment.RecommendPagerFragment;

class LoadFirstFragmentTask implements Runnable {
    final StartHomeTask owner;

    LoadFirstFragmentTask(StartHomeTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FragmentManager fm = owner.activity.getSupportFragmentManager();
        RecommendPagerFragment fragment = RecommendPagerFragment.newInstance(null, null, 0, 0);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.main_layout, fragment);
        ft.commitAllowingStateLoss();
        // Once this field is non-null, StartHomeTask stops queueing this task.
        HomeActivity.recommendFragment = fragment;
    }
}
