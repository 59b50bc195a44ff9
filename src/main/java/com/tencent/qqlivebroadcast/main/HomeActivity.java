/*
 * Runs the app's main screen: a bottom bar of three tab views, where slot 0 shows a recommendation
 * pager fragment, slot 2 a personal page fragment, and slot 1 has no fragment and gets its own
 * click listener. On creation it claims a static single-instance slot, or finishes if another live
 * instance holds it. It then reads the launching intent's action URL to pick a tab and channel,
 * and passes any other action to ActionManager. Tab clicks flow through onTabClicked into
 * doShowFragment and showFragment, which hide the previous fragment and add or show the next in
 * one transaction. The local record and upload paths check encoder support, storage, device model
 * and network before starting the recorder, a device check screen or the system video picker,
 * whose result becomes an upload task.
 */
package com.tencent.qqlivebroadcast.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.UrlUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.AppInitManager;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.base.CommonActivity;
import com.tencent.qqlivebroadcast.business.phonemodeldetect.LiveCheckHelper;
import com.tencent.qqlivebroadcast.business.player.attachable.ControlsHost;
import com.tencent.qqlivebroadcast.business.player.attachable.ControlsListener;
import com.tencent.qqlivebroadcast.business.player.attachable.KeyEventListener;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveSpeedTest;
import com.tencent.qqlivebroadcast.business.recorder.views.SelectVideoPrepareLayout;
import com.tencent.qqlivebroadcast.business.recorder.views.StartRecordPrepareLayout;
import com.tencent.qqlivebroadcast.component.encoder.camera.BackupHelper;
import com.tencent.qqlivebroadcast.component.encoder.camera.BackupInfo;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.manager.TabTypeMapper;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.activity.DeviceDetectActivity;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.HomeTabSelectReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.adapter.ItemStateListener;
import com.tencent.qqlivebroadcast.main.fragment.PersonMainFragment;
import com.tencent.qqlivebroadcast.main.fragment.RecommendPagerFragment;
import com.tencent.qqlivebroadcast.main.startup.AppStartup;
import com.tencent.qqlivebroadcast.member.upload.UploadParcelable;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.FileUriUtil;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.tads.utils.AppInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Implements ControlsListener so hosted fragments can switch the screen into full-screen mode,
 * which hides the tab bar, and can query that mode.
 */
@SuppressLint("InflateParams")
public class HomeActivity extends CommonActivity implements ControlsListener
{
    /**
     * Filled by initViews; showFragment fetches it again if it is still null.
     */
    public FragmentManager fragmentManager;


    /**
     * Lazy cache of tab fragments indexed by tab position; slot 1 stays null because
     * getTabFragment never builds a fragment for the live tab.
     */
    private Fragment[] mFragmentArray = new Fragment[3];
    /**
     * Fragment currently shown, or null before the first showFragment; onResume uses null to
     * decide that an initial tab must still be shown.
     */
    private Fragment mLastFragment = null;


    /**
     * Bound to the main looper so delayed startup work runs on the UI thread; the owning instance
     * clears all its callbacks in onDestroy.
     */
    Handler mUiHandler = new Handler( Looper.getMainLooper( ) );

    /**
     * The one live home instance; onCreate finishes any new instance while this one is set and not
     * destroyed, and onDestroy clears it only when it points to the dying activity.
     */
    private static HomeActivity mHomeActivity;
    /**
     * -1 means no tab has been shown yet; onResume turns it into 0 before showing the first
     * fragment.
     */
    private int mLastTabIndex = -1;
    // 默认选中的频道ID
    private String mDefChannelId = null;
    private String mDefChannelTitle = null;
    // 默认选中的tab
    private int mDefTabIndex = 0;
    // 指定搜索类型
    private int mDefSearchType = 0;
    private boolean isNeedRefreash = true;
    private static final String TAG = "HomeActivity";
    GestureDetector gd;
    private String mSplash = null; //判断是否从闪屏页拉起首页
    private static final long MAX_EXIT_INTERVAL = 2000L;  //退出间隔的时间设定为2s
    /**
     * Starts at 0, so on the first back press the gap from the current time is far above
     * MAX_EXIT_INTERVAL and the exit tip is shown instead of exiting.
     */
    private long lastPressExitTime = 0L;
    /**
     * Static so it outlives a single activity; created in onCreate or getTabFragment, and removed
     * and set to null in onDestroy only when it was added to the fragment manager.
     */
    static RecommendPagerFragment recommendFragment;
    /**
     * getTabFragment returns null for this index, so showFragment never swaps content for the live
     * tab.
     */
    private static final int TAB_LIVE_INDEX = 1;
    public ItemStateListener adapter;
    private RelativeLayout mTabGroup = null;
    private ImageView mStarThemeTabImageView = null;
    private View mNaView;
    private View mLoadingTextView;
    private String actionName;
    boolean isCurrentNetworkOk = false; //网络状态标志位
    private boolean isOnlyJump = false;
    /**
     * Receives onStartLive on each tab change and onStopLive when it is replaced by a different
     * listener.
     */
    private HomeEventListener mIHomeTabChangedListener = null;
    HomeBroadcastReceiver closeReceiver;
    /**
     * True while a hosted fragment has requested full screen; it keeps the tab bar hidden in
     * showFragment and makes onKeyDown swallow the menu key.
     */
    private boolean mIsFullScreenModel = false;

