/*
 * Base for the app's fragments. It logs each lifecycle step at level 1 under a tag that becomes
 * the subclass's simple name on attach, and keeps the host as a BaseActivity between attach and
 * detach. Its view comes from mPageRoot with tagged views injected, and startActivity goes through
 * the host while one is held.
 */
package com.tencent.qqlivebroadcast.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.util.ViewInjector;

public class BaseFragment extends Fragment {
    public String tag = "BaseFragment";
    /**
     * Fragment裝載的Activity
     */
    protected BaseActivity mActivity;
    /**
     * Fragment的布局View
     */
    protected View mPageRoot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // tag is already the subclass name here, since onAttach runs before onCreate.
        Logger.log(tag, "onCreate." + this.hashCode(), 1);
        // at this point, our bundle arguments are set from the one passed into
        // onAttach()
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        tag =  getClass().getSimpleName();
        Logger.log(tag, "onAttach. to " + activity.getClass().getSimpleName(), 1);
        // The host must be a BaseActivity; attaching to any other activity makes this cast throw
        // ClassCastException.
        mActivity = (BaseActivity) activity;
        getArguments();

        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log(tag, "onCreateView.", 1);
        // This class never assigns mPageRoot, so a subclass sets it before calling
        // super.onCreateView. Otherwise a TextView showing the app name stands in as the page.
        if (mPageRoot != null) {
            if (mPageRoot != null) {
                ViewInjector.injectViews(mPageRoot, this);
            }
            return mPageRoot;
        }
        TextView textView = new TextView(mActivity);
        textView.setText(R.string.app_name);
        return textView;
    }

    @Override
    public void onDetach() {
        Logger.log(tag, "onDetach.", 1);
        // Once the host is dropped after detach, startActivity falls back to the fragment's own
        // implementation.
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        Logger.log(tag, "onResume.", 1);
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.log(tag, "onPause.", 1);
        super.onPause();
    }

    @Override
    public void onStart() {
        Logger.log(tag, "onStart.", 1);
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.log(tag, "onStop.", 1);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Logger.log(tag, "onDestroyView.", 1);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Logger.log(tag, "onDestroy.", 1);
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        if (mActivity != null) {
            mActivity.startActivity(intent);
        } else {
            super.startActivity(intent);
        }
    }
}
