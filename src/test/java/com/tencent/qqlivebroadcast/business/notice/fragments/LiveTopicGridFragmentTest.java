/*
 * Opens the notice form by launching LiveContainerActivity with AIM_TO set to 1, finds
 * NoticeSetFragment by its tag, taps the form's topic row and finds the LiveTopicGridFragment that
 * appears. A LocalJceServer answers the hot-topic request, and in the second test the search
 * request too, so the picker's lists fill from TopicInfo values made in the test. The tests then
 * tap a hot topic and check the form's topic text, or type into the search field and check which
 * topic names are on screen.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.MainLooper;
import com.tencent.qqlivebroadcast.base.ShownTexts;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.bean.ResultCode;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.AllHotTopicResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SmartMatchTopicResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;
import com.tencent.qqlivebroadcast.main.LiveContainerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The notice form's topic row opens the topic picker; a tapped hot topic becomes the form's topic, and a
 * search shows only its results.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTopicGridFragmentTest {
    private LocalJceServer server;

    /**
     * Runs after every test whatever its outcome, so each test can start a server of its own.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aTappedHotTopicBecomesTheNoticesTopic() throws Exception {
        ArrayList<TopicInfo> hot = new ArrayList<TopicInfo>();
        // Topic 42, Cats, is the only hot topic, and its name is what the form must show after the
        // tap.
        hot.add(new TopicInfo(42, "Cats"));
        // The second list, which the other test fills, is empty here, so the hot list holds the
        // only row to tap.
        server = LocalJceServer.start().reply("AllHotTopic", new AllHotTopicResponse(hot, new ArrayList<TopicInfo>(), new ResultCode()));
        LiveContainerActivity activity = Robolectric.buildActivity(LiveContainerActivity.class,
                new Intent().putExtra("AIM_TO", 1)).setup().get();
        // Runs queued main-thread work so the form fragment is attached before it is looked up by
        // its tag.
        ShadowLooper.idleMainLooper();
        NoticeSetFragment form = (NoticeSetFragment) activity.getSupportFragmentManager().findFragmentByTag("NoticeSetFragment");
        LiveTopicGridFragment picker = openPicker(activity, form);
        final ListView hotList = (ListView) picker.getView().findViewById(R.id.live_topic_list_view);
        // Each poll advances the main looper by 50 ms so the response reaches the list and the
        // list lays out its rows; the wait ends once one row exists.
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                return hotList.getChildCount() > 0;
            }
        });
        // Row children exist only after layout, hence the wait above; the tap goes to the left
        // item view of row zero.
        Finger.tap(hotList.getChildAt(0).findViewById(R.id.tv_topic_left_item));
        ShadowLooper.idleMainLooper();
        // The form shows the chosen topic in the view tagged tvSelectTag.
        assertEquals("Cats", ((TextView) form.getView().findViewWithTag("tvSelectTag")).getText().toString());
    }

    /** The notice form's topic row opens the picker. */
    private static LiveTopicGridFragment openPicker(LiveContainerActivity activity, NoticeSetFragment form) {
        // Taps the topic row, then idles the main looper so the picker is attached before the
        // manager's fragments are scanned.
        Finger.tap(form.getView().findViewById(R.id.ll_notice_topic));
        ShadowLooper.idleMainLooper();
        LiveTopicGridFragment picker = null;
        // Keeps the last LiveTopicGridFragment found and returns null if there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveTopicGridFragment) {
                picker = (LiveTopicGridFragment) f;
            }
        }
        return picker;
    }

    @Test
    public void aSearchShowsOnlyItsResultsAndAnEmptyQueryTheListsAgain() throws Exception {
        ArrayList<TopicInfo> hot = new ArrayList<TopicInfo>();
        hot.add(new TopicInfo(42, "Cats"));
        ArrayList<TopicInfo> recent = new ArrayList<TopicInfo>();
        recent.add(new TopicInfo(43, "Dogs"));
        ArrayList<TopicInfo> found = new ArrayList<TopicInfo>();
        found.add(new TopicInfo(2, "Cooking"));
        // Cats, Dogs and Cooking come from three separate lists, so each assertion can tell which
        // list is on screen.
        server = LocalJceServer.start().reply("AllHotTopic", new AllHotTopicResponse(hot, recent, new ResultCode()))
                .reply("SmartMatchTopic", new SmartMatchTopicResponse(found, new ResultCode()));
        LiveContainerActivity activity = Robolectric.buildActivity(LiveContainerActivity.class,
                new Intent().putExtra("AIM_TO", 1)).setup().get();
        ShadowLooper.idleMainLooper();
        final View picker = openPicker(activity,
                (NoticeSetFragment) activity.getSupportFragmentManager().findFragmentByTag("NoticeSetFragment")).getView();
        final EditText search = (EditText) picker.findViewWithTag("etLiveTopicSearchEdit");
        // Waits until the search field has a width and Dogs from the second list is shown, so the
        // picker has filled its lists before any typing.
        LocalJceServer.await(() -> search.getWidth() > 0 && ShownTexts.shown(picker, "Dogs") != null);

        // a touch on the field focuses it, then the user types
        Finger.tap(search);
        // Focus is also set directly, so the field has it before the text changes.
        search.requestFocus();
        // Typing "cook" starts a search; the server answers with Cooking, and neither Cats nor
        // Dogs may stay on screen.
        search.setText("cook");
        LocalJceServer.await(() -> ShownTexts.shown(picker, "Cooking") != null);
        assertNull(ShownTexts.shown(picker, "Cats"));
        assertNull(ShownTexts.shown(picker, "Dogs"));

        // Clearing the query brings the lists back: the test runs only main-thread work until Cats
        // shows, and the search result must then be gone.
        search.setText("");
        MainLooper.runUntil(() -> ShownTexts.shown(picker, "Cats") != null);
        assertNull(ShownTexts.shown(picker, "Cooking"));
    }
}
