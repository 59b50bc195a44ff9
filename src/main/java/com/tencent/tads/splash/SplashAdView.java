/*
 * Shows a full-screen splash ad as a cached image, a locally stored video or an unzipped H5 page
 * in an MRAID view. The constructor picks the kind from the ad's type and falls back to the image
 * when video or H5 setup fails. All timing runs through one InnerHandler on the main thread: a
 * delayed MSG_DISMISS ends the ad, player callbacks and the background bitmap load post messages
 * to it, and MSG_RECYCLE frees resources five seconds after the end. The recycled flag lets only
 * the first of onAdPlayEnd and onAdJump take effect, and each notifies the OnSplashAdShowListener.
 * When the host plays an entrance animation, the countdown is re-armed or the video paused until
 * informSplashAnimFinished runs, either when the host calls it or after a 4-second timeout.
 */
package com.tencent.tads.splash;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ads.AdManager;
import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.mraid.MraidAdView;
import com.tencent.ads.plugin.MraidAdViewFactory;
import com.tencent.ads.plugin.RichMediaAdView;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.view.AdServiceHandler;
import com.tencent.ads.view.DSPTagView;
import com.tencent.tads.data.SplashAdLoader;
import com.tencent.tads.fodder.TadImageManager;
import com.tencent.tads.fodder.TadVideoManager;
import com.tencent.tads.report.TadPing;
import com.tencent.tads.splash.SplashManager.OnSplashAdShowListener;
import com.tencent.tads.utils.TadResourceUtils;
import com.tencent.tads.utils.TadUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 开屏广告view，包含三种：普通图片，viedo，H5
 */
public class SplashAdView extends FrameLayout implements RichMediaAdView {
	private static final String TAG = "SplashAdView"; 
	/**
	 * Broadcast the system sends when a stream volume changes; registered only while a video
	 * plays, so the ad's gain follows the music stream.
	 */
	private static final String VOLUMN_CHANGE_ACTION = "android.media.VOLUME_CHANGED_ACTION";
	/**
	 * Message codes sent to InnerHandler; each maps to one callback on this view.
	 */
	private static final int MSG_DISMISS = 1;
	private static final int MSG_SHOW_BM = 2;
	private static final int MSG_VIDEO_START = 3;
	private static final int MSG_VIDEO_COMPLETE = 4;
	private static final int MSG_VIDEO_ERROR = 5;
	private static final int MSG_RECYCLE = 6;
	private static final int MSG_ANIMATION_FINISHED = 7;
	/**
	 * Milliseconds to wait for the host's entrance animation before MSG_ANIMATION_FINISHED treats
	 * it as done.
	 */
	private static final int LOAD_ANIMATION_DURATION = 4000;
	private static final String H5_ERR_MSG = "UnsupportedOperationException for splash h5 ad: ";//H5调用接口的错误提示
	
	/**
	 * 此变量指示广告是否被点击了
	 */
	boolean isAdClicked = false;
	
	/**
	 * 开屏广告显示的时长
	 */
	private int mStartHomeTaskDelay = 5000;
	
	/**
	 * 是否正常消失
	 */
	boolean isNormalFinish = true;
	
	/**
	 * Bottom margin in px of the jump bar, computed by showClickableCover and handed to the
	 * listener by loadAnim; stays 0 if the bar was not laid out.
	 */
	private int mJumpLayoutBottomMargin;
	
	/**
	 * 是否已加载动画
	 */
	private boolean isLoadAnimFinish;
	
	/**
	 * 此广告是否已被回收
	 * 包括view的移除和广告的正常结束回调
	 */
	private boolean recycled;
	
	AdServiceHandler adServiceHandler;
	
	Context mContext;
	
	SplashAdLoader mAd;
	
	/**
	 * 负责广告所需要的处理
	 */
	Handler mHandler;
	
	TextView skip;
	
	MediaPlayer mMediaPlayer;
	
	/**
	 * Non-null only after showSplashH5View creates it; recycle destroys it and sets it back to
	 * null.
	 */
	MraidAdView mBaseMraidAdView;
	
	/**
	 * Max index of the music stream, read before the video starts; zero keeps the volume receiver
	 * from registering.
	 */
	float maxVolume;
	
	/**
	 * 视频视图的上区域被裁剪的像素
	 * 如果不是被裁剪过的视频，则值为0
	 * 值不一定准确
	 */
	private int topCrop;
	
	/**
	 * Registered by registerReceiver for video ads and removed by unregisterReceiver.
	 */
	private AdVideoVolumnReceiver mVolumnReceiver;
	
	/**
	 * Registered only for H5 ads, to forward connectivity changes to the MRAID view.
	 */
	private BroadcastReceiver mConnectionChangeReceiver;
	
	private OnSplashAdShowListener adShowListener;
	
	private ImageView imageView;
	
