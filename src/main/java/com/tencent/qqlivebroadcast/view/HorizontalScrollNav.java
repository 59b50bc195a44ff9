/*
 * A channel navigation bar. It inflates a layout holding a horizontally scrollable tab strip (a
 * MyTabWidget), search and message buttons, and an edit tip. updateChannels rebuilds the tabs of
 * an external TabHost from ChannelListItems when their ids or titles change. selectTab moves
 * MyTabWidget's indicator under the chosen tab and bolds that tab's title. scrollIndicator
 * computes the indicator's left edge and width as a stretch-and-slide between a tab and the next
 * one. scrollToCurrentTab scrolls the strip so the selected tab's neighbours are visible. Init
 * registers with MessageCenter so unread counts swap the message icon; unregisterMessages undoes
 * this. setTabHost must precede updateChannels, updateIndicator and strip scrolling, which use
 * tabHost directly.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import android.os.Handler;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.messages.manager.MessageCenter;
import com.tencent.qqlivebroadcast.business.messages.manager.MessageReceiveListener;
import com.tencent.qqlivebroadcast.business.messages.manager.UnreadCountListener;
import com.tencent.qqlivebroadcast.business.messages.model.Message2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelListItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.push.services.PushManager;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalScrollNav extends RelativeLayout implements MessageReceiveListener, ScrollListener {

    private final Handler handler = new Handler(Looper.getMainLooper());
    CustomHorizontalScrollView channelScroll;
    private MyTabWidget tabWidget;
    private TabHost tabHost;
    private View editTip;
    private View channelBar;
    private ImageView searchButton;
    private ImageView msgButton;
    private View rootView;

    /**
     * The last list applied to the TabHost, kept to detect whether a new list differs.
     */
    private List<ChannelListItem> channels = new ArrayList<ChannelListItem>();
    /**
     * Handed to each tab's holder when the holder's bindText returns true.
     */
    private ExtraMarkerC tabClickListener = new NavListenerImpl(this);
    private ImageView editButton;

    /**
     * True while the indicator sits between two tabs (non-zero offset). While it is true,
     * ensureIndicator leaves the indicator where scrollIndicator put it.
     */
    private boolean scrolling;

    ImageView leftLine;
    ImageView rightLine;

    // scroll task
    private final DeferredScrollTask navTask = new DeferredScrollTask(this);
    private int itemSpacing;

    public HorizontalScrollNav(Context context) {
        super(context);
        init(context, null);
    }

    public HorizontalScrollNav(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    String logTag = "HorizontalScrollNav";

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated views to this layout and returns this
        // view itself, so the lookups below search those children.
        rootView = inflater.inflate(R.layout.widget_horizontal_scroll_nav, this);
        tabWidget = (MyTabWidget) rootView.findViewById(android.R.id.tabs);
        tabWidget.setIndicatorVisible(true);

        rightLine = rootView.findViewById(R.id.channel_right_line);
        leftLine = rootView.findViewById(R.id.channel_left_line);

        channelScroll = rootView.findViewById(R.id.channel_list);
        editTip = rootView.findViewById(R.id.btn_edit_tip);
        editButton = rootView.findViewById(R.id.channel_edit_button);
        itemSpacing = DisplayUtils.dpToPx(context, 5);

        channelBar = rootView.findViewById(R.id.channel_bar_layout);

        searchButton = rootView.findViewById(R.id.channel_search);
        msgButton = rootView.findViewById(R.id.channel_msg);

        // Scrolls of the strip come back through onScrollChanged, which reselects the current tab.
        channelScroll.setScrollListener(this);

        // 消息监听器
        MessageCenter.getInstance().addCallback(this);
        // Starts a message load for the user without a listener of its own.
        MessageCenter.getInstance().loadMessagesForUser((UnreadCountListener) null);
        PushManager.onHomeEntered();
    }

    public void setTabHost(TabHost t) {
        if (t != null) {
            tabHost = t;
        }
    }

    public void setEditTipVisible(boolean b) {
        // editTip comes from the inflated layout; if it were missing, this call would throw.
        editTip.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public boolean updateChannels(ArrayList<ChannelListItem> items, boolean forceUpdate) {
        int itemCount = items.size();
        // A single channel is shown without the sliding indicator.
        if (itemCount == 1) {
            // 导航平铺效果
            tabWidget.setIndicatorVisible(false);
        } else {
            tabWidget.setIndicatorVisible(true);
        }
        // A change is a different size, or any position whose id or title differs. [A,B] against
        // [A,C] is a change, and so is the same items in another order.
        boolean changed = itemCount != channels.size();
        if (!changed) {
            for (int i = 0; i < itemCount; i++) {
                ChannelListItem oldItem = channels.get(i);
                ChannelListItem newItem = items.get(i);
                if (!TextUtils.equals(oldItem.id, newItem.id)
                        || !TextUtils.equals(oldItem.title, newItem.title)) {
                    changed = true;
                    break;
                }
            }
        }
        // forceUpdate rebuilds the tabs even when the lists match.
        changed = forceUpdate ? true : changed;
        if (changed) {
            // The change listener is detached so that resetting and clearing tabs fires no
            // callbacks. It is not set again here.
            tabHost.setOnTabChangedListener(null);
            tabHost.setCurrentTab(0);
            tabHost.clearAllTabs();
            Context ctx = BroadcastApplication.getAppContext();
            LayoutInflater inflater = LayoutInflater.from(ctx);
            channels.clear();

            itemCount = items.size();
            if (itemCount == 1 && tabWidget != null) {
                // 导航平铺效果
                tabWidget.setIndicatorVisible(false);
            }
            for (int i = 0; i < itemCount; i++) {
                ChannelListItem item = items.get(i);
                channels.add(item);
                // The tab tag is the channel id, so two items with the same id produce tabs with
                // the same tag.
                TabHost.TabSpec spec = tabHost.newTabSpec(item.id);

                View indicator = inflater.inflate(R.layout.ona_recommend_tab_indicator,
                        tabHost.getTabWidget(), false);
                RelativeLayout rl = indicator.findViewById(R.id.rl_ona_tab);
                // Only the first tab gets a 7dp right margin; the others keep the layout's own
                // parameters.
                if (i == 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    int left = CommonUtils.dp2px(BroadcastApplication.getAppContext(), 0f);
                    int top = CommonUtils.dp2px(BroadcastApplication.getAppContext(), 0f);
                    int right = CommonUtils.dp2px(BroadcastApplication.getAppContext(), 7f);
                    int bottom = CommonUtils.dp2px(BroadcastApplication.getAppContext(), 0f);
                    params.setMargins(left, top, right, bottom);
                    rl.setLayoutParams(params);
                }

                ItemViewHolder holder = new ItemViewHolder();
                holder.textView = (TextView) indicator.findViewById(R.id.title);
                holder.progressBar = (RoundProgressBar) indicator.findViewById(R.id.r_progress_bar);
                // The click callback is attached only when the holder reports that binding
                // succeeded.
                if (holder.bindText(item.title, item.id)) {
                    holder.callback = tabClickListener;
                }
                // With a single channel the title is forced to opaque black.
                if (itemCount == 1) {
                    // 导航平铺效果
                    holder.setTextColor(0xFF000000);
                }
                // The holder stored as the tag is what updateTabStyles later reads to bold or
                // unbold the title.
                indicator.setTag(holder);
                spec.setIndicator(indicator);
                spec.setContent(new TabContentFactory(ctx));
                tabHost.addTab(spec);
            }
        }
        // True exactly when the tabs were rebuilt.
        return changed;
    }

    public void setSearchClickListener(View.OnClickListener listener) {
        if (searchButton != null) {
            searchButton.setOnClickListener(listener);
        }
    }

    public void setMsgClickListener(View.OnClickListener listener) {
        if (msgButton != null) {
            msgButton.setOnClickListener(listener);
        }
    }

    public void selectTab(int selected) {
        // The indicator is placed first, then the titles are restyled. The two tasks are posted to
        // the strip's content view, so they run later on that view's queue, not during this call.
        ensureIndicator(selected);
        updateTabStyles(selected);
        scrollToStart();
        scrollToEnd();
    }

    private void updateTabStyles(int selected) {
        final TabWidget tabWidget = tabHost == null ? null : tabHost.getTabWidget();
        if (tabWidget == null) {
            return;
        }

        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            View tabView = tabWidget.getChildAt(i);
            final Object tag = tabView.getTag();
            // Only the tab at the selected index is bold; every other tab holding a holder is set
            // to normal weight.
            if (tag != null && tag instanceof ItemViewHolder) {
                ((ItemViewHolder) tag).textView.setTypeface(null,
                        (i == selected) ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    public void scrollToStart() {
        View content = channelScroll.getChildAt(0);
        if (content != null) {
            content.post(new RefreshRightLineTask(this, content));
        }
    }

    public void scrollToEnd() {
        View content = channelScroll.getChildAt(0);
        if (content != null) {
            content.post(new HideNavTask(this));
        }
    }

    private void ensureIndicator(int selected) {
        // During a swipe the indicator already tracks the offset, so it is only snapped to the
        // selected tab when no transition is in progress.
        if (!scrolling) {
            scrollIndicator(selected, 0f);
        }
    }

    @Override
    public void onMessagesReceived(List<Message2> msgList) {

    }

    @Override
    public void onUnreadChanged(int unreadCount) {
        if (unreadCount == 0) {
            msgButton.setImageResource(R.drawable.msg_readed_icon_black);
        } else {
            msgButton.setImageResource(R.drawable.msg_unread_icon_black);
        }
    }

    public void unregisterMessages() {
        // 消息监听器
        MessageCenter.getInstance().removeCallback(this);
    }

    /**
     * Positions MyTabWidget's indicator for a tab index and a 0..1 swipe offset toward the next
     * tab. A negative position does nothing.
     */
    final void scrollIndicator(int position, float offset) {
        if (position >= 0) {
            final TabWidget tabWidget = tabHost.getTabWidget();
            float threshold = 0.001f;
            // Offsets below 0.001 snap to 0. Offsets above 0.999 move to the next tab with offset
            // 0, unless the tab is already the last one.
            if (offset < 0.001) {
                offset = 0.0f;
            } else if (offset > (1.0f - threshold)) {
                if (position < (tabWidget.getTabCount() - 1)) {
                    position++;
                    offset = 0.0f;
                }
            }
            View selectedTabView = tabWidget.getChildTabViewAt(position);

            if (selectedTabView != null) {
                final int tabWidth = selectedTabView.getWidth();
                // A zero width means layout has not happened yet; the indicator is left unchanged.
                if (tabWidth == 0) {
                    // selectedTab not Laidout yet
                    return;
                }

                int currentLeftPadding = selectedTabView.getLeft();
                int nextTabWidth = 0;
                int indicatorWidthDiff = 0;
                if ((position + 1) < tabWidget.getTabCount()) {
                    View nextTab = tabWidget.getChildTabViewAt(position + 1);
                    nextTabWidth = nextTab.getWidth();
                    int nextLeftPadding = nextTab.getLeft();
                    // The gap between this tab's right edge and the next tab's left edge, or 0 for
                    // the last tab.
                    indicatorWidthDiff = nextLeftPadding - selectedTabView.getRight();
                }

                float indicatorWidthDelta = 6.0f;
                // The indicator is 6dp narrower than its tab and centred in it. If 6dp is 18px, a
                // 100px tab gets an 82px indicator inset 9px on each side.
                int indicatorWidth = tabWidth - DisplayUtils.dpToPxFromApp(indicatorWidthDelta);
                // padding is how far the indicator moves to reach the next tab; paddingDiff is how
                // much it stretches mid-swipe. With two 100px tabs and a 10px gap, padding = 100 +
                // 10 = 110 and paddingDiff = 10 + 9 = 19.
                int padding = (tabWidth + nextTabWidth) / 2;
                padding += indicatorWidthDiff;
                int paddingDiff = indicatorWidthDiff + (tabWidth - indicatorWidth) / 2;

                int leftPadding = currentLeftPadding;
                leftPadding += (tabWidth - indicatorWidth) / 2;
                int sumWidth;
                float stopFactor = 0.33333334f;
                // The swipe has three thirds. In the first third the width grows from 82 to 101
                // with the left edge fixed. In the middle third the left edge slides at width 101.
                // In the last third the width shrinks back to 82 while the left edge continues. At
                // offset 1 the left edge is 110 further, at the next tab's inset.
                if (offset >= (1.0f - stopFactor)) {
                    sumWidth = (int) (paddingDiff * ((1.0f - offset) * 3.0f)) + indicatorWidth;
                    leftPadding += padding + indicatorWidth - sumWidth;
                } else if (offset <= stopFactor) {
                    sumWidth = (int) (paddingDiff * (3.0f * offset)) + indicatorWidth;
                } else {
                    sumWidth = paddingDiff + indicatorWidth;
                    // Example: at offset 0.5 the shift is (110 + 82 - 101) * (0.5 - 1/3) / (1/3) =
                    // 91 * 0.5, which gives 45px.
                    leftPadding += (int) ((padding + indicatorWidth - sumWidth) * (offset - stopFactor) / (1.0f - stopFactor * 2.0f));
                }

                // The local tabWidget is the TabHost's widget and is used only for geometry. The
                // result goes to the MyTabWidget field, which draws the indicator.
                this.tabWidget.setIndicatorPosition(leftPadding, sumWidth);
                scrolling = (offset != 0.0f);
            }
        }
    }

    /**
     * Computes a horizontal scroll delta for the strip. For the first tab, the delta returns the
     * strip to scroll 0. For the last tab, it aligns the content's right edge with the viewport's
     * right edge. Otherwise it reveals the previous tab's left edge, or failing that the next
     * tab's right edge. Examples: scrollX 300 with the left neighbour at 250 gives -50. Width 400,
     * scrollX 0 and the right neighbour ending at 450 gives +50.
     */
    public void scrollToCurrentTab(boolean isSmooth) {
        if (tabHost == null) {
            return;
        }
        View selectedTabView = tabHost.getCurrentTabView();
        TabWidget tabWidget = tabHost.getTabWidget();

        if (selectedTabView == null || tabWidget == null) {
            return;
        }

        int selectedIndex = tabHost.getCurrentTab();

        int scrollBy = 0;
        if (selectedIndex == 0) {
            int currentScrollx = channelScroll.getScrollX();
            scrollBy = -currentScrollx;
        } else {
            if (selectedIndex == (tabWidget.getChildCount() - 1)) {
                View lastView = channelScroll.getChildAt(0);
                scrollBy = lastView.getRight() - channelScroll.getScrollX()
                        - channelScroll.getWidth();
                Logger.logDebug(logTag, "showFocusedTab, the last item scrollBy =" + scrollBy);
            } else {
                final View rightView = tabWidget.getChildTabViewAt(selectedIndex + 1);
                final View leftView = tabWidget.getChildTabViewAt(selectedIndex - 1);

                int currentScrollx = channelScroll.getScrollX();

                StringBuilder sb = new StringBuilder();
                sb.append("currentScrollx=").append(currentScrollx);
                if (leftView != null) {
                    sb.append(" leftView.getLeft()=").append(leftView.getLeft());
                }
                if (rightView != null) {
                    sb.append(" rightView.getRight()=").append(rightView.getRight());
                }
                Logger.logDebug(logTag, sb.toString());
                if (leftView != null && currentScrollx > leftView.getLeft()) {
                    scrollBy = leftView.getLeft() - currentScrollx;
                } else if (rightView != null
                        && channelScroll.getWidth() + currentScrollx < rightView.getRight()) {
                    scrollBy = rightView.getRight() - currentScrollx
                            - channelScroll.getWidth();
                }
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.setLength(0);
        sb.append("selectedIndex=").append(selectedIndex);
        sb.append(" scrollBy=").append(scrollBy);
        sb.append(" smoothScroll=").append(isSmooth);
        Logger.logDebug(logTag, sb.toString());
        // A zero delta means the neighbours are already visible, so no scroll is issued.
        if (scrollBy != 0) {
            if (isSmooth)
                channelScroll.smoothScrollHorizontal(scrollBy);
            else
                channelScroll.scrollBy(scrollBy, 0);
        }
    }

    public void showFocusedTab() {
        // Jumps without animation.
        scrollToCurrentTab(false);
    }

    public void updateIndicator(int position, float positionOffset){
        View selectedTabView = tabHost.getCurrentTabView();
        // Does nothing until the TabHost has a current tab view.
        if (selectedTabView != null) {
            scrollIndicator(position, positionOffset);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Any scroll of the strip reselects the current tab, which re-places the indicator,
        // restyles the titles and posts both tasks again.
        if (tabHost.getTabWidget().getTabCount() > 0) {
            int selected = tabHost.getCurrentTab();
            selectTab(selected);
        }
    }
}
