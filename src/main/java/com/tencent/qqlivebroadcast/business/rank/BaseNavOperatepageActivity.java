/*
 * Runs a screen of tabbed pages where a tab strip bound to a TabHost and a ViewPager are kept on
 * the same index, while subclasses parse the launch URL, build the title bar and create the pager
 * adapter. onCreate calls these in a fixed order (parseActionUrl, setupTitleBar, then
 * createAdapter inside setupTabsAndPager), so later steps can read fields set by earlier ones. The
 * adapter reports loading results to onStateChanged, which either shows an error in the tips view
 * or builds the tab list and calls refreshTabs to pick the starting tab. Tab and page callbacks
 * share mLastPosition and both refuse the tab at mMyContriPos.
 */
package com.tencent.qqlivebroadcast.business.rank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.CommonActivity;
import com.tencent.qqlivebroadcast.business.rank.adapter.TabPagerAdapter;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelListItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveTabModuleInfo;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.RankTabClickReportObj;
import com.tencent.qqlivebroadcast.util.ReservedIdRange;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.StateChangeListener;
import com.tencent.qqlivebroadcast.view.SubHorizontalScrollNav;
import com.tencent.qqlivebroadcast.view.TitleBar;

import java.util.ArrayList;

public abstract class BaseNavOperatepageActivity extends CommonActivity
  implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener, StateChangeListener
{
  /**
   * Created by the subclass in createAdapter; TipsClickListener also uses it to retry loading.
   */
  protected TabPagerAdapter mAdapter;
  /**
   * Package-visible so TipsClickListener can read and reset its error state.
   */
  CommonTipsView mTipsView;
  protected String mDataKey = "";

  /**
   * Index of the tab whose modType is 100, or -1 if none. shouldSelectTab refuses it only when it
   * is above 0, so a match at index 0 is never blocked.
   */
  private int mMyContriPos = -1;
  private TabHost mTabHost;
  private ViewPager mViewPager;
  /**
   * Last index accepted by the tab host and pager, -1 before the first refreshTabs; a refused tab
   * change falls back to it.
   */
  private int mLastPosition = -1;
  private boolean isJumpContriPos = false;
  protected SubHorizontalScrollNav mNavView;

  protected String mType = "";

  protected String mTitleText;

  protected ImageView splitLineTop;

  /**
   * One-shot tab tag that the next refreshTabs consumes and clears.
   */
  protected String mTabId;

  protected String reqDataKey;
  protected String reqSelected;
  /**
   * Index of the tab whose title equals reqSelected; refreshTabs applies it only when above 0,
   * then resets it to 0.
   */
  protected int reqSelectedIndex = 0;

  /**
   * Counts consecutive onPageScrolled calls resting at the very start of the first page.
   */
  private int times = 0;

  protected TitleBar titleBar;

  protected void onCreate(Bundle savedInstanceState)
  {
    setGestureReturnEnabled(false);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ona_activity_common_nav_pager_layout);
    Intent intt = getIntent();
    String actionUrl = intt != null ? intt.getStringExtra("actionUrl") : null;
    // Must run before setupTitleBar and createAdapter, which read mTitleText, mType and the data
    // keys it sets.
    parseActionUrl(actionUrl);
    // Built here because the subclass's setupTitleBar adds this view to a layout.
    this.mNavView = new SubHorizontalScrollNav(this);
    this.mNavView.setRightLinePosition2(0);
    titleBar = ((TitleBar)findViewById(R.id.titlebar));
    splitLineTop = ((ImageView)findViewById(R.id.split_line_top));

    setupTitleBar();

    titleBar.setActionVisible(false);
    titleBar.setListener(new TipsActionCallback(this));

