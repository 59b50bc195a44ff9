/*
 * Shows a swipeable list of VidInfo entries under the logged-in user's nickname, with an edit mode
 * for selecting and deleting entries and an empty or failure panel sized to fill the rest of the
 * screen. onCreate wires the views and adapter and registers with the shared LiveInfoCenter. Every
 * onStart asks the adapter to load and may show a loading overlay, posting a delayed runnable as a
 * timeout. Deletes go through a lazily created LiveInfoLoader. Both the loader and the center
 * report to onLoadFinish, which hides the overlay and cancels the runnable; after a successful
 * delete it also drops the selected rows and re-checks the empty panel.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.util.ToastUtils2;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.notice.NoticeSetActivity;
import com.tencent.qqlivebroadcast.business.personal.adapter.LiveBackVideoAdapter;
import com.tencent.qqlivebroadcast.business.personal.reporter.bean.DelRemindVideoReportObj;
import com.tencent.qqlivebroadcast.component.liveinfo.LiveInfoCenter;
import com.tencent.qqlivebroadcast.component.liveinfo.LiveInfoLoader;
import com.tencent.qqlivebroadcast.component.liveinfo.base.LiveInfoResult;
import com.tencent.qqlivebroadcast.component.liveinfo.base.LoadListener;
import com.tencent.qqlivebroadcast.component.protocol.bean.VidInfo;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportApi;
import com.tencent.qqlivebroadcast.member.login.LoginManager;
import com.tencent.qqlivebroadcast.member.login.model.UserInfo;
import com.tencent.qqlivebroadcast.view.SwipeListView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PersonalActivity extends BaseActivity implements OnClickListener, LoadListener
{

    FrameLayout mFrameLayoutLoading;
    SwipeListView mListViewLiveBack;

    private RelativeLayout mRelativeLayoutMiniHead;
    private ImageButton mBtnBack;
    private Button mButtonSetting;
    private ImageButton mBtnBackMini;
    private Button mButtonSettingMini;
    Button mButtonMiniEdit;
    private TextView mTextViewTitle;
    private LinearLayout mLinearLayoutBottom;
    Button mCheckBoxSelectAll;
    Button mCheckBoxDeleteSelected;

    private View mPanelListViewEmpty;
    private TextView mPanelEmptyText1;
    private Button mPanelEmptyButtonStartLive;

    LiveBackVideoAdapter mLiveBackVideoListAdapter;
    private LiveInfoLoader mLiveInfoModel = null;

    private Handler mHandler = new Handler();
    /**
     * Set by updateEmptyPanel when the panel is shown for an error or offline case; while true,
     * the panel's button reloads instead of opening the notice screen.
     */
    private boolean bIsLoadFail = false;
    /**
     * A single runnable instance, so removeCallbacks in onLoadFinish cancels every pending post of
     * it made by showLoadingState and deleteSelected.
     */
    private Runnable mHideLoadingRunnable = new HideLoadingTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before super.onCreate, so the base class's onCreate runs with the
        // content view already in place.
        setContentView(R.layout.activity_personalcenter);

        super.onCreate(savedInstanceState);

        mListViewLiveBack = (SwipeListView) findViewById(R.id.listview_liveback);
        mListViewLiveBack.setSwipeWidth(getResources().getDimension(R.dimen.listview_swipewidth));
        mLiveBackVideoListAdapter = new LiveBackVideoAdapter(this);
        mListViewLiveBack.setAdapter(mLiveBackVideoListAdapter);
        mLiveBackVideoListAdapter.setCallback(new AdapterCallback(this));
        mListViewLiveBack.setupSwipe();

        mPanelListViewEmpty = findViewById(R.id.listview_emptypanel);
        mPanelEmptyText1 = (TextView) findViewById(R.id.textview_emptypanel_text1);
        mPanelEmptyText1.setText(R.string.personal_listempty);
        mPanelEmptyButtonStartLive = (Button) findViewById(R.id.button_startlive);
        mPanelEmptyButtonStartLive.setOnClickListener(this);

        mFrameLayoutLoading = (FrameLayout) findViewById(R.id.framelayout_listloading);

        mButtonMiniEdit = (Button) findViewById(R.id.button_mini_edit);
        mButtonSetting = (Button) findViewById(R.id.button_setting);
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);

        mButtonSettingMini = (Button) findViewById(R.id.button_setting_mini);
        mBtnBackMini = (ImageButton) findViewById(R.id.btn_back_mini);
        mRelativeLayoutMiniHead = (RelativeLayout) findViewById(R.id.relativelayout_mini_head);
        mTextViewTitle = (TextView) findViewById(R.id.textview_mini_title);
        mLinearLayoutBottom = (LinearLayout) findViewById(R.id.relativelayout_bottom);

        mCheckBoxSelectAll = (Button) findViewById(R.id.chk_select_all);
        mCheckBoxDeleteSelected = (Button) findViewById(R.id.chk_delete_select);

        mListViewLiveBack.setOnScrollListener(new ScrollListener(this));
        // When no user info is available, the title keeps its layout text.
        UserInfo user = LoginManager.getInstance().getUserInfo();
        if (user != null)
        {
            mTextViewTitle.setText(user.getNickname());
        }
        mBtnBack.setOnClickListener(this);
        mButtonSetting.setOnClickListener(this);
        mBtnBackMini.setOnClickListener(this);
        mButtonSettingMini.setOnClickListener(this);
        mButtonMiniEdit.setOnClickListener(this);
        mCheckBoxSelectAll.setOnClickListener(this);
        mCheckBoxDeleteSelected.setOnClickListener(this);
        // Starts from an empty data list before any load has run.
        mLiveBackVideoListAdapter.setData(new ArrayList<VidInfo>());

        // Registering with the shared center routes its results to onLoadFinish, which for the
        // center only hides the loading overlay.
        LiveInfoCenter.getInstance().register(this);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Every start, including a return from another activity, triggers a fresh load and leaves
        // edit mode.
        showLoadingState();
        setEditMode(false);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mLiveBackVideoListAdapter.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mLiveBackVideoListAdapter.onPause();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_back:
            case R.id.btn_back_mini:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            case R.id.button_setting:
            case R.id.button_setting_mini:
                SettingActivity.start(this);
                break;
            case R.id.button_startlive:
                // The same button doubles as retry. After updateEmptyPanel marks a failure it
                // reloads; otherwise it opens NoticeSetActivity and closes this screen, but only
                // when the network is up.
                if (bIsLoadFail)
                {
                    showLoadingState();
                }
                else
                {
                    if (NetworkUtils.isNetworkAvailable(this))
                    {
                        NoticeSetActivity.start(this, 3, null);
                        finish();

                    }
                    else
                    {
                        ToastUtils2.showToast(this, R.string.network_unavailable);
                    }
                }
                break;
            case R.id.chk_select_all:
                mLiveBackVideoListAdapter.selectAll();
                mLiveBackVideoListAdapter.notifyDataSetChanged();
                break;
            case R.id.chk_delete_select:
                deleteSelected(mLiveBackVideoListAdapter.getSelectedIds());
                break;
            case R.id.button_mini_edit:
            case R.id.button_edit:
                // Edit mode can only be toggled with more than one item, which matches
                // updateEmptyPanel treating a count of 1 or less as empty.
                if (mLiveBackVideoListAdapter.getCount() > 1)
                {
                    setEditMode(!mLiveBackVideoListAdapter.isEditMode());
                }
                break;
            default:
                break;
        }
    }

    private void showLoadingState()
    {
        // loadData's result picks the state: false hides the overlay at once, true shows it and
        // posts the runnable. Each call posts again without removing an earlier post.
        if (!mLiveBackVideoListAdapter.loadData(false))
        {
            mFrameLayoutLoading.setVisibility(View.GONE);
        }
        else
        {
            mFrameLayoutLoading.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mHideLoadingRunnable, 10 * 1000); // 10秒超时
        }
    }

    public final void setEditMode(boolean isEditMode)
    {
        // Does nothing when the adapter is already in the requested mode, so repeated calls from
        // onStart and updateEmptyPanel are harmless.
        if (mLiveBackVideoListAdapter.isEditMode() != isEditMode)
        {
            if (isEditMode)
            {
                mLiveBackVideoListAdapter.setEditMode(isEditMode);
                mLinearLayoutBottom.setVisibility(View.VISIBLE);
                mButtonMiniEdit.setText(R.string.button_cancel);
                mButtonMiniEdit.setBackground(null);
            }
            else
            {
                // The selection is cleared before leaving edit mode, so the next edit session
                // starts with nothing selected.
                mLiveBackVideoListAdapter.clearSelection();
                mLiveBackVideoListAdapter.setEditMode(false);
                mLinearLayoutBottom.setVisibility(View.GONE);
                mButtonMiniEdit.setText("");
                mButtonMiniEdit.setBackgroundResource(R.drawable.notice_big_trash);
            }
            mLiveBackVideoListAdapter.notifyDataSetChanged();
        }
    }

    public static void start(Activity activity)
    {
        Intent intent = new Intent(activity, PersonalActivity.class);
        activity.startActivity(intent);
        // Entering slides right-in/left-out; back and close in this class use the reverse pair,
        // left_in/right_out.
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public final void updateEmptyPanel()
    {
        if (mListViewLiveBack != null && mPanelListViewEmpty != null)
        {
            // Acts only on a change: it shows the panel when the count drops to 1 or less while
            // the panel is hidden, and hides it when the count rises above 1 while it is shown.
            if (mLiveBackVideoListAdapter.getCount() <= 1 && mPanelListViewEmpty.getVisibility() == View.GONE)
            {
                setEditMode(false);
                float alpha = 0f;
                // An alpha of 0 makes setHeadAlpha hide the mini edit button and the title.
                setHeadAlpha(alpha);

                // Error code 0 with the network up means a genuinely empty list. Anything else
                // shows the failure text and arms the retry path in onClick.
                if (mLiveBackVideoListAdapter.errorCode == 0 && NetworkUtils.isNetworkAvailable(this))
                {
                    mPanelEmptyText1.setText(R.string.personal_listempty);
                    mPanelEmptyButtonStartLive.setText(R.string.notice_list_rightnow_start);
                    bIsLoadFail = false;
                }
                else
                {
                    mPanelEmptyText1.setText(R.string.personal_loadfail);
                    mPanelEmptyButtonStartLive.setText(R.string.touch_to_retry_tips);
                    bIsLoadFail = true;
                }

                int listViewHeight = 0;
                View listItem = null;
                // Each row is built and measured with spec 0 (UNSPECIFIED), and the measured
                // heights are summed to get the space the list content takes.
                for (int i = 0; i < mLiveBackVideoListAdapter.getCount(); i++)
                {
                    listItem = mLiveBackVideoListAdapter.getView(i, null, mListViewLiveBack);
                    listItem.measure(0, 0);
                    listViewHeight += listItem.getMeasuredHeight();
                }

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPanelListViewEmpty.getLayoutParams();

                Rect visibleFrame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                // The panel fills what remains of the visible frame. Example: frame height 1920,
                // rows 600, top 0 and a 38 px status bar give 1920 - 600 - 38 = 1282.
                if (visibleFrame.top == 0)
                {
                    // activity是全屏模式的话，就会比实际高度多=电池栏高度
                    layoutParams.height = visibleFrame.height() - listViewHeight - getStatusBarHeight();
                }
                else
                { // activity不是全屏模式的话，listview本身高度已经排除掉了电池栏
                    layoutParams.height = visibleFrame.height() - listViewHeight;
                }

                mPanelListViewEmpty.setLayoutParams(layoutParams);
                mPanelListViewEmpty.setVisibility(View.VISIBLE);
                mPanelListViewEmpty.requestLayout();
            }
            else if (mLiveBackVideoListAdapter.getCount() > 1 && mPanelListViewEmpty.getVisibility() == View.VISIBLE)
            {
                // The height is reset to 0 before hiding, so the next showing recomputes it.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPanelListViewEmpty.getLayoutParams();
                layoutParams.height = 0;
                mPanelListViewEmpty.setLayoutParams(layoutParams);
                mPanelListViewEmpty.setVisibility(View.GONE);
                mPanelListViewEmpty.requestLayout();
            }
        }
    }

    private int getStatusBarHeight()
    {
        int result = 0;
        // Fallback in pixels, used when the reflective lookup throws or resolves to 0.
        final int def = 38;
        try
        {
            // Reads the framework's internal dimen resource id by reflection, then resolves it to
            // pixels through this activity's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = getResources().getDimensionPixelSize(x);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
            result = def;
        }
        if (result == 0)
        {
            result = def;
        }
        return result;
    }

    public final ListView getListView()
    {
        return mListViewLiveBack;
    }

    public final void deleteSelected(final ArrayList<String> delRequest)
    {
        // A null or empty request sends nothing but still falls through to the report below. An
        // offline request returns before reporting.
        if (delRequest != null && delRequest.size() > 0)
        {
            if (!NetworkUtils.isNetworkAvailable(this))
            {
                ToastUtils2.showToast(this, R.string.network_unavailable);
                return;
            }

            // The loader is created once and registered with this activity, so later deletes reuse
            // it and its results reach onLoadFinish.
            if (mLiveInfoModel == null)
            {
                mLiveInfoModel = new LiveInfoLoader();
                mLiveInfoModel.register(this);
            }
            if (mLiveInfoModel != null)
            {
                // The overlay stays up until onLoadFinish runs for this loader or the posted
                // runnable fires.
                mLiveInfoModel.deleteVideos(delRequest, 0, "fans_live");
                mFrameLayoutLoading.setVisibility(View.VISIBLE);
                mHandler.postDelayed(mHideLoadingRunnable, 10 * 1000); // 10秒超时
            }
        }

        // Reports 1 when the number of selected ids equals the adapter's count, else 0. For
        // example, 3 of 3 gives 1, while 2 of 3 or an empty request gives 0.
        if (delRequest != null && delRequest.size() > 0 && delRequest.size() == mLiveBackVideoListAdapter.getCount())
        {
            ReportApi.report("event_del_remind_video", new DelRemindVideoReportObj(1).toJson());
        }
        else
        {
            ReportApi.report("event_del_remind_video", new DelRemindVideoReportObj(0).toJson());

        }
    }

    public final void setHeadAlpha(float alpha)
    {
        mRelativeLayoutMiniHead.setAlpha(alpha);

        // Only a fully opaque header counts as shown. Any lower alpha, including the 0 from
        // updateEmptyPanel, makes the edit button and title INVISIBLE, so they still keep their
        // layout space.
        if (alpha >= 0.9999999f)
        {
            mButtonMiniEdit.setVisibility(View.VISIBLE);
            mTextViewTitle.setVisibility(View.VISIBLE);
        }
        else
        {
            mButtonMiniEdit.setVisibility(View.INVISIBLE);
            mTextViewTitle.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLoadFinish(LiveInfoResult result, int errorCode, boolean isReLogin, boolean isOver)
    {
        Log.i(TAG, "onLoadFinish:" + errorCode);
        // Results from the shared center skip straight to hiding the overlay. Results from other
        // sources are acted on only when they come from this activity's own loader.
        if (result != LiveInfoCenter.getInstance())
        {
            if (result != mLiveInfoModel || mLiveInfoModel == null)
            {
                // Returning here leaves the overlay and the posted runnable in place.
                return;
            }
            if (errorCode == 0)
            {
                // On success the selected rows are removed locally before the center refreshes. On
                // failure the raw code is toasted and the center still refreshes.
                mLiveBackVideoListAdapter.removeSelectedItems();
                updateEmptyPanel();
                LiveInfoCenter.getInstance().refresh();
            }
            else
            {
                ToastUtils2.showToast(this, String.valueOf(errorCode));
                LiveInfoCenter.getInstance().refresh();
            }
        }
        mFrameLayoutLoading.setVisibility(View.GONE);
        // Removes all pending posts of the runnable, which covers repeated posts.
        mHandler.removeCallbacks(mHideLoadingRunnable);
    }
}
