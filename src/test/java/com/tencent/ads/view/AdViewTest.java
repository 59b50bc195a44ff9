/*
 * Drives AdView end to end under Robolectric. Each test builds an AdView, gives it a Player
 * listener and asks for an ad from the server that AdServerStandIn.get returns. It then polls,
 * through await, for the listener fields or server hit counts that the view's work changes. The
 * main looper is idled inside every wait, so work posted to the main thread runs while the test
 * thread sleeps. Server hit counts are only ever checked as a difference from a snapshot, so
 * requests made earlier in the run do not affect the checks.
 */
package com.tencent.ads.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.server.AdServerStandIn;
import com.tencent.ads.utility.AdAudioRecorder;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.tad.service.dsr.DsrManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A player's loading ad through AdView against the stand-in ad server: loaded, shown with its
 * countdown, muted, reported, its landing page opened, and skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdViewTest {

    /** The player's side, as a host of the SDK hands it in. */
    private static class Player implements AdListener {
        /**
         * Volatile, so values written by listener callbacks are seen by the test thread that polls
         * them in await.
         */
        volatile AdVideoItem[] items;
        volatile ErrorCode error;
        /**
         * The test stores this and the view reads it back through reportPlayPosition; it stays 0
         * until the first test sets 1000.
         */
        volatile int position;
        volatile boolean skipped;
        volatile boolean landing;

        public void onReceiveAd(AdVideoItem[] items, int adType) {
            this.items = items;
        }

        public void onGetTickerInfoList(List<AdTickerInfo> tickerInfoList) {
        }

        /**
         * A non-null error ends each load wait early; the empty-order test expects code 101 here.
         */
        public void onFailed(ErrorCode errorCode) {
            error = errorCode;
        }

        public void onReceiveAdSelector(int adType) {
        }

        /**
         * Returns whatever the test last stored, so the test, not a real player, sets how far the
         * ad has played.
         */
        public int reportPlayPosition() {
            return position;
        }

        public int getDevice() {
            return 1;
        }

        /**
         * Both the detail-button tap and the voice recognition are expected to end here before the
         * landing page starts.
         */
        public void onLandingViewWillPresent() {
            landing = true;
        }

        public void onSkipAdClicked() {
        }

        /**
         * The skip tap is expected to arrive here rather than in onSkipAdClicked, which records
         * nothing.
         */
        public void onForceSkipAd() {
            skipped = true;
        }

        public void onWarnerTipClick() {
        }

        public void onReturnClicked() {
        }

        public void onSeekAd(int time) {
        }

        public void onPauseApplied() {
        }

        public void onResumeApplied() {
        }

        public void onIvbDestoryed() {
        }
    }

    /**
     * Checks done up to 250 times, idling the main looper and sleeping 20 ms after each false
     * answer, so it gives up after about 5 s of sleep without failing itself; the assertions after
     * it report a timeout. The last idle runs work posted just as the condition turned true.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadingAdIsShownCountedDownReportedAndSkipped() throws Exception {
        final AdServerStandIn server = AdServerStandIn.get(RuntimeEnvironment.getApplication());
        // setup takes the activity from creation to resumed, giving it a window that the player
        // view and the ad are shown in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout playerView = new FrameLayout(activity);
        activity.setContentView(playerView);
        final Player player = new Player();
        final AdView adView = new AdView(activity);
        adView.setAdListener(player);

        adView.loadAd(new AdRequest(AdServerStandIn.VID_ROLL, "c1", AdView.TYPE_LOADING));
        // Waits for either outcome, so a failed load ends the wait at once and fails on the
        // assertNull below instead of timing out.
        await(() -> player.items != null || player.error != null);
        assertNull(player.error);
        assertEquals(1, player.items.length);
        // The single item's first URL must point at the video path on the same server.
        assertEquals(server.url("/video/adv2.mp4"), player.items[0].getUrlList().get(0));

        // Shown over the player, counting down the 15 s ad as it plays; its exposure is reported.
        adView.attachTo(playerView);
        // Counted from this snapshot, so only the exposure made for this showing is checked.
        final int exposures = server.hits("/exp");
        player.position = 1000;
        // Both the exposure request and the detail flag are needed; either one alone keeps the
        // wait going.
        await(() -> server.hits("/exp") > exposures && adView.detailShowed);
        assertSame(playerView, adView.getParent());
        assertTrue(adView.mCountDownUI.isShown());
        assertEquals(exposures + 1, server.hits("/exp"));

        // The volume button mutes the ad.
        Finger.tap((View) adView.imgVolume.getParent());
        // The tap goes to the icon's parent. Muting is expected to select the icon and to set the
        // music stream to 0.
        assertTrue(adView.imgVolume.isSelected());
        assertEquals(0, ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        // The detail button opens the landing page.
        assertEquals(View.VISIBLE, adView.mDetailView.getVisibility());
        Finger.tap(adView.mDetailView);
        // Takes the next activity started through the application. Only the URL's prefix is fixed,
        // so anything after the landing path passes.
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(landing);
        assertTrue(landing.getStringExtra("AD_LANDING_PAGE_URL").startsWith(server.url("/landing")));
        assertTrue(player.landing);

        // Skipping asks the player to end the ad; its end takes the view off the player.
        assertTrue(adView.mCountDownUI.skipTextViewTip.isShown());
        // Tapping the skip text only asks the player to end the ad, through onForceSkipAd; the
        // view stays until informAdFinished.
        Finger.tap(adView.mCountDownUI.skipTextViewTip);
        assertTrue(player.skipped);
        adView.informAdFinished();
        await(() -> adView.getParent() == null);
        assertNull(adView.getParent());
    }

    @Test
    public void levelSetBeforeMutingTheAdComesBackWhenItEnds() throws Exception {
        AdServerStandIn.get(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout playerView = new FrameLayout(activity);
        activity.setContentView(playerView);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Level 7 is set before the ad, so restoring 7 instead of 6 at the end would fail the last
        // assertion.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        final Player player = new Player();
        final AdView adView = new AdView(activity);
        adView.setAdListener(player);
        adView.loadAd(new AdRequest(AdServerStandIn.VID_WITH_AD, "c1", AdView.TYPE_LOADING));
        await(() -> player.items != null || player.error != null);
        adView.attachTo(playerView);
        await(() -> adView.imgVolume != null && adView.imgVolume.isShown());

        // The keys set level 6 during the ad, then the volume button mutes it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        // The broadcast reports the key-press change to the view; idling runs its receiver before
        // the mute tap.
        activity.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap((View) adView.imgVolume.getParent());
        // A second broadcast follows the mute, so the view also sees the level drop to 0, which
        // the test expects it not to restore.
        activity.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();

        adView.informAdFinished();
        await(() -> adView.getParent() == null);
        // 6 is the level set during the ad before muting: not 7 from before the ad and not 0 from
        // the mute.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void videoWithOnlyAnEmptyOrderReportsItWhenTheVideoPlays() throws Exception {
        final AdServerStandIn server = AdServerStandIn.get(RuntimeEnvironment.getApplication());
        final Player player = new Player();
        // Built on the application and never attached; only the load and its reporting are
        // exercised.
        AdView adView = new AdView(RuntimeEnvironment.getApplication());
        adView.setAdListener(player);
        final int exposures = server.hits("/exp");

        adView.loadAd(new AdRequest(AdServerStandIn.VID_EMPTY_ORDER, "c1", AdView.TYPE_LOADING));
        await(() -> player.error != null);
        assertEquals(101, player.error.getCode());
        // Gives any report sent at load time 300 ms to reach the server, so the equality shows
        // that none was sent before the video plays.
        Thread.sleep(300);
        assertEquals(exposures, server.hits("/exp"));

        // The empty order is reported once the video itself starts.
        adView.informVideoPlayed();
        await(() -> server.hits("/exp") > exposures);
        assertEquals(exposures + 1, server.hits("/exp"));
    }

    @Test
    public void voiceOrderIsAuthorisedAndItsRecognisedWordsOpenTheLandingPage() throws Exception {
        final AdServerStandIn server = AdServerStandIn.get(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout playerView = new FrameLayout(activity);
        activity.setContentView(playerView);
        final Player player = new Player();
        final AdView adView = new AdView(activity);
        adView.setAdListener(player);

        adView.loadAd(new AdRequest(AdServerStandIn.VID_VOICE, "c1", AdView.TYPE_LOADING));
        // The voice view exists after the load alone, before the AdView is attached.
        await(() -> adView.adDsrView != null);
        adView.attachTo(playerView);
        // Attaching puts the voice view inside the AdView itself, not beside it in the player
        // view.
        assertSame(adView, adView.adDsrView.getParent());

        // A press on the voice button first authorises with the app's keys from AdConfig.
        final DsrManager dsr = DsrManager.getInstance();
        int tokens = server.hits("/token");
        // DsrManager is a singleton, so the authorization it keeps carries over to the recognition
        // below.
        dsr.startAuthorization();
        await(() -> dsr.isAuthorized());
        assertTrue(dsr.isAuthorized());
        assertEquals(tokens + 1, server.hits("/token"));

        // The recorded words are recognised as the order's, which opens its landing page.
        AdAudioRecorder.RecordParam recording = new AdAudioRecorder.RecordParam(new AdAudioRecorder());
        recording.samples = 8000;
        int recognitions = server.hits("/dsr");
        dsr.doThinking(recording, new byte[] {1, 2, 3});
        // The success shows for 600 ms before the landing page opens.
        for (int i = 0; i < 100 && !player.landing; i++) {
            // Each pass moves the looper clock 100 ms so the 600 ms delay can pass in looper time,
            // while the real 20 ms sleep lets the server's answer arrive; 100 passes allow up to
            // 10 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(recognitions + 1, server.hits("/dsr"));
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(landing.getStringExtra("AD_LANDING_PAGE_URL").startsWith(server.url("/landing")));
    }
}
