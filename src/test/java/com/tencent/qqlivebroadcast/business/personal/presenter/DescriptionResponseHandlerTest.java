/*
 * Checks how DescriptionResponseHandler turns HTTP results into calls on a
 * ModifyDescriptionPresenter's listener, which records each call in calls as "failed" or "show:"
 * plus the text. A reply wrapped as QZOutputJson=…; with ret 0 and a config description must show
 * that description. A non-zero ret, a config without a description, non-JSON text, a null body and
 * an HTTP failure must each give exactly one failure.
 */
package com.tencent.qqlivebroadcast.business.personal.presenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DescriptionResponseHandlerTest {

    private final List<String> calls = new ArrayList<String>();

    private DescriptionResponseHandler handler() {
        ModifyDescriptionPresenter presenter = new ModifyDescriptionPresenter();
        presenter.setListener(new DescriptionCallback() {
            @Override
            public void onLoadFailed() {
                calls.add("failed");
            }

            @Override
            public void showDescription(String str) {
                calls.add("show:" + str);
            }
        });
        return new DescriptionResponseHandler(presenter);
    }

    @Test
    public void wrappedReplyShowsTheDescription() {
        handler().onSuccess(200, null, "QZOutputJson={\"ret\":0,\"config\":{\"description\":\"hello\"}};".getBytes());
        assertEquals("[show:hello]", calls.toString());
    }

    @Test
    public void everyBadReplyEndsInOneFailure() {
        DescriptionResponseHandler handler = handler();
        handler.onSuccess(200, null, "{\"ret\":-3}".getBytes());
        handler.onSuccess(200, null, "{\"ret\":0,\"config\":{}}".getBytes());
        handler.onSuccess(200, null, "not json".getBytes());
        handler.onSuccess(200, null, null);
        handler.onFailure(500, null, null, new RuntimeException());
        assertEquals("[failed, failed, failed, failed, failed]", calls.toString());
    }
}
