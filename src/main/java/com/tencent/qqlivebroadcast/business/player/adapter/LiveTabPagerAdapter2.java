/*
 * Builds the live-room tab pages from server tab module info, keeping only modType 1, 2 and 5 in
 * their original order. Each position's fragment is created lazily on first request, gets its tab
 * settings in its arguments, and is cached by position so later calls return the same instance.
 * refreshAll and dispatchInfo walk that cache and push a tick or a LivePollModel to each cached
 * CommonLiveFragment. Positions never requested have no fragment and receive neither.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.tencent.qqlivebroadcast.business.player.fragment.CommonLiveFragment;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.vertical.fragment.LiveChatRoomFragment;
import com.tencent.qqlivebroadcast.business.vertical.fragment.VerticalHostFragment;
import com.tencent.qqlivebroadcast.business.vertical.fragment.VingFragment;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveTabModuleInfo;

import java.util.ArrayList;

/**
 * 直播Tab切换
 */
public class LiveTabPagerAdapter2 extends FragmentPagerAdapter {
    /**
     * Keyed by page position. Only getItem fills it, and nothing here clears it.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();
    private ArrayList<LiveTabModuleInfo> tabModules;
    private VideoInfo videoInfo;

    public LiveTabPagerAdapter2(FragmentManager fm, ArrayList<LiveTabModuleInfo> tabInfos, VideoInfo videoInfo) {
        super(fm);
        this.videoInfo = videoInfo;
        this.tabModules = filterTabs(tabInfos);
    }

    /**
     * A null list gives an empty result, so getCount returns 0. Example: module types [1,3,2,5]
     * keep [1,2,5].
     */
    private ArrayList<LiveTabModuleInfo> filterTabs(ArrayList<LiveTabModuleInfo> tabInfos) {
        ArrayList<LiveTabModuleInfo> retTabIfoList = new ArrayList<LiveTabModuleInfo>();
        if (tabInfos != null) {
            for (LiveTabModuleInfo moduleInfo : tabInfos) {
                if (moduleInfo.modType == 1 || moduleInfo.modType == 2 || moduleInfo.modType == 5) {
                    retTabIfoList.add(moduleInfo);
                }
            }
        }
        return retTabIfoList;
    }

    @Override
    public Fragment getItem(int position) {
        if (this.fragmentCache.get(position) == null) {
            Fragment fragment;
            // modType 1 maps to VerticalHostFragment, 2 to LiveChatRoomFragment and 5 to
            // VingFragment.
            if (tabModules.get(position).modType == 1) {
                fragment = new VerticalHostFragment();
            } else if (tabModules.get(position).modType == 2) {
                fragment = new LiveChatRoomFragment();
            } else if (tabModules.get(position).modType == 5) {
                fragment = new VingFragment();
            }
            else {
                fragment = new VerticalHostFragment();
            }
            // uiType carries the modType. pid and is_gift_used, the latter taken from isLocked,
            // are added only when a VideoInfo was given.
            Bundle args = new Bundle();
            args.putString("dataKey", tabModules.get(position).dataKey);
            args.putString("tabId", tabModules.get(position).tabId);
            args.putInt("timeOut", tabModules.get(position).timeOut);
            args.putInt("uiType", tabModules.get(position).modType);
            if (videoInfo != null) {
                args.putString("pid", videoInfo.getPid());
                args.putBoolean("is_gift_used", videoInfo.isLocked());
            }
            fragment.setArguments(args);
            // Caching here is what lets refreshAll and dispatchInfo reach the fragment later.
            this.fragmentCache.put(position, fragment);
        }
        return this.fragmentCache.get(position);
    }

    @Override
    public int getCount() {
        return this.tabModules.size();
    }

    public void refreshAll() {
        if (this.fragmentCache != null) {
            // Walks the cache by index, so it reaches every cached fragment whatever positions
            // were built.
            final int N = this.fragmentCache.size();
            for (int i = 0; i < N; i++) {
                Fragment fragment = this.fragmentCache.valueAt(i);
                if (fragment != null && fragment instanceof CommonLiveFragment) {
                    ((CommonLiveFragment) fragment).tick();
                }
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabModules.get(position).title;
    }

    /**
     * Walks the cache the same way as refreshAll, handing the same poll model to each cached
     * CommonLiveFragment.
     */
    public void dispatchInfo(LivePollModel livePollModel) {
        if (this.fragmentCache != null) {
            final int N = this.fragmentCache.size();
            for (int i = 0; i < N; i++) {
                Fragment fragment = this.fragmentCache.valueAt(i);
                if (fragment != null && fragment instanceof CommonLiveFragment) {
                    ((CommonLiveFragment) fragment).setLivePollModel(livePollModel);
                }
            }
        }
    }
}
