package com.tencent.qqlivebroadcast;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.server.AdServerStandIn;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdView;
import com.tencent.ads.view.ErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Example of the ad SDK's in-video AdView, which the app's player in this version has no hook for:
 * a player loads the ad of a video (-Dad.vid, by default one the ad stand-in holds) against the
 * stand-in, plays it for about two seconds with the AdView shown over its view, and prints the ad and
 * what shows over the player. Run by the README's command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AdViewExample {

    /** The player's side of the SDK: it plays the ads' videos and reports its position in them. */
    private static class Player implements AdListener {
        AdVideoItem[] items;
        ErrorCode error;
        long startedAt;

        public void onReceiveAd(AdVideoItem[] adVideoItems, int adType) {
            items = adVideoItems;
        }

        public void onFailed(ErrorCode errorCode) {
            error = errorCode;
        }

        public int reportPlayPosition() {
            return startedAt == 0 ? 0 : (int) (System.currentTimeMillis() - startedAt);
        }

        public int getDevice() {
            return 1;
        }

        public void onGetTickerInfoList(List<AdTickerInfo> tickerInfoList) {
        }

        public void onReceiveAdSelector(int adType) {
        }

        public void onLandingViewWillPresent() {
        }

        public void onSkipAdClicked() {
        }

        public void onForceSkipAd() {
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

    @Test
    public void loadAndShowAVideosAd() throws Exception {
        AdServerStandIn.get(RuntimeEnvironment.getApplication());
        String vid = System.getProperty("ad.vid", AdServerStandIn.VID_ROLL);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout playerView = new FrameLayout(activity);
        activity.setContentView(playerView);
        Player player = new Player();
        AdView adView = new AdView(activity);
        adView.setAdListener(player);

        adView.loadAd(new AdRequest(vid, "", AdView.TYPE_LOADING));
        for (int n = 0; n < 100 && player.items == null && player.error == null; n++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        if (player.items == null) {
            System.out.println("== no ad for " + vid + ": " + (player.error == null ? "no answer" : player.error.getCode()));
            return;
        }
        System.out.println("== ad for " + vid + ": " + player.items.length + " video(s)");
        for (AdVideoItem item : player.items) {
            System.out.println("  " + item.getUrlList() + ", " + item.getDuration() + " ms");
        }

        adView.attachTo(playerView);
        player.startedAt = System.currentTimeMillis();
        for (int n = 0; n < 20; n++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        System.out.println("== over the player after " + player.reportPlayPosition() / 1000 + " s:");
        print(playerView, "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getName() + text);
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                print(((ViewGroup) view).getChildAt(n), indent + "  ");
            }
        }
    }
}
