package com.tencent.ads.view;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;

import java.util.List;

/**
 * What the player that hosts an AdView is told, and asked, about its ads.
 */
public interface AdListener {
    /** Times in the video where in-video ads may show. */
    void onGetTickerInfoList(List<AdTickerInfo> tickerInfoList);

    void onFailed(ErrorCode errorCode);

    /** The videos of the ads to play, in order, for an ad of adType. */
    void onReceiveAd(AdVideoItem[] adVideoItems, int adType);

    void onReceiveAdSelector(int adType);

    /** The player's position in the ads, in milliseconds. */
    int reportPlayPosition();

    int getDevice();

    void onLandingViewWillPresent();

    void onSkipAdClicked();

    void onForceSkipAd();

    void onWarnerTipClick();

    void onReturnClicked();

    void onSeekAd(int time);

    void onPauseApplied();

    void onResumeApplied();

    void onIvbDestoryed();
}