	private DSPTagView dspTagView;
	
	/**
	 * Keeps onRichMediaPageLoaded to one run, since both the MRAID view and a 3-second fallback
	 * can call it.
	 */
	private boolean pageLoaded = false;
	
	/**
	 * Builds and starts the ad at once: video first when type is 1 and the file validates, then H5
	 * when type is 2, otherwise the image.
	 */
	public SplashAdView(Context context, SplashAdLoader ad, OnSplashAdShowListener adShowListener){
		super(context);
		mContext = context;
		adServiceHandler = AppAdConfig.getInstance().getAdServiceHandler();
		// The handler keeps only a weak reference to this view, so delayed messages do not keep a
		// removed view alive.
		mHandler = new InnerHandler(SplashAdView.this);
		SLog.d(TAG, "init: density: " + Utils.sDensity);
		mAd = ad;
		this.adShowListener = adShowListener;
		// With no ad or order there is nothing to show, so the ad ends right away and the listener
		// gets onEnd.
		if(mAd == null  || mAd.getOrder() == null){
			onAdPlayEnd();
		}
		else {
			// Any exception while building the video clears the partly inflated layout and falls
			// through to the image path; an invalid cached file records report code 951 instead.
			if(mAd.type == 1){//视频
				if(TadVideoManager.get().validateFile(mAd.getOrder().playVid)){
					try {
						showSplashVideoAd();
						return;
					}catch(Throwable e){
						removeAllViews();
					}
				} else {
					TadPing.recordDp3FillItem(mAd.getOrder(), 951);
				}
			}
			// Returns only when the H5 page was set up; every H5 failure continues to the image
			// below.
			if(mAd.type == 2 && showSplashH5View(new File(mAd.getH5Path()))){//H5
				return;
			}
			// Image display is the final fallback for all types, and animates when the listener
			// says an animation comes first.
			showSplashPic(adShowListener.hasAnimBeforSplashAdShow());
			// 不会执行，仅引用Hack类
			if(Boolean.FALSE){
				System.out.println(Hack.class);
			}
		}
	}
	
	/**
	 * 显示图片
	 * @param msg obj为图片，arg1为1时需要动画
	 */
	protected void onShowBitmap(Message msg) {
		SLog.d(TAG, "onShowBitmap");
		if(!(msg.obj instanceof Bitmap)){
			onAdPlayEnd();
		}
		else {
			showSplashAd((Bitmap)msg.obj, msg.arg1 == 1 ? true : false);
		}
	}
	
	/**
	 * 视频开始
	 */
	protected void onVideoStart() {
		TadPing.recordDp3FillItem(mAd.getOrder(), 953);
		showSkipAndGetTime(mAd.getVideoTimelife());
		showClickableCover();
		showDspTag();
		registerReceiver();
		if(adShowListener == null || adShowListener.hasAnimBeforSplashAdShow()){
			mHandler.removeMessages(MSG_DISMISS);
			// Provisional dismiss at countdown plus 2000 ms, e.g. 7000 ms with the default 5000;
			// informSplashAnimFinished replaces it when playback resumes.
			mHandler.sendEmptyMessageDelayed(MSG_DISMISS, mStartHomeTaskDelay + 2000);
			if(mMediaPlayer != null){
				try {
					mMediaPlayer.pause();
				}catch(Throwable e){
					SLog.d(TAG, "MSG_VIDEO_START: " + e.toString());
				}
				loadAnim(true);
			}
		}
		else {
			informSplashAnimFinished();
		}
	}
	
