/*
 * Each test queues replies on a LocalJceServer by request name, builds HomeActivity, taps through
 * Finger, and waits through LocalJceServer.await until the screen reaches the expected state.
 * setUp keeps a logged-in account and starts the server. tearDown destroys any built activity
 * before stopping the server, so replies from one test do not reach the next. Helpers open the
 * Mine tab for a given user, find a started screen among the queued intents, locate the reds
 * fragment through nested fragment managers, and build pages of channel data.
 */
package com.tencent.qqlivebroadcast.main;

import static com.tencent.qqlivebroadcast.base.ShownTexts.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.MainLooper;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.business.personal.activity.SettingActivity;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.activity.DeviceDetectActivity;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelDataResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelListItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelListResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveStartPageButton;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveStartViewResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveTopicItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserBasicInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserFeature;
import com.tencent.qqlivebroadcast.main.fragment.NetworkRedsFragment;
import com.tencent.qqlivebroadcast.member.livestart.LiveStartManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Home's tabs with a kept account: the start-live button opens the server's menu of ways to go
 * live, the "我的" tab shows the account, with a title bar that starts see-through, or the network
 * error when it is answered while the network is still connecting, and a pull-up on the reds channel
 * shows its next page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private LocalJceServer server;
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestAccount.keepWeChatLogin();
        server = LocalJceServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** The class of the next screen the page started, skipping any others. */
    private static String nextScreen(HomeActivity home, Class<?> wanted) {
        // Each call consumes intents from the started queue, so skipped screens are gone for later
        // calls. The method returns null once the queue is empty.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(wanted.getName())) {
                return wanted.getName();
            }
        }
        return null;
    }

    @Test
    public void startLiveMenuButtonGoesOnToTheDeviceCheck() throws Exception {
        LiveStartPageButton button = new LiveStartPageButton();
        button.title = "Go live";
        button.type = 1;
        button.action = new Action();
        // The action URL of this button decides where the menu item leads. The test expects the
        // device check screen.
        button.action.url = "txlive://views/BroadcastView?previewInfo.destination=1";
        LiveStartViewResponse start = new LiveStartViewResponse();
        start.type = 3;
        start.pageButtons = new ArrayList<LiveStartPageButton>();
        start.pageButtons.add(button);
        // The start page request is answered with this response.
        server.reply("LiveStartView", start);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity home = controller.get();

        // A tap asks the server for the start page; once it has answered, a tap opens the menu.
        Finger.tap(home.findViewById(R.id.radio_live));
        // The second tap only opens the menu after this wait, which sees the manager holding the
        // server's type.
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 3 is the type set on the response above, so reaching it shows the answer was
                // taken.
                return LiveStartManager.getInstance().getType() == 3;
            }
        });
        Finger.tap(home.findViewById(R.id.radio_live));
        // The menu title lives inside rlStartRecordPrepareLayout, whose items come from the
        // server's pageButtons.
        final TextView title = (TextView) home.rlStartRecordPrepareLayout.findViewById(R.id.tv_menu_title);
        assertEquals("Go live", title.getText().toString());
        // the tap lands on the menu item that holds the title; the menu opens in an animation
        View item = title;
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        final View menuItem = item;
        // A height above zero means the menu item has been laid out after the opening animation,
        // so the tap can land on it.
        MainLooper.runUntil(() -> menuItem.isShown() && menuItem.getHeight() > 0);

        Finger.tap(menuItem);
        ShadowLooper.idleMainLooper();
        assertEquals(DeviceDetectActivity.class.getName(), nextScreen(home, DeviceDetectActivity.class));
    }

    @Test
    public void mineTabShowsTheAccountAndItsSettingsTheVersion() throws Exception {
        ActorInfo me = new ActorInfo();
        me.userinfo.actorName = "Ann";
        me.userinfo.account = new Account(0, "1234");
        // Only a name and an account are set. openMineTabOf returns once the name shows.
        final HomeActivity home = openMineTabOf(me);
        // The title bar shows only as the page scrolls up.
        assertEquals(0, home.findViewById(R.id.rl_title_bar).getBackground().getAlpha());

        Finger.tap(home.findViewById(R.id.rl_my_settings));
        assertEquals(SettingActivity.class.getName(), nextScreen(home, SettingActivity.class));
        // Robolectric does not start the next activity itself, so the settings screen is built
        // directly to read its version text.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.0.1", ((TextView) settings.findViewById(R.id.textview_versioncontent)).getText().toString());
    }

    @Test
    public void aMatchAnchorsPopularityTapWithoutActivityInfoKeepsTheTab() throws Exception {
        ActorInfo me = new ActorInfo();
        me.userinfo.actorName = "Ann";
        me.userinfo.account = new Account(0, "1234");
        // userPageUIStyle 1 and renqiShowFlag 1 select the layout whose first column is tapped
        // below, while the null activityInfo leaves that tap no action to run.
        me.userinfo.userPageUIStyle = 1;
        me.userinfo.activityInfo = null;
        me.userinfo.userFeature = new UserFeature();
        me.userinfo.userFeature.renqiShowFlag = 1;
        final HomeActivity home = openMineTabOf(me);
        // The match layout's popularity column runs the activity's action, which this anchor lacks.
        Finger.tap(home.findViewById(R.id.rl_frist_column));
        // The account name still showing means the Mine tab is still on screen after the tap.
        assertTrue(home.findViewById(R.id.textview_accountname).isShown());
    }

    @Test
    public void mineTabLoadedWhileTheNetworkIsNotConnectedShowsTheNetworkError() throws Exception {
        UserBasicInfoResponse info = new UserBasicInfoResponse();
        info.actorInfo = new ActorInfo();
        info.actorInfo.userinfo.account = new Account(0, "1234");
        server.reply("UserBasicInfo", info);
        // A network that is there but still connecting: the request goes out and is answered.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // CONNECTING with the available flag set: a network exists, but it is not yet connected.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity home = controller.get();

        Finger.tap(home.findViewById(R.id.radio_setting));
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the page's own tips, over its scroll view
                View page = home.findViewById(R.id.sroll_personmain);
                // page stays null until the Mine tab is inflated. The lookup starts from its
                // parent so that a tip_view elsewhere in home is not matched.
                return page != null && shownTexts(((View) page.getParent()).findViewById(R.id.tip_view), new ArrayList<String>())
                        .contains(home.getString(R.string.network_unavailable));
            }
        });
    }

    @Test
    public void aPullUpOnTheRedsChannelShowsItsNextPage() throws Exception {
        ChannelListItem reds = new ChannelListItem();
        reds.title = "Reds";
        // This single channel is the reds channel. Its fragment is later found by type, not by
        // this id.
        reds.id = "2003";
        reds.action = new Action();
        ArrayList<ChannelListItem> channels = new ArrayList<ChannelListItem>();
        channels.add(reds);
        server.reply("ChannelList", new ChannelListResponse(0, 1, channels, null));
        // Two pages are queued for ChannelData. The test expects the first one before the pull-up
        // and the page with Dogs after it.
        server.reply("ChannelData", page(true, "Cats", "Birds", "Fish"), page(false, "Dogs"));
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity home = controller.get();

        final View list = home.findViewById(R.id.channel_listview);
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Cats shows once the first page is bound.
                return shownTexts(list, new ArrayList<String>()).contains("Cats");
            }
        });

        // What the list tells its listener when a pull-up at its bottom is let go; this layout
        // has no footer mode set, so no drag reaches it here.
        redsFragment(home.getSupportFragmentManager().getFragments()).onScrollEnd();
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownTexts(list, new ArrayList<String>()).contains("Dogs");
            }
        });
    }

    private static NetworkRedsFragment redsFragment(List<Fragment> fragments) {
        // Depth-first over each fragment and then its child fragments. The first
        // NetworkRedsFragment found is returned, or null if there is none.
        for (Fragment f : fragments) {
            NetworkRedsFragment found = f instanceof NetworkRedsFragment ? (NetworkRedsFragment) f
                    : redsFragment(f.getChildFragmentManager().getFragments());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A page of topic lines; while more pages follow, the grid shows whole rows of three. */
    private static ChannelDataResponse page(boolean hasNext, String... topics) {
        ArrayList<TemplateLine> data = new ArrayList<TemplateLine>();
        for (String topic : topics) {
            LiveTopicItem item = new LiveTopicItem(new TopicInfo(1, topic), 7, new Action());
            // Each topic becomes a LiveTopicItem serialised into a TemplateItem. The topic string
            // fills both of the line's first two fields.
            data.add(new TemplateLine(topic, topic, new TemplateItem(9, item.toByteArray(), null), 0));
        }
        // hasNext is what the pull-up depends on: the first page sets it and the second does not.
        return new ChannelDataResponse(0, hasNext, "next", data, "", "", (byte) 0, 0, null);
    }

    /** Opens home with the server answering the user's info with `me` (named Ann), then its Mine tab, once it shows the name. */
    private HomeActivity openMineTabOf(ActorInfo me) throws Exception {
        UserBasicInfoResponse info = new UserBasicInfoResponse();
        info.actorInfo = me;
        // The user info request is answered with the given user.
        server.reply("UserBasicInfo", info);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity home = controller.get();

        Finger.tap(home.findViewById(R.id.radio_setting));
        // The wait is on the account name, not on the tab, so callers get home with the server's
        // user info already applied.
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View name = home.findViewById(R.id.textview_accountname);
                return name != null && "Ann".equals(((TextView) name).getText().toString());
            }
        });
        return home;
    }
}
