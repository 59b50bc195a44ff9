/*
 * Hosts the post-recording setup screen as a stack of fragments in one container. onCreate picks
 * the bottom fragment from the upload task in the intent: a no-network fragment when offline and
 * the task's createFrom is 0, otherwise a notice-set fragment. The notice-set fragment reports
 * back through onEvent. Events push second-level picker fragments, pop them, pass picked topics
 * and categories to the notice-set fragment, or close the screen. Back presses pop the stack
 * before leaving, and results for a few request codes go to the top fragment.
 */
package com.tencent.qqlivebroadcast.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.notice.bean.CategoryPair;
import com.tencent.qqlivebroadcast.business.notice.fragments.LiveBaseFragment;
import com.tencent.qqlivebroadcast.business.notice.fragments.LiveNormalCategoryFragment;
import com.tencent.qqlivebroadcast.business.notice.fragments.LiveTopicGridFragment;
import com.tencent.qqlivebroadcast.business.notice.fragments.NoticeSetFragment;
import com.tencent.qqlivebroadcast.business.notice.fragments.RecordFinishNoNetFragment;
import com.tencent.qqlivebroadcast.business.recorder.callback.EventCallback;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.SecondTypeInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.upload.UploadParcelable;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import java.util.LinkedList;
import java.util.List;

public class VideoInfoActivity extends BaseActivity implements EventCallback {
    private static final String TAG = "VideoInfoActivity";
    /**
     * Set only on the notice-set path of onCreate; the type 46 and 57 events call into it.
     */
    private NoticeSetFragment mBaseFragment;
    private RecordFinishNoNetFragment mNoNetFragment;

    /**
     * Fragments in display order, bottom first; the last entry is the one shown, and
     * dismissFragment never removes the bottom one.
     */
    private List<LiveBaseFragment> mFragmentStack = new LinkedList<LiveBaseFragment>();

    /**
     * Copies the caller's bundle into the intent and adds AIM_TO 6; onCreate looks for the upload
     * task in these extras.
     */
    public static void start(BaseActivity activity, Bundle bundle) {
        Intent i = new Intent(activity, VideoInfoActivity.class);
        i.putExtras(bundle);
        i.putExtra("AIM_TO", 6);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_record_finished);

        // Stays null when the intent has no extras or no task under that key, and then no fragment
        // is added, leaving the stack empty.
        UploadParcelable taskInfo = null;
        if (null != getIntent()) {
            Bundle data = getIntent().getExtras();
            if (null != data) {
                taskInfo = data.getParcelable("com.tencent.qqlivebroadcast.main.LiveFinished.taskinfo");
                Logger.logInfo(TAG, "onCreate, task=" + taskInfo);
            }
        }

        if (taskInfo != null) {
            // Offline with createFrom 0 gets the no-network fragment; a connected network, or any
            // other createFrom value, gets the notice-set fragment.
            if (!NetworkUtils.isNetworkConnected(BroadcastApplication.getAppContext()) && taskInfo.createFrom == 0) {
                mNoNetFragment = new RecordFinishNoNetFragment();
                mNoNetFragment.setDuration(taskInfo.serverDuration);
                mFragmentStack.add(mNoNetFragment);

                getSupportFragmentManager().beginTransaction()
                        .add(R.id.ll_content, mNoNetFragment, mNoNetFragment.getClass().getSimpleName())
                        .commitAllowingStateLoss();

                // Adding and showing are separate transactions; only the show carries the open and
                // close animations.
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.notice_set_fragment_open, R.anim.notice_set_fragment_close)
                        .show(mNoNetFragment).commitAllowingStateLoss();

                mNoNetFragment.onVisible();
            } else {
                mBaseFragment = new NoticeSetFragment();
                // Delegate set so the fragment's events arrive in onEvent.
                mBaseFragment.setEventDelegate(this);
                mBaseFragment.setUploadTask(taskInfo);
                mFragmentStack.add(mBaseFragment);

                getSupportFragmentManager().beginTransaction()
                        .add(R.id.ll_content, mBaseFragment, mBaseFragment.getClass().getSimpleName())
                        .commitAllowingStateLoss();

                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.notice_set_fragment_open, R.anim.notice_set_fragment_close)
                        .show(mBaseFragment).commitAllowingStateLoss();

