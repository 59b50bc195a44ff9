/*
 * Runs AdView UI work on the given looper, dispatching on message codes. The codes cover the
 * detail view and its notice tips, view visibility, UI creation, layout refresh, rich media
 * loading, corner ad fades and the DSP tag. The handler keeps no state of its own; every case
 * reads and writes fields of the shared AdView. Some messages chain into timed sequences. For
 * example, 1001 schedules 1013 after 3500 ms, and 1013 fades the notice out and schedules 1014 to
 * remove it once the fade ends.
 */
package com.tencent.ads.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.DownloadItem;
import com.tencent.ads.service.AdDownloader;
import com.tencent.ads.service.AdDownloader.AppAndDownloaderStatus;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;

class AdViewHandler extends Handler {
    
    final AdView adView;

    AdViewHandler(AdView adView, Looper looper) {
        super(looper);
        this.adView = adView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            // show detail
            case 1001: {
                // Returning here leaves detailShowed unchanged, so TV apps, and views without a
                // detail view, never record the detail as shown.
                if (adView.mIsTVApp || null == adView.mDetailView) {
                    return;
                }
                adView.detailShowed = true;
                boolean fullscreen = adView.isFullScreenClickableAd();
                adView.mDetailView.setFullscreen(fullscreen);
                if (null != adView.noticeView) {
                    // The notice fades in over 500 ms and the hide message comes 3500 ms after
                    // that fade starts. The tip therefore stays fully visible for about 3000 ms
                    // before it fades out.
                    AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
                    alpha.setDuration(500);
                    adView.noticeView.setVisibility(View.VISIBLE);
                    adView.noticeView.startAnimation(alpha);
                    // hide tips later
                    sendEmptyMessageDelayed(1013, 3500);
                }
    
                // Offline CPD requests stop after the flag and notice steps. The detail view is
                // not updated, its text is not set, and show is not called.
                if (adView.mAdRequest != null && adView.mAdRequest.isOfflineCPD()) {
                    return;
                }
    
                // If the index is past the end of the array (for example index 2 with two items),
                // or there is no response, update gets null instead of an item.
                if (null == adView.mAdResponse || null == adView.mAdResponse.getAdItemArray() || adView.mAdResponse.getAdItemArray().length <= adView.mCurrentAdItemIndex) {
                    adView.mDetailView.update(null);
                } else {
                    final AdItem adItem = adView.mAdResponse.getAdItemArray()[adView.mCurrentAdItemIndex];
                    adView.mDetailView.update(adItem);
                }
    
                // The label text depends on whether the advertised app is ready on the device. For
                // non-download ads, AdView supplies the click text.
                boolean isAppAd = adView.isDownloadAd();
                if (isAppAd) {
                    final AdItem adItem = adView.mAdResponse.getAdItemArray()[adView.mCurrentAdItemIndex];
                    final DownloadItem downloadItem = adItem.getDownloadItem();
                    // For type 1 the downloader is configured before any status check: first the
                    // SDK setting, then init with the context, then setVia with the ad type and
                    // click URL. Only the AppReady status selects the first of the two labels.
                    if (downloadItem.type == 1) {
                        AdDownloader.setUseDownloaderSDK(adView.mAdConfig.isUseDownloaderSDK());
                        final AdDownloader downloader = new AdDownloader(downloadItem);
                        downloader.init(adView.mContext);
                        downloader.setVia(adView.mAdType, adItem.getClickUrl());
                        final AppAndDownloaderStatus status = downloader.checkAppAndDownloaderStatus(adView.mContext);
                        SLog.v("AdView", "MESSAGE_SHOW_DETAIL\n" + downloader.toString());
                        if (status.equals(AppAndDownloaderStatus.AppReady)) {
                            adView.mDetailView.setText("\u542f\u52a8\u5e94\u7528");
                        } else {
                            adView.mDetailView.setText("\u4e0b\u8f7d\u5e94\u7528");
                        }
                    } else if (downloadItem.type == 2) {
                        // For type 2 the label comes from an installed-app check on the item's
                        // package name and version code. It uses the same two labels as type 1.
                        // Any other type sets no text, so the previous text stays.
                        final String pname = downloadItem.pname;
                        final int versionCode = downloadItem.versionCode;
                        if (Utils.isAppInstalled(adView.mContext, pname, versionCode)) {
                            adView.mDetailView.setText("\u542f\u52a8\u5e94\u7528");
                        } else {
                            adView.mDetailView.setText("\u4e0b\u8f7d\u5e94\u7528");
                        }
                    }
                } else {
                    adView.mDetailView.setText(adView.getClickTextDesc());
                }
                // show is told whether the ad is a download ad.
                adView.mDetailView.show(isAppAd);
                break;
            }
            // hide detail
            case 1008: {
                // Same guard as showing, so on TV apps the detailShowed flag is never changed.
                if (adView.mIsTVApp || null == adView.mDetailView) {
                    return;
                }
                adView.detailShowed = false;
                adView.mDetailView.setVisibility(View.GONE);
                break;
            }
            // show ad
            case 1002: {
                adView.showAd();
                break;
            }
            // show view
            case 1003: {
                adView.setVisibility(View.VISIBLE);
                break;
            }
            // hide view
            case 1004: {
                adView.setVisibility(View.GONE);
                break;
            }
            // remove ad view
            case 1005: {
                adView.removeAdView();
                break;
            }
            // create UI
            case 1006: {
                // The UI is built only while the view is not destroyed, and it is left INVISIBLE.
                // It stays hidden until something sets it visible, such as message 1003.
                if (adView.mViewState != AdView.ViewState.DESTROYED) {
                    adView.createUI();
                    adView.setVisibility(View.INVISIBLE);
                }
                break;
            }
            // hide tips
            case 1013: {
                // The two tip steps arrive 3500 ms and 4000 ms after 1001. They check for
                // DESTROYED because the view may have been torn down during that delay.
                if (adView.mViewState != AdView.ViewState.DESTROYED) {
                    final AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
                    alpha.setDuration(500);
                    adView.noticeView.startAnimation(alpha);
                    // The 500 ms delay matches the fade length, so the notice is set GONE only
                    // after it has fully faded out.
                    sendEmptyMessageDelayed(1014, 500);
                }
                break;
            }
            // remove tips
            case 1014: {
                if (adView.mViewState != AdView.ViewState.DESTROYED) {
                    adView.noticeView.setVisibility(View.GONE);
                }
                break;
            }
            // refresh screen
            case 1010: {
                adView.refreshLayout(2);
                break;
            }
            // refresh fullscreen
            case 1011: {
                adView.refreshLayout(1);
                break;
            }
            // hide close, then hide detail
            case 1012: {
                if (adView.mCountDownUI != null) {
                    // The countdown is told whether the current item is the first one (index 0).
                    adView.mCountDownUI.hideCountDownForWK((adView.mCurrentAdItemIndex == 0));
                }
                // Unlike 1008, this case does not return early. The countdown is still hidden on
                // TV apps or when there is no detail view.
                if (!adView.mIsTVApp && null != adView.mDetailView) {
                    adView.detailShowed = false;
                    adView.mDetailView.setVisibility(View.GONE);
                }
                break;
            }
            // ad option selected
            case 1100: {
                adView.adOptionSelected(0, false);
                break;
            }
            // RichMedia
            case 1101: {
                adView.showRichMediaLoading();
                break;
            }
            case 1102: {
                adView.hideRichMediaLoading();
                break;
            }

            // close corner ad
            case 1103:
                adView.doCloseCornerAd();
                break;

            // hide corner ad
            case 1104: {
                SLog.d("AdView", "hide corner ad");
                // A zero-length fade with fill-after makes the view transparent at once and keeps
                // it that way. The view's visibility setting itself is not changed.
                final Animation animation = new AlphaAnimation(1f, 0f);
                animation.setFillAfter(true);
                animation.setDuration(0);
                adView.startAnimation(animation);
                break;
            }
            // show corner ad
            case 1105: {
                SLog.d("AdView", "show corner ad");
                // Reverses 1104, bringing the corner ad back to full opacity immediately.
                final Animation animation = new AlphaAnimation(0f, 1f);
                animation.setFillAfter(true);
                animation.setDuration(0);
                adView.startAnimation(animation);
                break;
            }
            // reset dsp view
            case 1106: {
                if (adView.mIsTVApp || null == adView.dspTagView) {
                    return;
                }
                SLog.d("AdView", "MESSAGE_RESET_DSP_VIEW");
                // The tag is hidden when there is no response, when the index is out of range, or
                // when the item has no DSP name. Otherwise it shows that name.
                if (null == adView.mAdResponse || null == adView.mAdResponse.getAdItemArray() || adView.mAdResponse.getAdItemArray().length <= adView.mCurrentAdItemIndex) {
                    adView.dspTagView.setVisibility(View.GONE);
                } else {
                    final AdItem adItem = adView.mAdResponse.getAdItemArray()[adView.mCurrentAdItemIndex];
                    if (null != adItem && !TextUtils.isEmpty(adItem.getDspName())) {
                        adView.dspTagView.setText(adItem.getDspName());
                        adView.dspTagView.setVisibility(View.VISIBLE);
                    } else {
                        adView.dspTagView.setVisibility(View.GONE);
                    }
                }
                break;
            }
            // Unknown codes are ignored.
            default:
                break;
        }
    }

}