    /**
     * URL from the launching intent; doIntentAction sets it back to null after passing a
     * non-channel action to ActionManager.
     */
    public String actionUrl = null;


    /**
     * One listener shared by the three tab views, created with this activity as its owner.
     */
    private View.OnClickListener tabClickListener = new HomeClickListener(this);


    /**
     * Makes sure the shared recommend fragment exists, then either claims the single-instance slot
     * and builds the screen or finishes at once. In the claiming branch the order matters:
     * doIntentAction calls setContentView through initViews, so initRecordViews and
     * initSelectVideoLayout, which look up views in that layout, must run after it.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        BroadcastApplication.getInstance( ).setMainAppProc( );
        super.onCreate( savedInstanceState );
        BroadcastApplication.getInstance( ).finishStackActivity( );
        AppInfo.clearActivity( );
        AppStartup.setChannelNeedRefresh( true );
        Logger.logDebug( TAG, "onCreate, firstRecommendPagerFragment=" + recommendFragment );
        if (recommendFragment == null) {
            recommendFragment = RecommendPagerFragment.newInstance( null, null, 0, 0 );
        }
        if ( mHomeActivity == null || mHomeActivity.isDestroyed( ) ) {
            mHomeActivity = this;
            CommonUtils.resetClickCounters( );

            doIntentAction( );
            // The runnable fires 800 ms later on the main looper; if the activity is destroyed
            // first, onDestroy removes it.
            mUiHandler.postDelayed( new HomeDelayedRunnable(this), 800 );

            initRecordViews( );
            initSelectVideoLayout( );

            AppStartup.startApp( this, mUiHandler );
        } else {
            // A duplicate returns before any views are built; its onDestroy then leaves the static
            // fields alone because mHomeActivity does not point to it.
            finish( );
            return;
        }


    }

    //处理来自actionUrl的action
    private void doIntentAction() {
        // A ChannelView action only builds the views with the default tab selected and leaves
        // channel selection to onResume, which calls onDoAction. Any other action selects tab 0
        // with the URL's channel (default id "2001") and then hands the URL to ActionManager.
        Logger.logDebug( TAG, "doIntentAction" );
        Intent intent = getIntent( );
        actionUrl = intent.getStringExtra( "actionUrl" );
        isOnlyJump = intent.getBooleanExtra( "from_open_activity", false );
        actionName = ActionManager.parseViewName( actionUrl );
        final HashMap<String, String> map = ActionManager.parseUrlParams( actionUrl );
        Logger.logDebug( TAG, "doIntentAction onCreate_actionUrl =" + actionUrl + " actionName =" + actionName );


        // The splash flag is read whatever the action type; onBackPressed uses it to skip the
        // double-press exit.
        if ( null != map ) {
            mSplash = map.get( "splash" );
        }
        if ( actionName != null && actionName.equals( "ChannelView" ) ) {
            if ( null != map ) {
                mDefChannelId = map.get( "selected_id" );
                mDefChannelTitle = map.get( "channelTitle" );
            }

            initViews(true);


        }
        else {
            initViews(false);
            String selectedId = null;
            String channelName = null;

            if ( !CommonUtils.isMapEmpty( map ) ) {
                selectedId = map.get( "selected_id" );
                channelName = map.get( "channelTitle" );
            }

            if ( null == selectedId )
                selectedId = "2001";
            // The tab is fixed at 0 on launch; the homeTabId and homeTabName parameters are
            // honoured only in switchTabOnNewIntent.
            int tabIndex = 0;
            mDefTabIndex = tabIndex;
            // selectTab performs a click on the tab view, so the view's own click listener runs
            // just as it would for a user tap.
            selectTab( mDefTabIndex );
            mDefChannelId = selectedId;
            mDefChannelTitle = channelName;
            mDefSearchType = 0;
            // getTabFragment applies mDefChannelId only when it first builds the cache slot, so
            // the channel is also pushed explicitly here for the case where the fragment already
            // exists.
            RecommendPagerFragment targetFragment = (RecommendPagerFragment)getTabFragment( 0 );
            if ( null != targetFragment ) {
                targetFragment.selectChannel( mDefChannelId, mDefChannelTitle, mDefSearchType );
            }

            Action action = new Action();
            action.url = actionUrl;
            ActionManager.doAction( action,this );     //处理频道首页以外的其它action
            actionUrl = null;
        }
    }


    @Override
    protected void onStart( ) {
        super.onStart( );
        // A new receiver is registered on every start and unregistered in onStop, so close
        // broadcasts are handled only while the activity is started.
        registerCloseReceiver( );
    }

    @Override
    protected void onStop( ) {
        super.onStop( );

        if ( null != closeReceiver ) {
            this.unregisterReceiver( closeReceiver );
        }
    }




    @Override
    public Object getLastCustomNonConfigurationInstance() {
        return null;
    }

    /**
     * Because the base implementation is skipped, the fragment manager's state is not written to
     * the bundle, and a recreated activity builds its tab fragments again.
     */
    @Override
    protected void onSaveInstanceState( Bundle outState ) {
        /// 不调用super.onSaveInstanceState(outState)
    }

