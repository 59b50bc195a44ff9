/*
 * Fragment pager adapter for live tabs, one page per tab entry. instantiateItem goes through
 * createFragment, which takes the fragment from the base adapter. When a poll model is set, it
 * hands the fragment that model and the three listeners, then caches it by position.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.business.player.fragment.CommonInputBoardShowListener;
import com.tencent.qqlivebroadcast.business.player.fragment.CommonLiveFragment;
import com.tencent.qqlivebroadcast.business.player.fragment.EventFromChildrenListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveTabModuleInfo;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;
import com.tencent.qqlivebroadcast.view.TabWidgetChangeListener;

import java.util.ArrayList;

public class LiveTabPagerAdapter extends FragmentStatePagerAdapter {
    protected LiveTabPagerAdapter(){
        super(null);
    }
    protected CommonInputBoardShowListener pageListener;
    protected LivePollModel tabListener;
    protected EventFromChildrenListener fragmentListener;
    protected TabWidgetChangeListener moduleListener;
    private ArrayList<LiveTabModuleInfo> tabs;
    /**
     * Last fragment created for each position; an entry is overwritten when that position is
     * created again and is never removed here.
     */
    private SparseArray<Fragment>  fragments = new SparseArray<Fragment>();
    private String pageId;
    
    /**
     * Reads the tab at this position and packs its data key, module type, tab id, title and the
     * page id into a bundle under the keys shown; a null tab entry yields null.
     */
    public Fragment getItem(int pos) {

        LiveTabModuleInfo data = tabs.get(pos);
        if (data == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("dataKey", data.dataKey);
        bundle.putInt("uiType", data.modType);
        bundle.putString("tabId", data.tabId);
        bundle.putString("pid",pageId);
        bundle.putString("title",data.title);
        return null;
    }
    
  
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }
    public Fragment  createFragment(ViewGroup container, int position){
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Listeners are attached only when tabListener is set, and the cast requires every page
        // fragment to be a CommonLiveFragment.
        if(fragment != null && tabListener != null){
            ((CommonLiveFragment) fragment).setLivePollModel(tabListener);
            ((CommonLiveFragment) fragment).setEventFromChildrenListener(fragmentListener);
            ((CommonLiveFragment) fragment).setTabWidgetChangeListener(moduleListener);
            ((CommonLiveFragment) fragment).setCommonInputBoardShowListener(pageListener);
        }
        fragments.put(position,fragment);
        return fragment;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createFragment(container,position);
    }
}
