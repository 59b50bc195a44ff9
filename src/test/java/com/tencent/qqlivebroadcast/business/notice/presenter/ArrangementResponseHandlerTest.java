/*
 * Feeds ArrangementResponseHandler raw HTTP replies and records, in order, which listener method
 * of ShareArrangementPresenter each one ends in. Only a retcode of 0 together with data.status 2
 * counts as ready. Another status, a nonzero retcode, a data value that is not an object, bytes
 * that are not JSON, and a transport failure each give exactly one failed call.
 */
package com.tencent.qqlivebroadcast.business.notice.presenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArrangementResponseHandlerTest {

    /**
     * JUnit creates a new instance for every test, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<String>();

    private ArrangementResponseHandler handler() {
        ShareArrangementPresenter presenter = new ShareArrangementPresenter();
        presenter.setListener(new ArrangementListener() {
            @Override
            public void onArrangementReady() {
                calls.add("ready");
            }

            @Override
            public void onArrangementFailed() {
                calls.add("failed");
            }
        });
        // The handler reports through the presenter it wraps, so the listener must be set before
        // the handler gets a reply.
        return new ArrangementResponseHandler(presenter);
    }

    @Test
    public void arrangedLiveIsReady() {
        handler().onSuccess(200, null, "{\"retcode\":0,\"data\":{\"status\":2}}".getBytes());
        assertEquals("[ready]", calls.toString());
    }

    @Test
    public void everyOtherReplyEndsInOneFailure() {
        ArrangementResponseHandler handler = handler();
        handler.onSuccess(200, null, "{\"retcode\":0,\"data\":{\"status\":1}}".getBytes());
        handler.onSuccess(200, null, "{\"retcode\":-1,\"data\":{\"status\":2}}".getBytes());
        handler.onSuccess(200, null, "{\"retcode\":0,\"data\":\"x\"}".getBytes());
        handler.onSuccess(200, null, "not json".getBytes());
        handler.onFailure(500, null, null, new RuntimeException());
        assertEquals("[failed, failed, failed, failed, failed]", calls.toString());
    }
}