    @Override
    protected void onRestoreInstanceState( Bundle savedInstanceState ) {
        /// 不调用super.onRestoreInstanceState(savedInstanceState)
    }

    @Override
    protected void onNewIntent( Intent intent ) {
        super.onNewIntent( intent );
        // setIntent makes onResume read this new actionUrl; onResume handles ChannelView actions,
        // and this method handles the tab switch and all other actions.
        setIntent( intent );
        Logger.logInfo( TAG, "onNewIntent" );
        final String actionUrl = intent.getStringExtra( "actionUrl" );
        if ( !TextUtils.isEmpty( actionUrl ) ) {
            switchTabOnNewIntent( actionUrl );

            String actionName = ActionManager.parseViewName( actionUrl );
            if ( null != actionName && !actionName.equals( "ChannelView" ) ) {
                ActionManager.doAction( actionUrl,this );
            }
        }
    }

    // 根据actionUrl中的参数切换tab
    private void switchTabOnNewIntent( String actionUrl ) {
        // The tab comes from homeTabName through TabTypeMapper if present, else from a numeric
        // homeTabId. A searchType that is missing or not numeric becomes 0, so "3" gives 3 and
        // "abc" gives 0. Only tab 0 also takes the channel id, title and search type.
        String tabIdString = null;
        String tabNameString = null;
        String selectedId = null;
        String channelName = null;
        String searchType = null;
        final HashMap<String, String> map = ActionManager.parseUrlParams( actionUrl );

        if ( !CommonUtils.isMapEmpty( map ) ) {
            tabIdString = map.get( "homeTabId" );
            tabNameString = map.get( "homeTabName" );
            selectedId = map.get( "selected_id" );
            channelName = map.get( "channelTitle" );
            searchType = map.get( "searchType" );
            int tmpSearchType;
            if ( !TextUtils.isEmpty( searchType ) ) {
                if ( UrlUtils.isNumeric( searchType ) )
                    tmpSearchType = Integer.parseInt( searchType );
                else
                    tmpSearchType = 0;
            }
            else tmpSearchType = 0;

            Logger.logInfo( TAG, "onNewIntentSwitchTab: tabIdString = " + ( tabIdString != null ? tabIdString : "" ) + " tabNameString = "
                    + ( tabNameString != null ? tabNameString : "" ) );
            int tabIndex = -1;
            if ( !TextUtils.isEmpty( tabNameString ) )
                tabIndex = TabTypeMapper.getTabIndex( tabNameString );
            else if ( !TextUtils.isEmpty( tabIdString ) && TimeFormatUtil.isInteger( tabIdString ) )
                tabIndex = TabTypeMapper.toTabType( Integer.parseInt( tabIdString ) );


            // A negative index means neither tab parameter was usable, so the current tab and
            // channel stay unchanged.
            if ( tabIndex >= 0 ) {
                mDefTabIndex = tabIndex;
                selectTab( mDefTabIndex );

                if ( tabIndex == 0 ) {
                    mDefChannelId = selectedId;
                    mDefChannelTitle = channelName;
                    mDefSearchType = tmpSearchType;
                    RecommendPagerFragment targetFragment = (RecommendPagerFragment)getTabFragment( tabIndex );
                    if ( null != targetFragment ) {
                        targetFragment.selectChannel( mDefChannelId, mDefChannelTitle, mDefSearchType );
                    }
                }
            }
        }
    }

    @Override
    protected void onResume( ) {
        // The action is read before super.onResume. If no fragment has been shown, the last tab
        // (default 0) is shown and highlighted. A ChannelView action is then applied, and the
        // extra is blanked so later resumes don't repeat it.
        Logger.logDebug( TAG, "onResume mLastFragment=" + mLastFragment + " mLastTabIndex=" + mLastTabIndex + " firstRecommendPagerFragment="
                + recommendFragment );
        Intent intent = getIntent();
        String actionUrl = intent.getStringExtra( "actionUrl" );
        String actionName = ActionManager.parseViewName( actionUrl );

        super.onResume( );
        if ( mLastFragment == null ) {
            if ( mLastTabIndex == -1 ) {
                mLastTabIndex = 0;
            }
            doShowFragment( mLastTabIndex );
            updateTabSelection( mLastTabIndex );
        }
        if ( null != actionName && actionName.equals( "ChannelView" ) ) {
            onDoAction( actionUrl );
        }
        intent.putExtra( "actionUrl", "" );
        AppInitManager.runHomeResumeTasks( );

        // 上报首页启动耗时
        if ( BroadcastApplication.elapsedTime > 0 ) {
            HashMap<String, Object> params = new HashMap<String, Object>( );
            // Elapsed milliseconds become seconds as a double, e.g. 2500 ms gives 2.5; elapsedTime
            // is then set to -1 so later resumes skip the report.
            double playtime = System.currentTimeMillis( ) - BroadcastApplication.elapsedTime;
            playtime = playtime / 1000;
            params.put( "time_consuming", playtime );
            BroadcastApplication.elapsedTime = -1;
            com.goodow.realtime.channel.c.a.a( ).a( "logReport/home_launch", params );
        }

    }

