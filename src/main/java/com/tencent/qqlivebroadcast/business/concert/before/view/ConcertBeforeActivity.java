/*
 * Hosts one ConcertBeforeFragment in the before_fragment container and passes it the "id" query
 * parameter of the intent's "actionUrl" as the "pid" argument. onCreate adds a fragment only when
 * none is found there. replaceFragment swaps the current fragment for a new one built from another
 * URL's id. Back presses go to the activity only when the fragment does not report playback.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.HashMap;

public class ConcertBeforeActivity extends BaseActivity {
    private static final String TAG = "ConcertBeforeActivity";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Log.i(TAG, "onCreateActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concert_before);

        // parse params
        String url = getIntent().getStringExtra("actionUrl");
        // When parseUrlParams returns null, no fragment is added and the container stays empty.
        HashMap<String, String> map = ActionManager.parseUrlParams(url);
        if (map != null) {
            // pid is null when the URL has no "id" parameter, and it is passed on as is.
            String pid = map.get("id");
            // find fragment
            ConcertBeforeFragment conc = (ConcertBeforeFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.before_fragment);
            // After the activity is recreated, the fragment manager has already restored the
            // fragment, so adding another would stack a duplicate in the same container.
            if (conc == null) {
                Log.i(TAG, "newFragment");
                conc = new ConcertBeforeFragment();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.before_fragment, conc);
                Bundle bundle = new Bundle();
                bundle.putString("pid", pid);
                // Arguments are set before the commit because the fragment reads "pid" in
                // onCreateView.
                conc.setArguments(bundle);
                transaction.commit();
                Log.i(TAG, "newFragment commit");
            }
        }
    }

    /**
     * Removes any fragment in the container and adds a new one for the id in url. Both commits
     * allow state loss, so this may run after the activity state is saved without throwing, at the
     * cost that the change may not survive a restore.
     */
    public void replaceFragment(final String url) {
        Logger.logInfo(TAG, "onDoAction:" + url);
        // parse params
        ConcertBeforeFragment fragment = null;
        HashMap<String, String> map = ActionManager.parseUrlParams(url);
        if (map != null) {
            String pid = map.get("id");
            // find fragment
            fragment = (ConcertBeforeFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.before_fragment);
            if (fragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
                // a fresh fragment is created below
                fragment = null;
            }
            
            // This branch always runs after the removal above, so every URL that parses produces a
            // new fragment.
            if (fragment == null) {
                Log.i(TAG, "newFragment");
                fragment = new ConcertBeforeFragment();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.before_fragment, fragment);
                Bundle bundle = new Bundle();
                bundle.putString("pid", pid);
                fragment.setArguments(bundle);
                transaction.commitAllowingStateLoss();
                Log.i(TAG, "newFragment commit");
            }
        }
    }

    @Override
    public void onBackPressed() {
        ConcertBeforeFragment fragment = (ConcertBeforeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.before_fragment);
        if (fragment == null) {
            super.onBackPressed();
        } else if (!fragment.isVideoPlaying()) {
            super.onBackPressed();
        }
    }
}
