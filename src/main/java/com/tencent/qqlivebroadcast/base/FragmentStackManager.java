/*
 * Keeps a private stack of LiveBaseFragment instances next to what it adds to the
 * fl_prepare_container view through a support FragmentManager. Each show method builds or looks up
 * a fragment, adds it, shows it with the open/close animations, calls onVisible and usually pushes
 * it, so the head of the list is the current top. showNoticeSetFragment always empties the stack
 * first, and the living and orientation screens do so on request. Second-level pickers are pushed
 * on top of a single fragment and popped again by dismissSecondLevelFragment.
 */
package com.tencent.qqlivebroadcast.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.notice.fragments.DateSelectFragment;
import com.tencent.qqlivebroadcast.business.notice.fragments.LiveBaseFragment;
import com.tencent.qqlivebroadcast.business.notice.fragments.LiveNewCategoryGridFragment;
import com.tencent.qqlivebroadcast.business.notice.fragments.LiveNormalCategoryFragment;
import com.tencent.qqlivebroadcast.business.notice.fragments.LiveOrientationChooseFragment;
import com.tencent.qqlivebroadcast.business.notice.fragments.LiveTopicGridFragment;
import com.tencent.qqlivebroadcast.business.notice.fragments.LivingFragment;
import com.tencent.qqlivebroadcast.business.notice.fragments.LocationListFragment;
import com.tencent.qqlivebroadcast.business.notice.fragments.NoticeSetFragment;
import com.tencent.qqlivebroadcast.business.recorder.callback.EventCallback;
import com.tencent.qqlivebroadcast.component.encoder.views.CamRecorderView;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.LinkedList;

/**
 * 用来维护当前页面的Fragment堆栈
 */
public class FragmentStackManager {

    /**
     * Latest fragment built by each show method; clearFragmentStack resets the notice and living
     * fields but not orientationChooseFragment.
     */
    private NoticeSetFragment noticeSetFragment;
    private LivingFragment livingFragment;
    private LiveOrientationChooseFragment orientationChooseFragment;
    /**
     * Used as a stack: push, peek and pop all work on the first element. peek returns null when
     * empty, but pop throws NoSuchElementException, so callers check getStackSize first.
     */
    private LinkedList<LiveBaseFragment> fragmentStack = new LinkedList<LiveBaseFragment>();

    public void pushFragment(LiveBaseFragment fragment) {
        fragmentStack.push(fragment);
    }

    public int getStackSize() {
        return fragmentStack.size();
    }

    public LiveBaseFragment peekFragment() {
        return fragmentStack.peek();
    }

    public LiveBaseFragment popFragment() {
        return fragmentStack.pop();
    }

    /**
     * Saves the old notice fragment's state before clearFragmentStack nulls the field, then
     * restores it into a fresh instance; swapping these steps would lose the state. The fragment
     * is pushed last onto the emptied stack, so it becomes the only entry.
     */
    public NoticeSetFragment showNoticeSetFragment(FragmentManager fm, int aimTo, EventCallback delegate) {
        Logger.logInfo("FragmentStackManager", "showNoticeSetFragment, fm=" + fm);
        Bundle preInstanceState = null;
        if (null != noticeSetFragment) {
            preInstanceState = noticeSetFragment.buildSaveState();
        }
        clearFragmentStack(fm);

        noticeSetFragment = new NoticeSetFragment();
        fm.beginTransaction().add(R.id.fl_prepare_container, noticeSetFragment, NoticeSetFragment.class.getSimpleName()).commitAllowingStateLoss();
        noticeSetFragment.setEventDelegate(delegate);
        noticeSetFragment.setAimTo(aimTo);
        if (null != preInstanceState) {
            noticeSetFragment.setPreInstanceState(preInstanceState);
        }
        fm.beginTransaction().setCustomAnimations(R.anim.notice_set_fragment_open, R.anim.notice_set_fragment_close).show(noticeSetFragment).commitAllowingStateLoss();
        noticeSetFragment.onVisible();
        pushFragment(noticeSetFragment);

        Logger.logInfo("FragmentStackManager", "showNoticeSetFragment finished");
        return noticeSetFragment;
    }

    /**
     * When cleanStack is true, executePendingTransactions applies the queued removals before the
     * tag lookup, so a fragment still waiting to be removed is not found and reused. A fragment
     * found by tag keeps its old recorder and start intent and is not pushed again; only its
     * delegate is replaced.
     */
    public LivingFragment showLivingFragment(FragmentManager fm, Intent data,  boolean cleanStack, CamRecorderView recorderView, EventCallback delegate) {
        Logger.logInfo("FragmentStackManager", "showLivingFragment, fm:" + fm);
        if (cleanStack) {
            clearFragmentStack(fm);
            fm.executePendingTransactions();
        }
        livingFragment = (LivingFragment) fm.findFragmentByTag(LivingFragment.class.getSimpleName());
        if (null == livingFragment) {
            livingFragment = new LivingFragment();
            livingFragment.setRecorder(recorderView);
            livingFragment.setStartIntent(data);
            fm.beginTransaction().add(R.id.fl_prepare_container, livingFragment, LivingFragment.class.getSimpleName()).commitAllowingStateLoss();
            pushFragment(livingFragment);
        }
        livingFragment.setEventDelegate(delegate);
        fm.beginTransaction().setCustomAnimations(R.anim.notice_set_fragment_open, R.anim.notice_set_fragment_close).show(livingFragment).commitAllowingStateLoss();
        livingFragment.onVisible();
        return livingFragment;
    }