    private void initViews(boolean isNeedTab) {
        // Calls setContentView, so every later findViewById in this activity depends on this
        // running first. With isNeedTab set, the default tab is clicked as soon as the listeners
        // are attached.
        Logger.logDebug(TAG,"initViews isNeedTab ="+isNeedTab);
        setGestureReturnEnabled( false );

        setContentView( R.layout.activity_home );
        mNaView = findViewById( R.id.layout_nagtivie );

        fragmentManager = getSupportFragmentManager( );
        mTabGroup = findViewById( R.id.main_radio );
        if ( null != mTabGroup ) {
            mTabGroup.findViewById( R.id.radio_recommend ).setOnClickListener( tabClickListener );
            mTabGroup.findViewById( R.id.radio_live ).setOnClickListener( tabClickListener );
            mTabGroup.findViewById( R.id.radio_setting ).setOnClickListener( tabClickListener );

            if(isNeedTab){
                selectTab(mDefTabIndex);
            }
        }
        mTabGroup.setOnClickListener( new HomeNoOpClickListener(this) );

    }
    /**
     * Returns null for the live tab and while no tab has been shown (index -1).
     */
    private Fragment getCurrentTabFragment( ) {
        return getTabFragment( mLastTabIndex );
    }

    @Override
    public void onBackPressed( ) {

        // Back presses are handled in order: close the video select layout, close the record menu,
        // leave it to a fragment whose controls are showing, exit at once for a splash launch,
        // otherwise use the double-press exit.
        if ( rlSelectVideoPrepareLayout.isShowing( ) ) {
            rlSelectVideoPrepareLayout.setVisibility( View.GONE );
            return;
        }

        if ( rlStartRecordPrepareLayout.getVisibility( ) == View.VISIBLE ) {
            rlStartRecordPrepareLayout.closeMenu( this );
            return;
        }

        Fragment curFragment = getCurrentTabFragment( );
        // While a controls host fragment shows its controls, this method returns without exiting
        // or showing the exit tip.
        if (curFragment instanceof ControlsHost) {
            ControlsHost controlsHost = (ControlsHost) curFragment;
            if (controlsHost.isHostControlsShown()) {
                return;
            }
        }
        
        // Only the exact value "1" takes this path; any other value or a missing flag falls
        // through to exitByTwoClicks.
        if ( mSplash != null && mSplash.equals( "1" ) ) {
            // splash为1时直接退出，不需要双击back
            AppInitManager.onAppExit2( );
            Logger.logDebug( TAG, "onBackPressed-AppInitManager.onAppExit" );
            return;
        }

        exitByTwoClicks( );
        Logger.logDebug( TAG, "onBackPressed-exitBy2Click" );
    }

    /**
     * 在间隔时间内连续按两次返回键退出应用
     */
    private void exitByTwoClicks( ) {
        // Example: a press at 10000 ms shows the tip; a press at 11500 ms (gap 1500 ≤ 2000) exits;
        // a press at 12500 ms instead shows the tip again and restarts the window.
        long newExitTime = System.currentTimeMillis( );
        if ( newExitTime - lastPressExitTime <= MAX_EXIT_INTERVAL ) {
            exitApp( );
            Logger.logDebug( TAG, "exitBy2Click-onAPPExit" );
        } else {
            showExitTips( newExitTime );
            Logger.logDebug( TAG, "exitBy2Click-onFirstBackPress" );
        }
    }

    private void showExitTips( long newExitTime ) {
        ToastUtils.showLongResource( this, R.string.app_exit_tips );

        lastPressExitTime = newExitTime;
    }

    /**
     * 退出应用
     */
    private void exitApp( ) {
        doExit( );
    }

    final void doExit( ) {
        AppInitManager.onAppExit2( );
    }