	/**
	 * 视频结束
	 */
	protected void onVideoComplete() {
		if(!recycled){
			mHandler.removeMessages(MSG_DISMISS);
			mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 200);
		}
	}
	
	/**
	 * 视频出错
	 */
	protected void onVideoError() {
		TadPing.recordDp3FillItem(mAd.getOrder(), 952);
		unregisterReceiver();
		removeAllViews();
		showSplashPic(false); 
	}
	
	/**
	 * 加载动画
	 */
	private void loadAnim(boolean needShowAnim) {
		SLog.d(TAG, "loadAnim: needAnim: " + needShowAnim + ", mJumpLayoutBottomMargin: " + mJumpLayoutBottomMargin);
		if(needShowAnim && mHandler != null){
			mHandler.sendEmptyMessageDelayed(MSG_ANIMATION_FINISHED, LOAD_ANIMATION_DURATION);
		}
		if(adShowListener != null){
			adShowListener.onLoadAnim(needShowAnim, mJumpLayoutBottomMargin);
		}
	}

	/**
	 * Inflates the image layout only once; showSplashH5View inflates the same layout and sets
	 * imageView, so an image fallback after a failed H5 setup reuses it.
	 */
	private void initView(){
		SLog.d(TAG, "initView");
		if(imageView == null){
			inflate(mContext,
					TadResourceUtils.getLayoutIdByName(getContext(),
							"ad_splash_image"), this);
			imageView = (ImageView)TadResourceUtils.findViewByName(this, "cover_img");
			dspTagView = (DSPTagView)TadResourceUtils.findViewByName(this, "splash_dsp_tag");
		}
	}
	/**
	 * 显示图片
	 */
	private void showSplashPic(final boolean needAnim){
		SLog.d(TAG, "showSplashPic");
		initView();
		mAd.type = 0;
		final String resourceUrl0 = mAd.getOrder().resourceUrl0;
		// The message is bound to mHandler, so sendToTarget from the worker thread delivers it on
		// the main thread.
		final Message msg = Message.obtain(mHandler, MSG_SHOW_BM);
		new Thread(){
			@Override
			public void run(){
				Bitmap bitmap = TadImageManager.get().getCacheFile(resourceUrl0);
				msg.obj = bitmap;
				msg.arg1 = needAnim ? 1 : 0;
				msg.sendToTarget();
			}
		}.start();
	}

	/**
	 * 显示视频
	 */
	private void showSplashVideoAd(){
		final String videoPath = mAd.getVideoPath();
		final long currentTimeMillis = System.currentTimeMillis();
		SLog.d(TAG, "showSplashVideoAd " + videoPath);
		inflate(mContext, TadResourceUtils.getLayoutIdByName(getContext(), "ad_splash_video"), this);
		dspTagView = (DSPTagView)TadResourceUtils.findViewByName(this, "splash_dsp_tag");
		final AdVideoView videoView = (AdVideoView)TadResourceUtils.findViewByName(this, "player_splash_ad");
		videoView.setVideoPath(videoPath);
		resizeVideoArea(videoView);
		maxVolume = ((AudioManager)AdManager.getAppContext().getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		videoView.start();
		// Ad volume is a percentage, e.g. 60 becomes a gain of 0.6 on both channels when the
		// player is prepared.
		final float volume = mAd.getVolume() / 100.0f;
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			@Override
			public void onCompletion(MediaPlayer mp) {
				SLog.d(TAG, "onCompletion: " + (System.currentTimeMillis() - currentTimeMillis));
				mHandler.sendEmptyMessage(MSG_VIDEO_COMPLETE);
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener(){
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				SLog.d(TAG, "time=" + (System.currentTimeMillis() - currentTimeMillis) + "w=" + what + "ext=" + extra);
				mHandler.sendEmptyMessage(MSG_VIDEO_ERROR);
				return true;
			}
		});
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
			@Override
			public void onPrepared(MediaPlayer mp) {
				SLog.d(TAG, "onPrepared: ");
				// Kept so onVideoStart, informSplashAnimFinished and the volume receiver can
				// pause, resume or change the volume of the player.
				mMediaPlayer = mp;
				mp.setVolume(volume, volume);
				mHandler.sendEmptyMessage(MSG_VIDEO_START);
			}
		});
	}
	
	/**
	 * Only registers once both the player and the max volume are known; a failed registration is
	 * ignored and the volume stays fixed.
	 */
	private void registerReceiver(){
		if(maxVolume <= 0 || mMediaPlayer == null){
			return;
		}
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(VOLUMN_CHANGE_ACTION);
			mVolumnReceiver = new AdVideoVolumnReceiver(this);
			mContext.registerReceiver(mVolumnReceiver, filter);
		} catch (Throwable t) {}
	}
	
	/**
	 * Called from several end paths, so errors from unregistering an already removed receiver are
	 * swallowed; only the connection receiver field is cleared afterwards.
	 */
	private void unregisterReceiver(){
		if(mVolumnReceiver != null){
			try {
				mContext.unregisterReceiver(mVolumnReceiver);
			}catch(Throwable e){
			}
		}
		if (mConnectionChangeReceiver != null) {
	        try {
	        	mContext.unregisterReceiver(mConnectionChangeReceiver);
	        	mConnectionChangeReceiver = null;
	        	SLog.v("unregister ConnectionChangeReceiver");
	        }catch (Throwable t){}
        }
	}
	
	
	
	/**
	 * 显示H5
	 * @return showSplash
	 */
	private boolean showSplashH5View(File zipfile) {
		SLog.d(TAG, "showSplashH5View");
		inflate(mContext, TadResourceUtils.getLayoutIdByName(getContext(), "ad_splash_image"), SplashAdView.this);
		imageView = (ImageView)TadResourceUtils.findViewByName(this, "cover_img");
		dspTagView = (DSPTagView)TadResourceUtils.findViewByName(this, "splash_dsp_tag");
		String rootPath = zipfile.getAbsolutePath();
		// Strips the extension, e.g. /a/ad.zip becomes /a/ad/; with no dot after index 0 the
		// separator is appended to the whole path.
		int zipSuffixIndex = rootPath.lastIndexOf(".");
		if(zipSuffixIndex > 0){
			rootPath = new StringBuilder(rootPath.substring(0, zipSuffixIndex)).append(File.separator).toString();
		} else {
			rootPath = new StringBuilder(rootPath).append(File.separator).toString();
		}
		try {
			File dir = new File(rootPath);
			Utils.deleteFile(dir);
			Utils.unZipFile(zipfile.getAbsolutePath(), dir);
		}catch(Exception e){
			TadPing.recordDp3FillItem(mAd.getOrder(), 962);
			return false;
		}
		// Registers the connectivity receiver only once; it stays until unregisterReceiver.
		if(mConnectionChangeReceiver == null){
			mConnectionChangeReceiver = new ConnectionChangeReceiver(this);
			try{
				IntentFilter intentFilter = new IntentFilter(
			            ConnectivityManager.CONNECTIVITY_ACTION);
				mContext.registerReceiver(mConnectionChangeReceiver, intentFilter);
				SLog.v(TAG, "registerConnectionChangeReceive:");
			}catch(Throwable e){ }
		}
        FrameLayout splashH5Layout = (FrameLayout)TadResourceUtils.findViewByName(SplashAdView.this, "splash_container");
        try {
			mBaseMraidAdView = (MraidAdView)MraidAdViewFactory.createMraidAdView(mContext, this, null, adServiceHandler, mAd.getOrder().safeInterface, true);
		}catch(Throwable e){
			TadPing.recordDp3FillItem(mAd.getOrder(), 964);
			TadUtil.unignoreableException("showSplashH5 Failed", e);
        	return false;
        }
		File splashHtmlFile = new File(new StringBuilder(rootPath).append(File.separator).append("index.html").toString());
        if(splashHtmlFile.exists()){
        	if(mBaseMraidAdView != null) {
        		String path = "file://" + rootPath + File.separator + "index.html";
				mBaseMraidAdView.loadRichAdUrl(path);
				FrameLayout.LayoutParams splashHtmlLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); 
				// Inserts the page at child index 1 of splash_container, filling it.
				splashH5Layout.addView(mBaseMraidAdView, 1, splashHtmlLp);
				// H5 ads count down with their own timelife instead of the default.
				mStartHomeTaskDelay = mAd.getH5Timelife();
				mHandler.removeMessages(MSG_DISMISS);
				mHandler.sendEmptyMessageDelayed(MSG_DISMISS, mStartHomeTaskDelay);
				// Fallback so the skip, jump bar and DSP tag appear after 3 seconds even if the
				// page never reports that it loaded.
				mHandler.postDelayed(new Runnable(){

					@Override
					public void run() {
						onRichMediaPageLoaded();
					}
					
				}, 3000);
				return true;
        	}
        }
        else{
        	TadPing.recordDp3FillItem(mAd.getOrder(), 963);
        }
		return false;
	}
	
	/**
	 * 显示开屏广告
	 * @param bitmap 广告图片
	 */
	private void showSplashAd(Bitmap bitmap, boolean showAnim){
		SLog.d(TAG, "showSplashAd");
		bitmap = resizeSplashImage(bitmap);
		imageView.setImageBitmap(bitmap);
		showSkipAndGetTime(mAd.getTimelife());
		showClickableCover();
		showDspTag();
		if(showAnim){
			loadAnim(true);
		}
		mHandler.removeMessages(MSG_DISMISS);
		mHandler.sendEmptyMessageDelayed(MSG_DISMISS, mStartHomeTaskDelay);
	}
	
	/**
	 * 显示DSP标签
	 */
	private void showDspTag(){
		if(dspTagView == null || mAd == null || mAd.getOrder() == null){
			return;
		}
		String dspName = mAd.getOrder().dspName;
		if(!TextUtils.isEmpty(dspName)){
			dspTagView.setText(dspName);
			dspTagView.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * 显示可点击
	 */
	private void showClickableCover(){
		final String coverTitle = mAd.getTitle();
		final String url = mAd.getUrl();
		if(TextUtils.isEmpty(url) || TextUtils.isEmpty(coverTitle)){
			return;
		}
		
		// Design size used when the image bounds cannot be decoded.
		int height_origin = 1334;
		int width_origin = 750;
		float resizeRatio = 1.0f;
		String resize_bitmap = mAd.getOrder().resourceUrl0;
		if(!TextUtils.isEmpty(resize_bitmap)){
			BitmapFactory.Options oldOptions = TadImageManager.get().decodeBitmapBounds(resize_bitmap);
			if(oldOptions != null){
				height_origin = oldOptions.outHeight;
				width_origin = oldOptions.outWidth;
			}
		}
		resizeRatio = calcResizeRatio(width_origin, height_origin);
		int jumpToAdLayoutHeight = (int)(180 * resizeRatio);
		mJumpLayoutBottomMargin = (int)(mAd.getSplashMargin() * resizeRatio);
		// Video layouts get 5 extra pixels of bottom margin.
		if(mAd.type == 1) {//视频
			mJumpLayoutBottomMargin += 5;
		}
		SLog.d(TAG, "showClickableCover: adType: " + mAd.type + ", imgHeight: " + height_origin + ", imgWidth: " + width_origin + ", resizeRatio: " + resizeRatio + ", jumpLayout Height: " + jumpToAdLayoutHeight + ", bottomMargin: " + mJumpLayoutBottomMargin);
		final LinearLayout jumpToAd = (LinearLayout)TadResourceUtils.findViewByName(this, "jump_to_ad");
		final TextView title = (TextView)TadResourceUtils.findViewByName(this, "jump_title");
		final TextView descriView = (TextView)TadResourceUtils.findViewByName(this, "jump_desc");
		if(jumpToAd == null || descriView == null || title == null){
			return;
		}
		SLog.d(TAG, "showClickableCover");
		FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams)jumpToAd.getLayoutParams();
		lParams.height = jumpToAdLayoutHeight;
		lParams.bottomMargin = mJumpLayoutBottomMargin;
		jumpToAd.setLayoutParams(lParams);
		jumpToAd.requestLayout();
		jumpToAd.setVisibility(View.VISIBLE);
		title.setText(coverTitle);
		final String desc = mAd.getDesc();
		// An empty description hides its line so the title stands alone.
		if(desc.length() > 0){
			descriView.setText(desc);
		} else {
			descriView.setVisibility(View.GONE);
		}
		// Only tints the bar while pressed; returning false lets the click listener still fire.
		jumpToAd.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					jumpToAd.setBackgroundColor(0x66222222);
					break;
				case MotionEvent.ACTION_UP:
					jumpToAd.setBackgroundColor(0x66333333);
				default:
					break;
				}
				return false;
			}
		});
		// Handles only the first tap. Scheme 1 ends the ad with onAdJump, scheme 2 also opens the
		// url through the service handler or an ACTION_VIEW intent, and both dismiss after 1 s;
		// other schemes go to the landing page.
		jumpToAd.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(isAdClicked){
					return;
				}
				isAdClicked = true;
				TadPing.pingClick(mAd.getOrder());
				if(mAd.getOpenSchemeType() == 1){
					try {
						onAdJump();
						@SuppressWarnings("unused")
						String linkToVid = mAd.getLinkToVid();
					}catch(Throwable e){
						SLog.e("Splash Click ERROR: " + e);
					}
					mHandler.removeMessages(MSG_DISMISS);
					mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 1000);
				}else if(mAd.getOpenSchemeType() == 2){
					try {
						onAdJump();
						if(adServiceHandler == null || !adServiceHandler.handleIntentUri(getContext(), url))
						{
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                       	 	getContext().startActivity(intent);
						}
					}catch(Throwable e){
						SLog.e("Splash Click ERROR: " + e);
					}
					mHandler.removeMessages(MSG_DISMISS);
					mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 1000);
				}
				else {
					jumpToAdLandingPage(url);
				}
			}
		});
	
	}
	
	/**
	 * 视频显示区域填满全屏
	 * @param videoView 视频视图
	 */
	private void resizeVideoArea(AdVideoView videoView){
		SLog.d(TAG, "resizeVideoArea");
		// The margins below are LinearLayout params, so any other parent skips resizing.
		if(videoView == null || !(videoView.getParent() instanceof LinearLayout)){
			return;
		}
		int screenH = TadUtil.sHeight;
		int screenW = TadUtil.sWidth;
		SLog.d(TAG, "resizeVideoArea: screenW: " + screenW + ", screenH: " + screenH);
		// Exact 9:16 screens take the integer check and use the screen size unchanged.
		if(screenH * 1080 == screenW * 1920){//16:9
			videoView.setVideoSize(screenW, screenH);
		}
		else{
			LinearLayout.LayoutParams vlp = (LinearLayout.LayoutParams)videoView.getLayoutParams();
			if(screenH / 1920.0f < screenW / 1080.0f){//等比缩放视频区域，水平方向填满
				vlp.width = screenW;
				vlp.height = vlp.width * 1920 / 1080;
				vlp.topMargin = screenH - vlp.height;
				topCrop = vlp.topMargin * 1920 / vlp.height;
			}
			else{//垂直方向填满
				vlp.height = screenH;
				vlp.width = vlp.height * 1080 / 1920;
				vlp.leftMargin = (screenW - vlp.width) / 2;
			}
			SLog.d(TAG, "resizeVideoArea: videoW: " + vlp.width + ", videoH: " + vlp.height + ", topCrop: " + topCrop);
			videoView.setVideoSize(vlp.width, vlp.height);
			videoView.invalidate();
		}
	}
	
	/**
	 * 显示skip并开始倒计时
	 * @param timelife 广告显示时长
	 */
	private void showSkipAndGetTime(int timelife){
		SLog.d(TAG, "showSkipAndGetTime");
		final String tips = mAd != null ? mAd.getIcon() : null;
		if(mAd == null || TextUtils.isEmpty(tips)){
			return;
		}
		this.mStartHomeTaskDelay = timelife;
		skip = (TextView)TadResourceUtils.findViewByName(this, "skip_tips");
		if(skip != null){
			skip.setText(tips);
			skip.setVisibility(View.VISIBLE);
		    skip.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						skip.setTextColor(0x99ffffff);
						break;
					case MotionEvent.ACTION_UP:
						skip.setTextColor(0xffffffff);
					default:
						break;
					}
					return false;
				}
		    	
		    });
			// Skipping counts as an abnormal finish, records report code 954 and ends the ad.
			skip.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					isNormalFinish = false;
					TadPing.recordDp3FillItem(mAd.getOrder(), 954);
					onAdPlayEnd();
				}
			});
		}
	}
	
	/**
	 * 计算广告创意缩放的比例
	 */
	private float calcResizeRatio(int width, int height){
		if(width <= 0 && height <= 0){
			return TadUtil.sHeight <= 1280 ? TadUtil.sHeight / 1280.0f : TadUtil.sHeight / 1920.0f;
		}
		float s0 = width / (height * 1.0f);
		int displayW = TadUtil.sWidth;
		int displayH = TadUtil.sHeight;
		if(width != displayW || height != displayH){
			int newHeight = (int) (displayW / s0);
			if(newHeight < displayH){
				newHeight = displayH;
			}
			return newHeight / (height * 1.0f);
		} else 
			return 1.0f;
	}
	
	/**
	 * 等比缩放图片使其铺满屏幕，并裁剪超出屏幕的部分
	 */
	private Bitmap resizeSplashImage(Bitmap bitmap){
		int bitmapW = bitmap.getWidth();
		int bitmapH = bitmap.getHeight();
		float s0 = (float) (bitmapW / (bitmapH * 1.0));
		int displayW = TadUtil.sWidth;
		int displayH = TadUtil.sHeight;
		SLog.d(TAG, "resizeSplashImage: bitmapW: " + bitmapW + ", bitmapH: " + bitmapH + ", displayW: " + displayW + ", displayH: " + displayH);
		if(bitmapW != displayW || bitmapH != displayH){
			int newWidth = displayW;
			int newHeight = (int) (newWidth / s0);
			if(newHeight < displayH){
				newHeight = displayH;
				newWidth = (int) (newHeight * s0);
			}
			SLog.d(TAG, "resizeSplashImage: createScaledBitmap: newWidth: " + newWidth + ", newHeight: " + newHeight);
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
			if(scaledBitmap != bitmap){
				bitmap.recycle();
			}
			int cropX = (scaledBitmap.getWidth() - displayW) / 2;
			int cropY = scaledBitmap.getHeight() - displayH;
			SLog.d(TAG, "resizeSplashImage: createBitmap: translateX: " + cropX + ", translateY: " + cropY);
			bitmap = Bitmap.createBitmap(scaledBitmap, cropX, cropY, displayW, displayH);
			if(bitmap != scaledBitmap){
				scaledBitmap.recycle();
			}
		}
		return bitmap;
	}
	
	/**
	 * 广告跳转
	 * @param url 落地页地址
	 */
	final void jumpToAdLandingPage(String url){
		if(AppAdConfig.getInstance().getOpenLandingPageWay() == 0 && !Utils.isIntercepted(url)){
			openSystemBrowser(url);
		} else {
			onAdJump();
			Intent intent = new Intent(mContext, AdLandingPageActivity.class);
			// NEW_TASK is needed when mContext is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("AD_LANDING_PAGE_URL", url);
			intent.putExtra("AD_LANDING_PAGE_OERDER", mAd.getOrder().uoid);
			intent.putExtra("original_from", false);
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * 打开系统浏览器
	 * @param url 要打开的地址
	 */
	private void openSystemBrowser(String url){
		if(url != null){
			try {
				onAdJump();
				Intent intent = new Intent();        
				intent.setAction("android.intent.action.VIEW");
				Uri seturi = Uri.parse(url);
				intent.setData(seturi);
				mContext.startActivity(intent);
			} catch (ActivityNotFoundException e){
				recycled = false;
				onAdPlayEnd();
			}
		}
	}
	
	/**
	 * H5页面加载完成时调用
	 */
	@Override
	public void onRichMediaPageLoaded() {
		if(!pageLoaded){//确保只执行一次
			pageLoaded = true;
			showClickableCover();
			showSkipAndGetTime(mAd.getH5Timelife());
			showDspTag();
			loadAnim(false);
		}
	}
	
	@Override
	public void seekVideo(int seekTime) {
	}
	
	/**
	 * 尝试结束此广告，后续将执行移除view、手动回收广告资源等操作
	 */
	final void onAdPlayEnd(){
		if(!recycled){
			recycled = true;
			if(isNormalFinish && !isAdClicked){
				TadPing.recordDp3FillItem(mAd.getOrder(), 956);
			}
			SLog.d(TAG,"onAdPlayEnd: ");
			unregisterReceiver();
			if(mBaseMraidAdView != null){
				destroyH5View();
			}
			mHandler.sendEmptyMessageDelayed(MSG_RECYCLE, 5000);
			if(adShowListener != null){
				adShowListener.onEnd();
			}
		}
	}
	
	/**
	 * 尝试跳过此广告，后续将执行移除view、手动回收广告资源等操作
	 */
	final void onAdJump(){
		if(!recycled){
			isNormalFinish = false;
			TadPing.recordDp3FillItem(mAd.getOrder(), 955);
			recycled = true;
			SLog.d(TAG, "onAdJump");
			unregisterReceiver();
			if(mBaseMraidAdView != null){
				destroyH5View();
			}
			mHandler.sendEmptyMessageDelayed(MSG_RECYCLE, 5000);
			if(adShowListener != null){
				adShowListener.onJump();
			}
		}
	}
	
	/**
	 * 停止H5视图
	 */
	private void destroyH5View(){
		mBaseMraidAdView.stop();
	}
	
	/**
	 * 回收
	 */
	final void recycle(){
		SLog.d(TAG, "recycle");
		if(mBaseMraidAdView != null){
			mBaseMraidAdView.destroy();
			String h5Path = mAd.getH5Path();
			if(h5Path.endsWith(".zip")){
				String rootPath = new StringBuilder(h5Path.substring(0, h5Path.length() - 4)).append(File.separator).toString();
				try {
					Utils.deleteFile(new File(rootPath));
				} catch (Exception e) {
					SLog.e("Unzip h5file ERROR: " + e);
				}
			}
			mBaseMraidAdView = null;
		}
		unregisterReceiver();
	}

	/**
	 * 获取订单的params参数
	 * @return params
	 */
	@Override
	public String getParams() {
		return (mAd != null && mAd.getOrder() != null) ? mAd.getOrder().params : "";
	}
	
	/**
	 * 获取optag
	 */
	@Override
	public AdTickerInfo getTickerInfo() {
		return null;
	}

	/**
	 * 获取视频已播放进度
	 */
	@Override
	public float getVideoPlayedProgress() {
		SLog.e(H5_ERR_MSG + "getProgress");
		return 0.0f;
	}

	/**
	 * 获取视频已播放秒数
	 */
	@Override
	public int getPlayedPostion() {
		return 0;
	}

	/**
	 * 暂停视频
	 */
	@Override
	public void pause() {
		// Splash H5 ads do not support video control; these callbacks only log an error.
		SLog.e(H5_ERR_MSG + "pause");
	}

	/**
	 * 恢复播放视频
	 */
	@Override
	public void resume() {
		SLog.e(H5_ERR_MSG + "resume");
	}

	/**
	 * 设置某块区域的可见性
	 */
	@Override
	public void setObjectViewable(int y, boolean bShow) {
		SLog.e(H5_ERR_MSG + "setObjectViewable");
	}

	/**
	 * 获取vid对应的播放地址
	 */
	@Override
	public void getUrlsForVids(String vids[], String tips) {
		SLog.e(H5_ERR_MSG + "getUrlsForVids");
	}


	/**
	 * 广告展示上报接口
	 */
	@Override
	public void richMediaViewPing() {
		SLog.e(H5_ERR_MSG + "richMediaViewPing");
	}

	@Override
	public void richMediaClickPing(){
		
	}
	
	/**
	 * H5首场Stage ready回调
	 */
	@Override
	public void onH5StageReady() {
		SLog.e(H5_ERR_MSG + "stageReady");
	}

	
	/**
	 * 视频跳转点击
	 * @param url 跳转地址，为空时使用广告的地址
	 */
	@Override
	public void viewMore(String url) {
		SLog.d(TAG,"mraid viewMore:"+ url);
		TadPing.pingClick(mAd.getOrder());
		if(TextUtils.isEmpty(url) || url.equalsIgnoreCase("undefined")){
			url = mAd.getUrl();
			if(TextUtils.isEmpty(url)){
				return;
			}
		}
		jumpToAdLandingPage(url);
	}

	/**
	 * 移除广告
	 */
	@Override
	public void removeRichAd() {
		onH5SkipAd();
	}

	/**
	 * 跳过广告
	 */
	@Override
	public void onH5SkipAd() {
		TadPing.recordDp3FillItem(mAd.getOrder(), 954);
		isNormalFinish = false;
		onAdPlayEnd();
	}
	
	/**
	 * 返回加密后的用户数据串
	 */
	@Override
	public String getUserKey() {
		return TadUtil.getEncryptDataStr();
	}

	/**
	 * 停止倒计时
	 */
	@Override
	public void cancelSplashAdCountdown() {
		mHandler.removeMessages(MSG_DISMISS);
	}

	public void informAttached(){
		SLog.d(TAG, "informAttached");
		if(mAd == null){
			return;
		}
	}
	
	/**
	 * Only the first call takes effect, and it also cancels the timeout. Images restart the full
	 * countdown, videos resume playback with a 2000 ms longer countdown, and H5 ads only set the
	 * flag.
	 */
	public void informSplashAnimFinished(){
		SLog.d(TAG, "informSplashAnimFinished");
		if(mHandler != null){
			mHandler.removeMessages(MSG_ANIMATION_FINISHED);
			if(isLoadAnimFinish){
				return;
			}
			isLoadAnimFinish = true;
		}
		SLog.d(TAG, "re-calculate delay");
		if(mAd.type == 0 && mHandler != null){//图片
			mHandler.removeMessages(MSG_DISMISS);
			mHandler.sendEmptyMessageDelayed(MSG_DISMISS, mStartHomeTaskDelay);
		}
		else if(mAd.type == 1 && mMediaPlayer != null){//视频
			try {
				mMediaPlayer.start();
			}catch(Throwable e){
				SLog.d(TAG, "informSplashAnimFinished: " + e.toString());
			}
			mHandler.removeMessages(MSG_DISMISS);
			mHandler.sendEmptyMessageDelayed(MSG_DISMISS, mStartHomeTaskDelay + 2000);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		recycle();
		super.onDetachedFromWindow();
	}
	
	/**
	 * Maps the music stream's volume index to player gain, e.g. index 9 of 15 gives 0.6 on both
	 * channels. Repeats of the last value are ignored, including a first report of 0, because
	 * lastVolume starts at 0.
	 */
	static class AdVideoVolumnReceiver extends BroadcastReceiver {
		final SplashAdView adView;
		private int lastVolume;
		
		AdVideoVolumnReceiver(SplashAdView adView){
			super();
			this.adView = adView;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if(TadUtil.isSame(VOLUMN_CHANGE_ACTION, intent.getAction()) && adView.maxVolume > 0 && adView.mMediaPlayer != null){
				if(intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC){
					int curVolume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
					if(curVolume != lastVolume){
						lastVolume = curVolume;
						float percent = curVolume / adView.maxVolume;
						// A missing extra yields -1 and a negative percent, which is skipped.
						if(percent >= 0.0f && percent <= 1.0f){
							try{
								adView.mMediaPlayer.setVolume(percent, percent);
							}catch(Throwable e){
								SLog.d(TAG, "AdVideoVolumeReceiver: " + e.toString());
							}
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * Forwards the current network status to the MRAID view on each connectivity broadcast, while
	 * one exists.
	 */
	public static class ConnectionChangeReceiver extends BroadcastReceiver {
		final SplashAdView adView;

		public ConnectionChangeReceiver(SplashAdView adView) {
			this.adView = adView;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (adView.mBaseMraidAdView != null) {
				adView.mBaseMraidAdView.onNetworkStatusChange(SystemUtil.getMraidNetworkStatus(adView.mContext));
			}
		}

	}
	
	/**
	 * Looks up the view through the weak reference and drops messages once it has been collected.
	 */
	private static class InnerHandler extends Handler {
		private WeakReference<SplashAdView> mOuterRef;
		public InnerHandler(SplashAdView adView){
			mOuterRef = new WeakReference<SplashAdView>(adView);
		}
		@Override
		public void handleMessage(Message msg) {
			if(msg == null){
				return;
			}
			SplashAdView adView = mOuterRef.get();
			if(adView != null) {
				switch(msg.what){
				case MSG_DISMISS:
					adView.onAdPlayEnd();
					break;
				case MSG_VIDEO_START:
					adView.onVideoStart();
					break;
				case MSG_VIDEO_COMPLETE:
					adView.onVideoComplete();
					break;
				case MSG_VIDEO_ERROR:
					adView.onVideoError();
					break;
				case MSG_SHOW_BM:
					adView.onShowBitmap(msg);
					break;
				case MSG_RECYCLE:
					adView.recycle();
					break;
				case MSG_ANIMATION_FINISHED:
					SLog.d(TAG, "timeout for splash anim");
					adView.informSplashAnimFinished();
					break;
				}
			}
		}
	}
	
}
