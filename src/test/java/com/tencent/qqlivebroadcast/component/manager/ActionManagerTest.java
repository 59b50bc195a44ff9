package com.tencent.qqlivebroadcast.component.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.qqlivebroadcast.business.topic.activity.HotTopicDetailActivity;
import com.tencent.qqlivebroadcast.component.webPage.activity.BaseJsApiWebActivity;
import com.tencent.qqlivebroadcast.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * An action URL opens the screen its view name names, once the main looper runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionManagerTest {

    private static Intent run(String url) {
        Application app = RuntimeEnvironment.getApplication();
        ActionManager.doAction(url, app);
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void actionUrlOpensTheNamedScreenWithTheUrl() {
        String url = "txlive://views/TopicDetailView?topicId=5&title=music";
        Intent intent = run(url);

        assertEquals(HotTopicDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("actionUrl"));
        // Started from the application, so in a new task.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The home views all open the home screen, brought forward over the screens above it.
        Intent home = run("txlive://views/localrecord");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        Intent web = run("txlive://views/WebView?url=http%3A%2F%2Flocalhost%2Fa.html");
        assertEquals(BaseJsApiWebActivity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void incompleteOrUnknownActionsOpenNothing() {
        // A channel data view needs its id and title.
        assertNull(run("txlive://views/ChannelDataView?title=news"));
        // Unknown prefixes and views are only logged.
        assertNull(run("http://localhost/page"));
        assertNull(run("txlive://views/NoSuchView"));
    }

    @Test
    public void upFinishesTheCallingActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionManager.doAction("txlive://action/up", activity);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