    @Override
    protected void onDestroy( ) {
        Logger.logDebug( TAG, "onDestroy, firstRecommendPagerFragment=" + recommendFragment );
        Logger.logDebug( TAG, "onDestroy" );
        // Only the instance that holds the static slot tears down shared state; a duplicate
        // finished in onCreate skips this block.
        if ( mHomeActivity == this ) {
            mHomeActivity = null;
            // The static fragment is cleared only when it was added; otherwise it survives for the
            // next HomeActivity.
            if ( null != recommendFragment && null != fragmentManager && recommendFragment.isAdded( ) ) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction( );
                fragmentTransaction.remove( recommendFragment );
                fragmentTransaction.commitAllowingStateLoss( );
                recommendFragment = null;
            }

            if ( mUiHandler != null )
                mUiHandler.removeCallbacksAndMessages( null );
            mLastFragment = null;

        }
        // Runs for every instance, including a duplicate finished during onCreate.
        LiveSpeedTest.getInstance( ).stopUpdateServer( );
        super.onDestroy( );
    }

    public void setHomeTabChangedListener( HomeEventListener listener ) {
        // The old listener gets onStopLive when it is replaced by any other value, null included;
        // setting the same listener again sends no callback.
        if ( listener != mIHomeTabChangedListener  && mIHomeTabChangedListener != null ) {
            mIHomeTabChangedListener.onStopLive( );
        }
        mIHomeTabChangedListener = listener;
    }

    public HomeEventListener getHomeTabChangedListener( ) {
        return mIHomeTabChangedListener;
    }

    private void setTabSelected( int tabIndex, boolean selected ) {
        // Selection is set on the tab layout and on its icon and text children, so all three show
        // the selected state together.
        int vid = getTabViewId( tabIndex );
        LinearLayout layout = mTabGroup.findViewById( vid );
        setLayoutSelected( layout, selected );
    }

    private void setLayoutSelected( LinearLayout layout, boolean selected ) {
        if ( layout != null ) {
            layout.setSelected( selected );
            View v1 = layout.findViewById( R.id.radio_icon );
            if ( v1 != null )
                v1.setSelected( selected );
            v1 = layout.findViewById( R.id.radio_text );
            if ( v1 != null )
                v1.setSelected( selected );
        }
    }

    private void updateTabSelection( int tabIndex ) {
        // Exactly one tab is marked selected; an index outside 0..2 matches none, so all three are
        // cleared.
        for ( int i = 0; i < 3; i++ ) {
            if ( i == tabIndex ) {
                setTabSelected( i, true );
            }
            else {
                setTabSelected( i, false );
            }
        }
    }

    /**
     * Maps the clicked view to a tab index; a finishing activity or an unknown view gives -1 and
     * nothing happens. Clicking the tab already shown does nothing. mLastTabIndex is updated
     * before doShowFragment, and the listener gets onStartLive on every real change.
     */
    public void onTabClicked( int vid ) {
        int index;
        if ( isFinishing( ) ) {
            index = -1;
        } else {
            switch ( vid ) {
                case R.id.radio_recommend:
                    index = 0;
                    break;
                case R.id.radio_live:
                    index = 1;
                    break;
                case R.id.radio_setting:
                    index = 2;
                    break;
                default:
                    index = -1;
                    break;
            }
        }
        if ( mLastTabIndex != index && index != -1 ) {
            updateTabSelection( index );
            showCurrentTabIcons( );
            mLastTabIndex = index;
            if ( mIHomeTabChangedListener != null )
                mIHomeTabChangedListener.onStartLive( );

            doShowFragment( index );

        }
    }


    final void initGesture( ) {
        // The double-tap detector is attached only to the recommend tab view, through a touch
        // listener built after the detector exists.
        gd = new GestureDetector( this, new HomeDoubleTapListener(this) );
        HomeTouchListener t = new HomeTouchListener(this);
        mTabGroup.findViewById( R.id.radio_recommend ).setOnTouchListener( t );
    }

    public void setAdapter( ItemStateListener mAdapter ) {
        boolean changed = this.adapter != mAdapter;
        this.adapter = mAdapter;
    }

    /**
     * Out-of-range indexes are ignored. A valid one performs a click on the tab view, so the same
     * path as a user tap runs, and a selection report is sent even when that tab is already
     * selected.
     */
    private void selectTab( int tabIndex ) {
        int vid = -1;
        if ( tabIndex >= 0 && tabIndex < 3 ) {
            switch ( tabIndex ) {
                case 0:
                    vid = R.id.radio_recommend;
                    break;
                case 1:
                    vid = R.id.radio_live;
                    break;
                case 2:
                    vid = R.id.radio_setting;
                    break;
                default:
                    break;
            }
            if ( vid != -1 ) {
                mTabGroup.findViewById( vid ).performClick( );
                new HomeTabSelectReportObj( vid, "" ).report( );
            }
        }
    }

    public void onDoAction( String actionUrl ) {
        // An empty URL leaves actionName empty and falls to the channel branch. Three local
        // actions open the video select layout, start recording or open the video picker; anything
        // else selects tab 0 and, if the URL has a non-empty selected_id, switches the recommend
        // pager to that channel.
        Logger.logDebug( TAG, "onDoAction actionUrl=" + actionUrl );

        String actionName = "";
        if ( !TextUtils.isEmpty( actionUrl ) ) {
            actionName = ActionManager.parseViewName( actionUrl );
        }

        if ( actionName.equals( "localrecordselect" ) ) {
            rlStartRecordPrepareLayout.setVisibility( View.GONE );
            prepareRecordLayout( );
            rlSelectVideoPrepareLayout.setVisibility( View.VISIBLE );
        } else if ( actionName.equals( "localrecord" ) ) {
            startLocalRecord( );
        } else if ( actionName.equals( "localupload" ) ) {
            openVideoChooser( );
        } else {
            HashMap<String, String> map = ActionManager.parseUrlParams( actionUrl );
            if ( null != map ) {
                selectTab( 0 );
                if ( map.containsKey( "selected_id" ) ) {
                    String cid = map.get( "selected_id" );
                    String title = map.get( "channelTitle" );
                    if ( !TextUtils.isEmpty( cid ) ) {
                        selectTab( 0 );
                        RecommendPagerFragment targetFragment = (RecommendPagerFragment)getTabFragment( 0 );
                        if ( null != targetFragment ) {
                          // Uses the search type stored by the last intent, not one parsed from
                          // this URL.
                          targetFragment.selectChannel( cid, title, mDefSearchType );
                      }
                    }
                }
            }
        }
    }

    public boolean isNeedRefresh( ) {
        return isNeedRefreash;
    }




    public void setNeedRefresh( boolean needRefresh ) {
        isNeedRefreash = needRefresh;
    }

    /**
     * Null when no home activity is alive or after its onDestroy has run.
     */
    public static synchronized HomeActivity getInstance( ) {
        return mHomeActivity;
    }



    /**
     * Out-of-range indexes and the live tab return null without touching the cache. On the first
     * request for slot 0 the static recommend fragment is reused and given the current default
     * channel, so defaults set before this call become its starting channel; slot 2 gets a new
     * PersonMainFragment only while its cache slot is empty.
     */
    public Fragment getTabFragment( int tabIndex ) {
        Fragment ret = null;
        if ( tabIndex >= 0 && tabIndex < 3 && tabIndex != TAB_LIVE_INDEX ) {
            ret = mFragmentArray[ tabIndex ];
            if ( null == ret ) {
                switch ( tabIndex ) {
                    case 0:
                        if ( recommendFragment == null ) {
                            recommendFragment = RecommendPagerFragment.newInstance( null, null, 0, 0 );
                        }
                        ret = recommendFragment;
                        if ( recommendFragment != null ){
                            recommendFragment.setDefaultChannel( mDefChannelId, mDefChannelTitle, mDefSearchType );
                            recommendFragment.dismissTips( );
                        }
                        break;
                    case 2:
                        ret = new PersonMainFragment( );
                        break;
                }
            }
            mFragmentArray[ tabIndex ] = ret;
        }
        return ret;
    }

    @Override
    public boolean isControlsShown( ) {
        return mIsFullScreenModel;
    }

    @Override
    public void setTitleBarVisible( boolean show ) {
        mIsFullScreenModel = show;
        setTabBarVisibility( show ? View.GONE : View.VISIBLE );
        setReturnViewVisible( !mIsFullScreenModel );
    }

    private void setTabBarVisibility( int visible ) {
        // Null checks let this run before or without the views being found.
        if ( mStarThemeTabImageView != null )
            mStarThemeTabImageView.setVisibility( visible );
        if ( mNaView != null )
            mNaView.setVisibility( visible );
    }

    /**
     * When tab 0 is requested before any recommend fragment exists and nothing has been shown, the
     * work is handed to a HomeIdleHandler on the current looper's queue, which runs when that
     * queue goes idle; otherwise the fragment is shown at once.
     */
    public void doShowFragment( int tabIndex ) {
        boolean showDirectly = true;
        if ( tabIndex == 0 && recommendFragment == null && mLastFragment == null ) {
            showDirectly = false;
            Logger.logInfo( TAG, "doShowFragment showDirectly = " + showDirectly );
            Looper.myQueue().addIdleHandler(new HomeIdleHandler(this));
        }

        if ( showDirectly ) {
            Logger.logInfo( TAG, "doShowFragment showDirectly = " + showDirectly );
            showFragment( tabIndex );
        }
    }

    final void showFragment( int tabIndex ) {
        // Does nothing while finishing or for a tab without a fragment. The previous fragment is
        // hidden and manually paused, and the new one is added under a tag of class name plus
        // index (e.g. "PersonMainFragment2") or, if that tag exists, shown and manually resumed.
        // executePendingTransactions applies the change at once, and an IllegalStateException from
        // the transaction is logged instead of thrown.
        try {
            if ( isFinishing( ) )
                return;

            Fragment fragment = getTabFragment( tabIndex );
            if ( fragment != null ) {
                mLastTabIndex = tabIndex;
                if ( !mIsFullScreenModel ) {
                    setTabBarVisibility( View.VISIBLE );
                }

                if ( fragmentManager == null )
                    fragmentManager = getSupportFragmentManager( );
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction( );
                if ( mLastFragment != null ) {
                    mLastFragment.setUserVisibleHint( false );
                    mLastFragment.onPause( );
                    fragmentTransaction.hide( mLastFragment );
                }
                String fragmentTag = fragment.getClass( ).getSimpleName( ) + tabIndex;
                if ( fragmentManager.findFragmentByTag( fragmentTag ) == null ) {
                    fragmentTransaction.add( R.id.main_layout, fragment, fragmentTag );
                } else {
                    fragment.setUserVisibleHint( true );
                    fragment.onResume( );
                    fragmentTransaction.show( fragment );
                }
                mLastFragment = fragment;
                fragmentTransaction.commitAllowingStateLoss( );
                fragmentManager.executePendingTransactions( );
            }
        } catch ( IllegalStateException e ) {
            Logger.logError( TAG, "showCommonFragment " + e.toString( ) );
        }
    }

    @Override
    protected void applyEnterTransition( ) {
        // Zero animation resources mean the activity appears with no enter transition.
        overridePendingTransition( 0, 0 );
    }

    public void showCurrentTabIcons( ) {
        // Makes the icon and text of the tab at mLastTabIndex visible; nothing happens while no
        // tab has been shown.
        if ( mLastTabIndex >= 0 ) {
            int vid = getTabViewId( mLastTabIndex );
            LinearLayout v = mTabGroup.findViewById( vid );
            v.findViewById( R.id.radio_icon ).setVisibility( View.VISIBLE );
            v.findViewById( R.id.radio_text ).setVisibility( View.VISIBLE );
        }
    }

    public int getLastTabIndex( ) {
        return mLastTabIndex;
    }




    private int getTabViewId( int tabIndex ) {
        // Any index outside 0..2 falls back to the recommend view id.
        int viewId = R.id.radio_recommend;
        switch ( tabIndex ) {
            case 0:
                viewId = R.id.radio_recommend;
                break;
            case 1:
                viewId = R.id.radio_live;
                break;
            case 2:
                viewId = R.id.radio_setting;

                break;
        }
        return viewId;
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onPrepareOptionsMenu( Menu menu ) {
        return super.onPrepareOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        return super.onOptionsItemSelected( item );
    }




    private void registerCloseReceiver( ) {
        // A new receiver is created on each call; the filter matches only the close-home action
        // string.
        closeReceiver = new HomeBroadcastReceiver(this);
        IntentFilter closeFilter = new IntentFilter( "com.tencent.qqlive.close.HomeActivity" );
        this.registerReceiver( closeReceiver, closeFilter );

    }
    /**
     * Last key pressed down; onKeyUp treats BACK as a back press only when the matching down event
     * was also BACK.
     */
    private int mLastKeyCode = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;

        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (isControlsShown()) {
                    ret = true;
                    break;
                }

            default:
                ret = super.onKeyDown(keyCode, event);
        }

        if (mLastFragment instanceof KeyEventListener) {
            ((KeyEventListener) mLastFragment).onKeyDown(keyCode, event);
        }

        mLastKeyCode = keyCode;

        return ret;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mLastKeyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    ret = false;
                } else {
                    ret = true;
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                ret = super.onKeyUp(keyCode, event);
                break;
            default:
                ret = true;
        }

        if (mLastFragment instanceof KeyEventListener) {
            ((KeyEventListener) mLastFragment).onKeyUp(keyCode, event);
        }

        mLastKeyCode = 0;

        return ret;
    }

    private void initSelectVideoLayout( ) {
        // Must run after setContentView, since the layout is looked up in the inflated content.
        rlSelectVideoPrepareLayout = findViewById( R.id.select_video_prepare_layout );
        rlSelectVideoPrepareLayout.setListener( new HomeSelectVideoListener(this) );
    }
    SelectVideoPrepareLayout rlSelectVideoPrepareLayout;
    /**
     * Needs network; the picker uses request code 0, which onActivityResult handles, and the
     * select layout is hidden once the picker is launched.
     */
    final void openVideoChooser( ) {
        if ( !rlStartRecordPrepareLayout.isMenuOpen( ) ) {
            rlStartRecordPrepareLayout.closeMenu( this );
        }

        if ( NetworkUtil.isNetworkAvailable( getApplicationContext( ) ) ) {
            Intent intent = new Intent( Intent.ACTION_GET_CONTENT );
            intent.setType( "video/*" );
            intent.addCategory( Intent.CATEGORY_OPENABLE );
            startActivityForResult( Intent.createChooser( intent, "选择视频" ), 0 );

            rlSelectVideoPrepareLayout.setVisibility( View.GONE );
        } else {
            NetworkUtils.showToast( "当前网络异常，请稍后选择文件上传!" );
        }
    }

    final void startLocalRecord( ) {
        // Checks run in order: hardware encoder support, then free space of 100 or less from
        // BackupInfo, each ending with a toast. The title joins the user's nickname with today's
        // date in MM月dd日 form, so a 5 March date gives "03月05日".
        if ( !LiveHelper.getInstance( ).canUseHWEncoder( ) ) {
            NetworkUtils.showToast( "您的手机暂不支持录制上传，您可以使用系统相机进行录制，之后选择录制的视频进行上传！", Toast.LENGTH_LONG );
            return;
        }

        BackupInfo backupInfo = BackupHelper.getInstance( ).getBackupInfo( );
        if ( backupInfo != null && backupInfo.freeSpace <= 100 ) {
            NetworkUtils.showToast( " 存储空间不足，无法录制视频，请清理后重试！", Toast.LENGTH_LONG );
            return;
        }

        PidInfo pidInfo = new PidInfo( );
        pidInfo.title = LoginManager.getInstance( ).getQqUserInfo( ).getNickName( ) + "在" +
                new SimpleDateFormat( "MM月dd日" ).format( new Date( System.currentTimeMillis( ) ) ) + "的视频";
        // The whitelist check short-circuits, so the phone model is verified only when the
        // whitelist check has not already passed.
        boolean verifyResult = LiveCheckHelper.isWhitelistChecked( )
                || LiveCheckHelper.getInstance( this ).verifyPhoneModel( false );
        if ( verifyResult ) {
            LiveHelper.getInstance( ).startLiveDirectly(this, pidInfo, new StartRecordCallback(this) );

        } else {

            if ( !rlStartRecordPrepareLayout.isMenuOpen( ) ) {
                rlStartRecordPrepareLayout.closeMenu( this );
            }
            rlSelectVideoPrepareLayout.setVisibility( View.GONE );
            // aimTo is stored and passed to DeviceDetectActivity along with the prepared PidInfo.
            aimTo = 6;
            DeviceDetectActivity.launch( HomeActivity.this, false, aimTo, pidInfo );
        }
    }
    private int aimTo;
     StartRecordPrepareLayout rlStartRecordPrepareLayout;


    /**
     * Runs after initViews, so the StartLiveClickListener set here replaces the shared tab
     * listener on the live tab view.
     */
    private void initRecordViews( ) {

        rlStartRecordPrepareLayout = findViewById( R.id.start_record_layout_without_cam );
        rlStartRecordPrepareLayout.setVisibility( View.GONE );

        mllStartRecord = findViewById( R.id.radio_live );
        mllStartRecord.setClickable( true );
        mllStartRecord.setOnClickListener( new StartLiveClickListener(this) );
    }

    private LinearLayout mllStartRecord;
    private void prepareRecordLayout( ) {
        if ( !rlStartRecordPrepareLayout.isMenuOpen( ) ) {
            rlStartRecordPrepareLayout.closeMenu( this );
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        if ( resultCode != RESULT_CANCELED ) {
            switch ( requestCode ) {
                case 0:
                    try {

                        Uri selectedVideoUri = data.getData( );
                        Bundle destData = new Bundle();
                        UploadParcelable upTask = new UploadParcelable();


                        String selectedVideoPath = FileUriUtil.getFilePathFromUri( BroadcastApplication.getAppContext( ), selectedVideoUri );
                        if ( !TextUtils.isEmpty( selectedVideoPath ) ) {
                            File file = new File( selectedVideoPath );
                            if ( file.exists( ) && !file.isDirectory( ) ) {
                                upTask.filePath = file.getAbsolutePath( );
                                upTask.shotPath = "";
                                upTask.title = file.getName( );
                                upTask.fileSize = file.length( );
                                upTask.fileName = file.getName( );
                                // Milliseconds become whole seconds, e.g. 1700000000123 ms gives
                                // 1700000000.
                                upTask.serverCreateTime = System.currentTimeMillis( ) / 1000;
                                upTask.createFrom = 1;
                                upTask.taskSource = 30;
                                destData.putParcelable( "com.tencent.qqlivebroadcast.main.LiveFinished.taskinfo", upTask );
                                VideoInfoActivity.start( this, destData );
                            } else {
                                ToastUtils.showShort( BroadcastApplication.getAppContext( ), "选择视频时发生错误，请重新选择!" );
                            }

                        } else {
                            ToastUtils.showShort( BroadcastApplication.getAppContext( ), "选择视频时发生错误，请重新选择!" );
                        }
                    } catch ( Throwable e ) {
                        ToastUtils.showShort( BroadcastApplication.getAppContext( ), "选择视频时发生错误，请重新选择!" );
                        Logger.logError( TAG, e );
                    }

                    break;

            }
        }
    }

    @Override
    public void showHideTitle( boolean visible, int position, boolean anim ) {
        if ( visible ) {
            //就是要显示出来
            mNaView.animate( ).translationY( 0 ).setInterpolator( new AccelerateInterpolator( position ) );
        }
        else {
            int height = mNaView.getHeight( );
            mNaView.animate( ).translationY( height ).setInterpolator( new AccelerateInterpolator( position ) );
        }
    }
}