    /**
     * Resetting the field first means the null check always passes, so every call builds, adds and
     * pushes a new fragment carrying data. Without isOpen the new fragment is stacked above
     * whatever is already there.
     */
    public LiveOrientationChooseFragment showOrientationChooseFragment(FragmentManager fm, boolean isOpen, @NonNull Intent data, EventCallback delegate) {
        Logger.logInfo("FragmentStackManager", "showOrientationChooseFragment, fm:"+fm);
        if (isOpen) {
            clearFragmentStack(fm);
        }

        orientationChooseFragment = null;
        if (null == orientationChooseFragment) {
            orientationChooseFragment = new LiveOrientationChooseFragment();
            orientationChooseFragment.setIntent(data);
            fm.beginTransaction().add(R.id.fl_prepare_container, orientationChooseFragment, LiveOrientationChooseFragment.class.getSimpleName()).commitAllowingStateLoss();
            pushFragment(orientationChooseFragment);
        }
        orientationChooseFragment.setEventDelegate(delegate);
        fm.beginTransaction().setCustomAnimations(R.anim.notice_set_fragment_open, R.anim.notice_set_fragment_close).show(orientationChooseFragment).commitAllowingStateLoss();
        orientationChooseFragment.onVisible();
        return orientationChooseFragment;
    }

    /**
     * Runs only when exactly one fragment is stacked; otherwise nothing happens. isAssignableFrom
     * is tested in the listed order, so viewClass picks the first candidate it is a supertype of:
     * LiveBaseFragment.class matches the first test and yields a LocationListFragment. The long
     * argument reaches only DateSelectFragment, as its modify date.
     */
    public void showLocationListFragment(FragmentManager fm,   Class<? extends LiveBaseFragment> viewClass, EventCallback delegate, long str) {
        Logger.logInfo("FragmentStackManager", "showLocationListFragment : back stack size = " + getStackSize());
        LiveBaseFragment fragment = peekFragment();
        LiveBaseFragment fragmentTopic;
        if((getStackSize() == 1)){
            Logger.logInfo("FragmentStackManager", "showLocationListFragment : fragmentsManager size = " + fm.getFragments().size());

            if(viewClass.isAssignableFrom(LocationListFragment.class)){
                fragmentTopic = new LocationListFragment();
            }else if(viewClass.isAssignableFrom(LiveTopicGridFragment.class)){
                fragmentTopic = new LiveTopicGridFragment();
            }else if(viewClass.isAssignableFrom(DateSelectFragment.class)){
                fragmentTopic = new DateSelectFragment();
                ((DateSelectFragment)fragmentTopic).setModifyDate(str);
            }else if(viewClass.isAssignableFrom(LiveNewCategoryGridFragment.class)){
                fragmentTopic = new LiveNewCategoryGridFragment();
            }else if(viewClass.isAssignableFrom(LiveNormalCategoryFragment.class)){
                fragmentTopic = new LiveNormalCategoryFragment();
            }else{
                fragmentTopic = null;
            }
            fragmentTopic.setEventDelegate(delegate);
            // The current top is hidden in its own transaction before the new one is added and
            // shown. Both use commit(), which throws if the activity state has already been saved.
            fm.beginTransaction().hide(fragment).commit();
            fm.beginTransaction().add(R.id.fl_prepare_container, fragmentTopic)
                    .setCustomAnimations(R.anim.notice_set_fragment_open, R.anim.notice_set_fragment_close)
                    .show(fragmentTopic).commit();
            fragmentTopic.onVisible();
            pushFragment(fragmentTopic);
        }
    }

    /**
     * The test runs the other way here: the popped top must be an instance of viewClass or a
     * subclass of it. On a match the previous fragment is shown and the top removed in one
     * transaction, then the top gets onInVisible. On a mismatch it is pushed back, leaving the
     * stack unchanged.
     */
    public void dismissSecondLevelFragment(FragmentManager fm, Class<? extends LiveBaseFragment> viewClass) {
        Logger.logInfo("FragmentStackManager", "dismissSecondLevelFragment");
        if (getStackSize() > 1) {
            LiveBaseFragment current = popFragment();
            LiveBaseFragment previous = peekFragment();
            if (viewClass.isAssignableFrom(current.getClass())) {
                fm.beginTransaction().setCustomAnimations(R.anim.notice_set_fragment_open, R.anim.notice_set_fragment_close).show(previous).remove(current).commit();
                current.onInVisible();
            } else {  //not the SecondLevelFragment,push back
                pushFragment(current);
            }
        }
    }

    /**
     * Pops every entry, removing each in its own transaction and calling onInVisible. A Throwable
     * from any step ends the loop and is only printed, leaving the remaining entries stacked. The
     * getFragments null checks guard only the size logging.
     */
    public void clearFragmentStack(FragmentManager fm) {
        Logger.logInfo("FragmentStackManager", "clearFragmentStack, fm=" + fm);
        if (null != fm.getFragments()) {
            Logger.logInfo("FragmentStackManager", "clearFragmentStack, current stack size = " + fm.getFragments().size());
        }
        try {
            while (getStackSize() > 0) {
                LiveBaseFragment fragment = popFragment();
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
                fragment.onInVisible();
                Logger.logInfo("FragmentStackManager", "clearFragmentStack, fragment:"+fragment);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (null != fm.getFragments()) {
            Logger.logInfo("FragmentStackManager", "clearFragmentStack after cleaned, stack size = " + fm.getFragments().size());
        }
        livingFragment = null;
        noticeSetFragment = null;
    }
}