    mTipsView = ((CommonTipsView)findViewById(R.id.tip_view));
    // Stays in the loading state until onStateChanged hides it or shows an error.
    mTipsView.setLoading(true);
    mTipsView.setOnClickListener(new TipsClickListener(this));
    setupTabsAndPager();
  }

  public abstract void parseActionUrl(String actionUrl);

  protected abstract void setupTitleBar();

  protected abstract void createAdapter();

  private void setupTabsAndPager()
  {
    mTabHost = ((TabHost)findViewById(android.R.id.tabhost));
    // A TabHost found by id needs setup() before tabs can be added.
    mTabHost.setup();
    mTabHost.setOnTabChangedListener(this);

    mNavView.setChannelEnabled(false);
    mNavView.setTabHost(mTabHost);
    // 17 is Gravity.CENTER and 8 is View.GONE; the strip stays hidden until tabs arrive.
    mNavView.applyContentGravity(17);
    mNavView.setVisibility(8);

    this.mViewPager = ((ViewPager)findViewById(R.id.pager));
    this.mViewPager.setOffscreenPageLimit(2);
    this.mViewPager.setVisibility(8);
    this.mViewPager.setOnPageChangeListener(this);

    // The subclass must assign mAdapter here, since the next line dereferences it.
    createAdapter();
    mAdapter.setPageListener(this);
    mViewPager.setAdapter(mAdapter);
    // Starts loading; results come back through onStateChanged because this activity is the page
    // listener.
    mAdapter.refresh();
  }

  protected void onResume()
  {
    super.onResume();
  }

  protected void onDestroy()
  {
    if (mAdapter != null) mAdapter.unregisterListener();
    super.onDestroy();
  }

  public void onTabChanged(String tabId)
  {
    int _curIndex = mTabHost.getCurrentTab();
    // Reverting with setCurrentTab below calls back in with an index equal to mLastPosition, so
    // this check ends that second call.
    if (this.mLastPosition != _curIndex) {
      if (shouldSelectTab(_curIndex)) {
        this.mLastPosition = _curIndex;
        this.mViewPager.setCurrentItem(this.mLastPosition, false);
      } else {
        this.mTabHost.setCurrentTab(this.mLastPosition);
      }
      if (mAdapter == null) return;
      // After a refused change this reports the tab still shown, not the one tapped.
      LiveTabModuleInfo tabInfo = mAdapter.getTab(this.mLastPosition);
      if (tabInfo != null) {
        new RankTabClickReportObj(tabInfo.tabId, tabInfo.title).report();
      }
      return;
    }
  }

  private boolean shouldSelectTab(int _curIndex)
  {
    boolean ret;
    // E.g. with mMyContriPos 3, index 3 returns false and any other index returns true.
    if ((this.mMyContriPos > 0) && (_curIndex == this.mMyContriPos))
    {
      this.isJumpContriPos = true;
      ret = false;
    } else {
      this.isJumpContriPos = false;
      ret = true;
    }

    return ret;
  }

  private void refreshTabs(ArrayList<ChannelListItem> tabMenuList)
  {
    // The target tab is chosen in this order: mTabId if set, else the current tab tag if the
    // adapter knows it, else the current index if it is in range, else 0.
    String tabId = null;
    if (mTabId != null) {
      tabId = mTabId;
      mTabId = null;
    }
    else tabId = this.mTabHost.getCurrentTabTag();

    int curIndex = mTabHost.getCurrentTab();

    mNavView.setChannels(tabMenuList);

    // A result of -2 from getItemPosition is treated as an unknown tag.
    if ((tabId != null) && (mAdapter.getItemPosition(tabId) != -2)) {
      this.mTabHost.setCurrentTabByTag(tabId);
      this.mTabHost.setOnTabChangedListener(this);
    }
    else if ((curIndex >= 0) && (curIndex < tabMenuList.size())) {
      this.mTabHost.setOnTabChangedListener(this);
      mTabHost.setCurrentTab(curIndex);
    } else {
      this.mTabHost.setOnTabChangedListener(this);
      this.mTabHost.setCurrentTab(0);
    }

    // A title match from reqSelected overrides the choice above once; e.g. index 2 selects tab 2,
    // then the field resets to 0.
    if (reqSelectedIndex > 0) {
      mTabHost.setCurrentTab(reqSelectedIndex);
      reqSelectedIndex = 0;
    }

    // Syncs the shared index and the pager to whichever tab ended up current.
    this.mLastPosition = this.mTabHost.getCurrentTab();
    this.mViewPager.setCurrentItem(this.mLastPosition);
  }

  public void onStateChanged(int state, boolean isDataEmpty, boolean isVisible, boolean isError)
  {
    // State 0 is the success path; any other state is treated as an error code.
    if (state == 0) {
      if (isError) {
        this.mViewPager.setVisibility(8);
        this.mNavView.setVisibility(8);
        this.mTipsView.showErrorById(R.string.error_info_json_parse_no_pre);
      } else if (isDataEmpty && (mAdapter.tabs != null)) {
        ArrayList<ChannelListItem> tabMenuList = new ArrayList<ChannelListItem>();
        int size = mAdapter.tabs.size();
        for (int i = 0; i < size; i++) {
          LiveTabModuleInfo tabInfo = mAdapter.tabs.get(i);
          if (tabInfo != null) {
            ChannelListItem item = new ChannelListItem();
            item.id = tabInfo.tabId;
            item.title = tabInfo.title;
            // The last tab with a matching title wins; e.g. titles A, B, C with reqSelected "B"
            // give index 1.
            if (item.title.equals(this.reqSelected)) {
              this.reqSelectedIndex = i;
            }
            tabMenuList.add(item);
            // A later tab with modType 100 replaces an earlier one.
            if (tabInfo.modType == 100) this.mMyContriPos = i;

          }

        }

        refreshTabs(tabMenuList);
        // 0 is View.VISIBLE.
        this.mNavView.setVisibility(0);
        this.mViewPager.setVisibility(0);
        this.mTipsView.setLoading(false);
      }
    }
    else if (mTipsView.getVisibility() == 0) {
      // Error text appears only while the tips view is visible. Codes in the reserved range get
      // the network message and others get the parse message, both with the code filled in.
      if (ReservedIdRange.isInReservedRange(state))
        mTipsView.showErrorText(getString(R.string.error_info_network_no, new Object[] { Integer.valueOf(state) }));
      else
        mTipsView.showErrorText(getString(R.string.error_info_json_parse, new Object[] { Integer.valueOf(state) }));
    }
  }

  public void onPageScrollStateChanged(int state)
  {
  }

  public void onPageScrolled(int position, float offset, int offsetPixels)
  {
    this.mNavView.onTabScrolled(position, offset);
    // Repeated overscroll past the first page closes the activity
    if ((position == 0) && (offset <= 0.0F) && (offsetPixels == 0)) {
      // Any other scroll position resets the count, so only seven such callbacks in a row reach
      // onBackPressed.
      this.times += 1;
      if (this.times >= 7)
      {
        onBackPressed();
      }
    }
    else
      this.times = 0;
  }

  public void onPageSelected(int index)
  {
    // A refused index leaves the tab host and mLastPosition unchanged.
    if (shouldSelectTab(index)) {
      TabWidget tabWidget = this.mTabHost.getTabWidget();
      int oldFocusability = tabWidget.getDescendantFocusability();
      // Block descendant focus while switching tabs so the tab widget does not steal focus
      tabWidget.setDescendantFocusability(393216);
      this.mTabHost.setCurrentTab(index);
      // Restores the focus mode saved before the switch.
      tabWidget.setDescendantFocusability(oldFocusability);
      this.mNavView.onTabSelected(index);

      this.mLastPosition = index;
      // Scrolls the strip so the newly selected tab is visible.
      this.mNavView.scrollCurrentTabIntoView();
      this.mNavView.onTabSelected(index);
    }
  }
}
