package com.goodow.realtime.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChannelBusTest {

    @Test
    public void deliversToMatchingSubscriptionsOnTheMainThread() {
        final List<String> received = new ArrayList<String>();
        com.goodow.realtime.channel.c.a bus = com.goodow.realtime.channel.c.a.a();
        bus.b("logReport/#", new ChannelHandler<ChannelMessage>() {
            @Override
            public void handleChannelMessage(ChannelMessage message) {
                received.add(message.d() + "=" + message.a());
            }
        });

        bus.a("logReport/user_engagement", Collections.singletonMap("fps", 60));
        bus.a("views/home", "ignored");
        assertEquals(0, received.size());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("logReport/user_engagement={fps=60}"), received);
    }
}
