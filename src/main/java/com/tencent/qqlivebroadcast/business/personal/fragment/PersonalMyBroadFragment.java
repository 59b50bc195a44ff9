/*
 * Shows the viewer part of the personal page: a watch-history entry, a subscriptions entry and an
 * account row. Each one opens its own activity and sends a click report. The inflated root view is
 * kept in a field and reused when the view is created again. The two entry views also act as
 * UserCenterListener instances, which onPause notifies, and onResume posts a
 * BroadFragmentRefreshTask to the main thread.
 */
package com.tencent.qqlivebroadcast.business.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.personal.activity.MySubscribeListActivity;
import com.tencent.qqlivebroadcast.business.personal.activity.MyWalletActivity;
import com.tencent.qqlivebroadcast.business.personal.activity.PlayHistroryActivity;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.MyButtonAccountClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.MyButtonHistoryClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.MyButtonSubcribeMoreClickReportObj;
import com.tencent.qqlivebroadcast.view.UserCenterListener;

import java.util.ArrayList;
import java.util.List;

public class PersonalMyBroadFragment extends Fragment implements View.OnClickListener {
    /**
     * Bound to the main looper, so tasks posted from onResume run on the UI thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private RelativeLayout rlMyAccount;
    private View broadcastWatchView;

    private View broadcastSubscribeView;
    private View rootView;
    List<UserCenterListener> userCenterListeners;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only the first time; later calls reuse the cached view and its state, which is
        // why onDestroyView must detach it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_personal_my_borad, container, false);
        }
        // Rebuilt on each view creation, so onPause only ever sees the listeners of the current
        // view.
        userCenterListeners = new ArrayList<UserCenterListener>();
        broadcastWatchView = rootView.findViewById(R.id.br_watch_view);
        broadcastSubscribeView = rootView.findViewById(R.id.br_subscribe_view);
        rlMyAccount = (RelativeLayout) rootView.findViewById(R.id.rl_my_account);
        broadcastWatchView.setOnClickListener(this);
        broadcastSubscribeView.setOnClickListener(this);
        rlMyAccount.setOnClickListener(this);

        // The layout's entry views must implement UserCenterListener, or these casts throw
        // ClassCastException.
        userCenterListeners.add((UserCenterListener) broadcastWatchView);
        userCenterListeners.add((UserCenterListener) broadcastSubscribeView);
        return rootView;
    }

    /**
     * Removes the cached root from its old parent; without this, returning it again from
     * onCreateView would fail, because a view that already has a parent cannot be added to a new
     * container.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.br_watch_view:
                PlayHistroryActivity.launch(getActivity());
                new MyButtonHistoryClickReportObj().report();
                break;
            case R.id.br_subscribe_view:
                MySubscribeListActivity.launch(getActivity());
                new MyButtonSubcribeMoreClickReportObj().report();
                break;
            case R.id.rl_my_account:
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                new MyButtonAccountClickReportObj().report();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs 50 ms later rather than inline, after the resume work has finished.
        uiHandler.postDelayed(new BroadFragmentRefreshTask(this), 50);
    }

    @Override
    public void onPause() {
        // Notifies every entry view before the fragment pauses.
        for (UserCenterListener listener : userCenterListeners) {
            listener.onFragmentPause();
        }
        super.onPause();
    }
}