                mBaseFragment.onVisible();
            }
        }

    }

    @Override
    public void onEvent(int mType, long param1, long param2, Object data) {
        Logger.logDebug(TAG, "onEvent, mType=" + mType + ", param1=" + param1 + ", param2=" + param2);
        // The numeric event types are matched as they stand; unknown types are ignored.
        switch (mType) {
            case 40: {
                finish();
                break;
            }
            // data must be a Class here. isAssignableFrom is true when that class is the fragment
            // class or one of its supertypes, so LiveBaseFragment.class would pick the topic grid.
            // A class matching neither branch shows nothing.
            case 42: {
                Logger.logInfo(TAG, "TYPE_DISPLAY_SECOND_LEVEL_FRAGMENT info name: " + data.toString());
                Class cls = (Class) data;
                if (cls.isAssignableFrom(LiveTopicGridFragment.class)) {
                    LiveBaseFragment fragment = new LiveTopicGridFragment();
                    showFragment(fragment);
                } else if (cls.isAssignableFrom(LiveNormalCategoryFragment.class)) {
                    LiveBaseFragment fragment = new LiveNormalCategoryFragment();
                    showFragment(fragment);
                }
                break;
            }
            // Pops the top picker fragment, if more than one fragment is stacked.
            case 43: {
                dismissFragment();
                break;
            }
            // A picked topic or second-level category is passed to the notice-set fragment; data
            // of any other type is ignored.
            case 46: {
                Logger.logDebug(TAG, "Item selected, info=" + data);
                if (data instanceof TopicInfo) {
                    TopicInfo info = (TopicInfo) data;
                    mBaseFragment.setTopic(info);
                } else if (data instanceof SecondTypeInfo) {
                    SecondTypeInfo info = (SecondTypeInfo) data;
                    mBaseFragment.setCategoryInfo(info);
                }
                break;
            }
            case 57: {
                // data must be a CategoryPair or the cast throws.
                CategoryPair pair = (CategoryPair) data;
                mBaseFragment.setNormalCategoryInfo(pair);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Pushes a fragment: the current top is hidden and told it is invisible, then the new one is
     * added over it in the same container, shown, and told it is visible.
     */
    private void showFragment(LiveBaseFragment fragment) {
        fragment.setBackAlpha(175);
        Logger.logDebug(TAG, "showFragment, fragment=" + fragment);
        int count = mFragmentStack.size();
        // Needs a non-empty stack, since the top is read at index count - 1.
        LiveBaseFragment oldFragment = mFragmentStack.get(count - 1);
        fragment.setEventDelegate(this);
        mFragmentStack.add(fragment);
        getSupportFragmentManager().beginTransaction().hide(oldFragment).commit();
        oldFragment.onInVisible();
        // setCustomAnimations comes after add, so its animations apply to the show that follows,
        // not to the add.
        getSupportFragmentManager().beginTransaction().add(R.id.ll_content, fragment)
                .setCustomAnimations(R.anim.notice_set_fragment_open, R.anim.notice_set_fragment_close)
                .show(fragment)
                .commitAllowingStateLoss();
        fragment.onVisible();
    }

    /**
     * Pops only when at least two fragments are stacked. With [base, grid] it shows base, removes
     * grid, notifies both fragments of the change, then drops grid from the list.
     */
    private void dismissFragment() {
        Logger.logDebug(TAG, "dismissFragment");
        if (mFragmentStack == null || mFragmentStack.size() < 2) {
            return;
        }
        int count = mFragmentStack.size();
        LiveBaseFragment frag = mFragmentStack.get(count - 1);
        LiveBaseFragment lastFrag = mFragmentStack.get(count - 2);
        getSupportFragmentManager().beginTransaction()
                .show(lastFrag)
                .remove(frag)
                .commit();
        frag.onInVisible();
        lastFrag.onVisible();
        // remove(int) drops by index, here the top entry that was just removed from the container.
        mFragmentStack.remove(count - 1);
    }

    @Override
    public void onBackPressed() {
        // With more than one fragment, back pops the top one; otherwise the superclass handles it.
        if (mFragmentStack.size() > 1) {
            dismissFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mFragmentStack.size() > 0) {
            // Every stacked fragment is told it is invisible before the activity is torn down.
            for (LiveBaseFragment fragment : mFragmentStack) {
                if (fragment != null) {
                    fragment.onInVisible();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request codes 0, 1 and 2 go only to the top fragment, and only when it is a
        // NoticeSetFragment. A code 1 result while a topic grid is on top is therefore dropped,
        // and every other code goes to the superclass.
        if (requestCode == 1
                || requestCode == 0
                || requestCode == 2) {
            Fragment fragment = mFragmentStack.get(mFragmentStack.size() - 1);
            if (fragment != null && fragment instanceof NoticeSetFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
