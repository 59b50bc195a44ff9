/*
 * Buys a one-gift list ('rose') through GiftSendPresenter against a JCE server whose BuyUseGift
 * reply carries a chosen error code. Listener callbacks are recorded as 'sent id' or 'failed
 * status' strings. Code 0 must give a sent result. -202 must give a failure plus a dialog whose
 * positive button starts MyWalletActivity. -1 must give a failure and no dialog. The Midas test
 * uses no server: with no WeChat account launchPay returns false, and with one it returns true and
 * delivers exactly one PAYRESULT_ERROR answer.
 */
package com.tencent.qqlivebroadcast.business.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.common.account.LoginSpConfig;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.business.personal.activity.MyWalletActivity;
import com.tencent.qqlivebroadcast.component.modelv2.PropertyGiftModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.BuyUseGiftResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;

import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Sending a gift: the server's answer reaches the listeners, a lack of diamonds (-202) offers the
 * wallet; paying for diamonds through Midas needs an account and comes back unpaid here.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftSendPresenterTest {

    /** The screen a gift is sent from. */
    public static class HostActivity extends BaseActivity {
    }

    /**
     * Written by the listener and read by sendGift's wait condition. JUnit builds a new test
     * instance for each test, so every test starts with an empty list.
     */
    private final List<String> results = new ArrayList<String>();

    /**
     * Stays null in the Midas test, which starts no server; stopServer checks for that.
     */
    private LocalJceServer server;

    // Listeners are held weakly by the app, as a screen holds its presenter; the test holds both.
    private final GiftSendPresenter presenter = new GiftSendPresenter();
    /**
     * Each callback becomes one string, so results.toString() can be compared whole, for example
     * "[sent rose]".
     */
    private final GiftSendListener listener = new GiftSendListener() {
        @Override
        public void onGiftSent(GiftItem item, List<RTDelta> deltas, String message) {
            results.add("sent " + item.id);
        }

        @Override
        public void onGiftFailed(int status, String message, GiftItem item) {
            results.add("failed " + status);
        }
    };

    @org.junit.After
    public void stopServer() {
        // The gift model outlives the test: a presenter still waiting must not hear the next test.
        PropertyGiftModel.getInstance().removeListener(presenter);
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Builds a host screen, adds the listener, and makes the server answer BuyUseGift with
     * serverErrCode and the one gift. It then sends and blocks until the listener has recorded a
     * result.
     */
    private Activity sendGift(int serverErrCode) throws Exception {
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        presenter.addListener(listener);
        GiftItem gift = new GiftItem();
        gift.id = "rose";
        ArrayList<GiftItem> gifts = new ArrayList<GiftItem>();
        gifts.add(gift);
        // The server's answer to the buy request, from a server on this machine.
        BuyUseGiftResponse response = new BuyUseGiftResponse();
        response.errCode = serverErrCode;
        response.giftItems = gifts;
        server = LocalJceServer.start().reply("BuyUseGift", response);
        presenter.sendGift(activity, 1, "room1", gifts, 1, 0, "actor1", 0, "1", null);
        // The wait condition is the listener's list rather than the server, so it covers the
        // presenter passing the answer on.
        LocalJceServer.await(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !results.isEmpty();
            }
        });
        return activity;
    }

    @Test
    public void sentGiftReachesTheListener() throws Exception {
        sendGift(0);
        assertEquals("[sent rose]", results.toString());
    }

    @Test
    public void lackOfDiamondsOffersTheWallet() throws Exception {
        Activity activity = sendGift(-202);
        assertEquals("[failed -202]", results.toString());
        // The latest dialog is the one shown during sendGift for the -202 answer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Finger.tap(dialog.findViewById(R.id.positive_button));
        assertEquals(MyWalletActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherFailuresOfferNoWallet() throws Exception {
        sendGift(-1);
        assertEquals("[failed -1]", results.toString());
        // Robolectric resets shown dialogs between tests, so null here means this test showed
        // none.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void midasPaymentNeedsAnAccountAndComesBackUnpaid() {
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        final List<APMidasResponse> answers = new ArrayList<APMidasResponse>();
        IAPMidasPayCallBack callback = new IAPMidasPayCallBack() {
            @Override
            public void MidasPayCallBack(APMidasResponse response) {
                answers.add(response);
            }

            @Override
            public void MidasPayNeedLogin() {
            }
        };
        // Cleared first so that the first launch runs without a WeChat account and must return
        // false.
        LoginSpConfig.getInstance().clearWXAccount2();
        assertFalse(MidasPayLauncher.launchPay(activity, "60", callback));

        // The finally block clears the account again so later tests start logged out even if this
        // assertion fails.
        TestAccount.keepWeChatLogin();
        try {
            assertTrue(MidasPayLauncher.launchPay(activity, "60", callback));
        } finally {
            LoginSpConfig.getInstance().clearWXAccount2();
        }
        // The main looper is run before the answers are counted, in case the pay answer is posted
        // to it.
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        assertEquals(APMidasResponse.PAYRESULT_ERROR, answers.get(0).resultCode);
    }
}
