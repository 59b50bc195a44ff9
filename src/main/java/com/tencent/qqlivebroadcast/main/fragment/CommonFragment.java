/*
 * Base fragment for home-screen tabs. It keeps a tag string, and its hook methods do nothing
 * unless a subclass overrides them. It raises onBecomeVisible from two places: from onResume when
 * the user-visible hint is set, and from setUserVisibleHint(true). It adds the isFromHomeActivity
 * flag as an extra to every intent it launches. It also looks up strings through the application
 * context.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.IconTagText;
import com.tencent.qqlivebroadcast.main.HomeEventListener;

import java.util.Map;

public class CommonFragment extends Fragment implements HomeEventListener {
    private String fragmentTag;
    private boolean isFromHomeActivity = false;
    protected String mActionUrl;

    public String getFragmentTag() {
        return this.fragmentTag;
    }

    @Override
    public void onStartLive() {
    }

    @Override
    public void onStopLive() {
    }

    public void setFragmentVisible(boolean visible) {
    }

    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    public void setChannelInfo(String id, String name, int searchType, int channelType, long timeOut, Map<String, IconTagText> labels) {
    }

    @Override
    public void startActivity(Intent intent) {
        // Both launch paths add the same boolean extra before calling super, so a started activity
        // receives it whichever method launched it.
        intent.putExtra("original_from", this.isFromHomeActivity);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.putExtra("original_from", this.isFromHomeActivity);
        super.startActivityForResult(intent, requestCode);
    }

    protected void onFragmentForceResume() {
    }

    protected void onFragmentPause() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because setUserVisibleHint(true) also calls onBecomeVisible, one showing can fire it
        // twice. For example, the hint turns true and then the fragment resumes, so overrides
        // should tolerate repeated calls.
        if (this.getUserVisibleHint()) {
            this.onBecomeVisible();
        }

    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            this.onBecomeVisible();
        }

    }

    public void onBecomeVisible() {
    }

    public String getAppString(int resId) {
        // Resolves through the application context rather than getActivity(), so the lookup does
        // not depend on the fragment being attached.
        return BroadcastApplication.getAppContext().getString(resId);
    }

    public String getAppFormattedString(int resId, Object... formatArgs) {
        return BroadcastApplication.getAppContext().getString(resId, formatArgs);
    }
}
