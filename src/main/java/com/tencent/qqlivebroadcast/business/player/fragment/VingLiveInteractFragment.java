/*
 * Fragment whose onCreateView inflates its layout and keeps the root in mRootView. The layout is
 * not attached to the container; the returned view is attached by the host. Nothing else is set up
 * here.
 */
package com.tencent.qqlivebroadcast.business.player.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.adapter.LiveTabPagerAdapter;

public class VingLiveInteractFragment extends Fragment{
    private LiveTabPagerAdapter mTabsAdapter;
    private FragmentTabHost mTabHost;
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated on every onCreateView call, replacing the previous mRootView.
        mRootView = inflater.inflate(R.layout.fragment_ving_on_live_layout,container, false);
        return mRootView;
    }
}
