/*
 * Hosts an ad landing page in an AdPage web view, opened either from a player with all data in
 * intent extras, or from a splash order looked up by id. onCreate reads the intent and sets the
 * enter animation, then posts delayLoad so the page is built and loaded after onCreate returns.
 * Files picked for a web upload come back through onActivityResult, where content Uris are
 * resolved to file paths through MediaStore. Oversized images are re-encoded on a background
 * thread, and AdLandingMessageHandler delivers the results to the page's upload callback. finish
 * broadcasts a close event, and onDestroy reports load and stay durations for non-player pages.
 */
package com.tencent.tads.splash;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.ads.data.AdShareInfo;
import com.tencent.ads.service.AdQuality;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.view.AdPage;
import com.tencent.ads.view.AdServiceHandler;
import com.tencent.ads.view.AdServiceListener;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.report.Dp3LandingItem;
import com.tencent.tads.report.TadPing;
import com.tencent.tads.utils.TadResourceUtils;
import com.tencent.tads.utils.TadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdLandingPageActivity extends Activity {

	/**
	 * Divisor for the size check: scale = sqrt(bytes / 262144), and a scale above 1.5 means
	 * compression. A 1 MB file gives sqrt(4) = 2, so it is compressed; anything up to 2.25 x 256
	 * KB = 576 KB is not.
	 */
	private static final double MAX_FILE_SIZE = 256 * 1024;
    AdPage mAdPage;
    /**
     * Built during field initialisation, so it uses the looper of the thread constructing the
     * activity, and messages posted from the compression thread are handled there.
     */
    Handler mHandler = new AdLandingMessageHandler(this);
    private ProgressDialog mProgressDialog;
    private String mUrl;

    private static final int MSG_DISMISS_DIALOG = 1;
    private static final int MSG_FILE_UPLOAD = 2;
    @SuppressWarnings("deprecation")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // enable hardware acceleration, except on Meizu M040
        String id = Build.MANUFACTURER + "_" + Build.MODEL;
        if ((Build.VERSION.SDK_INT > 10)&&(!"Meizu_M040".equals(id))) {
            getWindow().addFlags(0x01000000);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);  
        
        getIntentData();
        overrideEnterAnimation();
        // Posting defers creating and loading the AdPage until after onCreate has returned and the
        // current message has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                delayLoad();
            }
        });
    }
    private String mRequestId;
    private boolean useSafeInterface;
    private AdShareInfo mShareInfo;
    private boolean isFromPlayer;
    private String oid;
    private String soid;
    private int index;
    private long adPlayedTime;
    /**
     * Non-player launches take only the URL from the intent and everything else from the order
     * found by its id; if no order matches, oid, soid, request id and share info stay null. Player
     * launches read every field from extras, never set soid or order, and keep share info only
     * when the extra is an AdShareInfo.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if(null != intent){
        	isFromPlayer =  intent.getBooleanExtra("landing_page_player", false);
        	if(!isFromPlayer){
        		mUrl = intent.getStringExtra("AD_LANDING_PAGE_URL");
                order = TadManager.getOrderByUoid(intent.getStringExtra("AD_LANDING_PAGE_OERDER"));
                if(null != order){
                	mShareInfo = order.shareInfo;
                	oid = order.oid;
                	soid = order.soid;
                	mRequestId = order.requestId;
                    useSafeInterface = order.safeInterface;
                }
        	} else{
        		oid =  intent.getStringExtra("landing_page_oid");
        		useSafeInterface = intent.getBooleanExtra("use_safe_interface", false);
        		mRequestId = intent.getStringExtra("request_id");
        		mUrl = intent.getStringExtra("AD_LANDING_PAGE_URL");
        		index = intent.getIntExtra("played_index", 0);
        		adPlayedTime = intent.getLongExtra("played_time", 0);
        		Serializable serializableExtra = intent.getSerializableExtra("share_info");
        		if(serializableExtra instanceof AdShareInfo){
        			mShareInfo = (AdShareInfo)serializableExtra;
        		}
        	}
        }
    }

    /**
     * Both branches build the page with the handler from AppAdConfig. The non-player variant
     * overrides share callbacks: a share click of any type except refresh sends ping "10233" for
     * the order and skips default handling, and every other action falls through to super. All
     * setters run before loadWebView, so the ids and share info are in place when loading starts.
     */
    @SuppressWarnings("deprecation")
    final void delayLoad() {
        if(isFromPlayer){
        	mAdPage = new AdPage(this, null, true, useSafeInterface, adServiceHandler);
        } else {
	        mAdPage = new AdPage(this, null, true, useSafeInterface, adServiceHandler){
	    					@Override
	    					public void callbackShareStatus(AdServiceListener.ShareAction
	    							what,
	    							AdServiceListener.ShareType type) {
	    						boolean isHandled = false;
	    						switch (what) {
	    						case shareClicked:
	    							if(type != AdServiceListener.ShareType.refresh){
	    								TadPing.pingMind(AdLandingPageActivity.this.order, "10233");
	    								isHandled =true;
	    							}
	    							break;
	    						default:
	    							break;
	    						}
	    						if(!isHandled){
	    							super.callbackShareStatus(what, type);
	    						}
	    				}
	    			};
	    		mAdPage.setInPlayer(false);;
        }
        mAdPage.setSoid(soid);
        mAdPage.needStatQuality(adPlayedTime, index);
        mAdPage.setRequestId(mRequestId);
        mAdPage.setShareInfo(mShareInfo);
        mAdPage.setOid(oid);
        mAdPage.attachToCurrentActivity();
        mAdPage.loadWebView(mUrl);
    }

    /**
     * Depends on isFromPlayer, so getIntentData must run before it in onCreate, or the non-player
     * pair would always be chosen.
     */
    protected void overrideEnterAnimation() {
        if(isFromPlayer){
            int animIn = TadResourceUtils.getAnimIdByName(this, "ad_push_bottom_in");
            int animOut = TadResourceUtils.getAnimIdByName(this, "ad_push_stay");
            overridePendingTransition(animIn, animOut);
        } else {
        	int animIn = TadResourceUtils.getAnimIdByName(this, "ad_push_left_in");
            int animOut = TadResourceUtils.getAnimIdByName(this, "ad_push_left_out");
            overridePendingTransition(animIn, animOut);
        }
    }

    protected void overrideExitAnimation() {
        if(isFromPlayer){
            int animIn = TadResourceUtils.getAnimIdByName(this, "ad_push_stay");
            int animOut = TadResourceUtils.getAnimIdByName(this, "ad_push_bottom_out");
            overridePendingTransition(animIn, animOut);
        } else {
        	int animIn = TadResourceUtils.getAnimIdByName(this, "ad_push_right_in");
            int animOut = TadResourceUtils.getAnimIdByName(this, "ad_push_right_out");
            overridePendingTransition(animIn, animOut);
        }
    }

    @Override
    public void finish() {
        // overridePendingTransition has to follow finish to replace the exit transition, so these
        // two calls must stay in this order.
        super.finish();
        overrideExitAnimation();
        // Sent on every finish, including back presses, through the local broadcast manager, so
        // only receivers inside this app get it.
        Intent actionIntent = new Intent("AD_LANDING_PAGE_CLOSE");
        LocalBroadcastManager.getInstance(AdLandingPageActivity.this).sendBroadcast(actionIntent);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // mAdPage is still null if the activity is destroyed before the posted delayLoad has run.
        if (mAdPage != null) {
            mAdPage.closeLandingView();
            if(!isFromPlayer){
	            AdQuality adQuality = mAdPage.getAdQuality();
	            if(null != adQuality){
	            	Dp3LandingItem landingItem = new Dp3LandingItem(oid, String.valueOf(adQuality.getLpLoadDuration()), String.valueOf(adQuality.getLpStayDuration()));
	            	TadPing.recordDp3LandingItem(landingItem);
	            }
            }
        }
        if (mHandler != null) {
            // Clears the dismiss and upload messages queued at this point, so they are not handled
            // after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        dismissProgressDialog();
        super.onDestroy();
    }

    TadOrder order;
    private AdServiceHandler adServiceHandler = AppAdConfig.getInstance().getAdServiceHandler();

    /**
     * 处理上传的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Request code 1001 feeds the single-Uri callback and 1002 the Uri-array callback; any
    	// other code is ignored.
    	if(requestCode == 1001) {
    		onWebviewBack(resultCode, data);
    	} else if(requestCode == 1002) {
    		onWebViewBackAboveL(resultCode, data);
    	}
    }
    /**
     * A cancelled pick sends null. Otherwise Uris come from the intent's clip data, replaced by
     * its data string when that exists; with no intent at all, the camera file path is used.
     * Gallery picks are resolved to file paths and size-checked. A camera capture leaves imgPaths
     * null, so its file Uri is delivered without compression.
     */
    @TargetApi(16)
    private void onWebViewBackAboveL(int resultCode, Intent data) {
    	
    	if(mAdPage == null || mAdPage.getUploadCallbackAboveL() == null) {
    		return;
    	}
    	if(resultCode != RESULT_OK) {
    		mAdPage.getUploadCallbackAboveL().onReceiveValue(null);
    		mAdPage.releaseUploadMsg();
    		return;
    	}
    	Uri[] results = null;
        if (data != null) {
        	String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // When both are present the data string wins, so the clip data items are discarded.
            if (dataString != null) {
            	results = new Uri[]{Uri.parse(dataString)};
            }
        }
		String imgPath = null;
		if (results == null && data == null) {
			imgPath = mAdPage.getCameraFilePath();
			if (!TextUtils.isEmpty(imgPath)) {
				File file = new File(imgPath);
				// The slot stays null if the camera file is missing; filterEmptyUri drops it
				// later.
				results = new Uri[1];
				if (file != null && file.exists()) {
					results[0] = Uri.fromFile(file);
				}
			}
		}
		SLog.d("onWebViewBackAboveL:" + results);
		boolean needCompress = false;
		String[] imgPaths = null;
		double[] scales = null;
		if(results == null) {
			mAdPage.getUploadCallbackAboveL().onReceiveValue(null);
			mAdPage.releaseUploadMsg();
			return;
		} else if(imgPath == null){
			createAndShowDialog();
			imgPaths = getImgPath(results);
		}
		if(!TadUtil.isEmpty(imgPaths)){
			int i = -1;
			// scales lines up with imgPaths by index, and empty or missing paths keep 0.0.
			scales = new double[imgPaths.length];
			for(String path : imgPaths){
				i++;
				SLog.d("Path:" + path);
				if(TextUtils.isEmpty(path)){
					continue;
				}
				File file = new File(path);
				if(file != null && file.exists()){
					double scale = Math.sqrt(file.length() / MAX_FILE_SIZE);
					scales[i] = scale;
					SLog.d("fileSize:" + file.length() + "-" + scale);
					if(scale > 1.5){
						needCompress = true;
					}
				}
			}
		}
		if(needCompress){
			createAndShowDialog();
			// Once any image passes the threshold, every path goes to compressBitmap, which
			// re-encodes every decodable one, not only the large ones.
			compressBitmap(imgPaths, scales);
        } else {
        	// With nothing to compress, the original Uris, not the resolved paths, are delivered,
        	// and the dialog is dismissed half a second later.
        	mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 500);
        	mAdPage.getUploadCallbackAboveL().onReceiveValue(filterEmptyUri(results));
        	mAdPage.releaseUploadMsg();;
        } 
    }
    private Uri[] filterEmptyUri(Uri[] results) {
    	List<Uri> uris = new ArrayList<Uri>();
    	for(Uri result : results){
    		if(result != null){
    			uris.add(result);
    		}
    	}
    	return uris.size() == 0 ? null : uris.toArray(new Uri[0]); 
	}
    /**
     * Single-Uri counterpart of onWebViewBackAboveL. Unlike that method, a camera capture sets
     * imgPath, so it is size-checked and compressed like a gallery pick. A gallery Uri that
     * MediaStore can't resolve leaves imgPath null and is delivered unchanged.
     */
    private void onWebviewBack(int resultCode, Intent data) {
    	if(mAdPage == null || mAdPage.getUploadMessage() == null) {
    		return;
    	}
    	if(resultCode != RESULT_OK){
    		mAdPage.getUploadMessage().onReceiveValue(null);
    		mAdPage.releaseUploadMsg();
    		return;
    	}
        Uri result = data == null ? null : data.getData();
        
        String imgPath = null;
		if (result == null && data == null) {
			imgPath = mAdPage.getCameraFilePath();
			if (!TextUtils.isEmpty(imgPath)) {
				File file = new File(imgPath);
				if (file != null && file.exists()) {
					result = Uri.fromFile(file);
				}
			}
		}

		SLog.d("onWebviewBack:" + result);
		// 如果之前没有获取到imgPath
		if (result == null) {
			mAdPage.getUploadMessage().onReceiveValue(null);
			mAdPage.releaseUploadMsg();
			return;
		} else if (TextUtils.isEmpty(imgPath)) {
			// Only a non-camera result needs the MediaStore lookup, and the dialog is shown before
			// that query runs.
			createAndShowDialog();
			String[] paths = getImgPath(new Uri[] { result });
			if (!TadUtil.isEmpty(paths)) {
				imgPath = paths[0];
			}
		}
        boolean needCompress = false;
        // This default never reaches compressBitmap, because needCompress only turns true after
        // scale is recomputed from the file size.
        double scale = 1;
		if(imgPath != null){
			SLog.d("Path:" + imgPath);
			File file = new File(imgPath);
			if(file != null && file.exists()){
				scale = Math.sqrt(file.length() / MAX_FILE_SIZE);
				SLog.d("fileSize:" + file.length() + "-" + scale);
				if(scale > 1.5){
					needCompress = true;
				}
			}
		}
        if(needCompress){
        	compressBitmap(new String[]{imgPath}, new double[]{scale});
        } else {
        	mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 500);
        	mAdPage.getUploadMessage().onReceiveValue(result);
        	mAdPage.releaseUploadMsg();;
        }
    
    }
    /**
     * Runs on a new thread for each call. For each path it decodes the bounds only, then samples
     * by the larger of rounded scale and longest side / 640: a 3000 x 4000 image with scale 2.3
     * gives max(2, 6) = 6. The result is saved as JPEG beside the original under a new name, while
     * an undecodable image or any error keeps the original path. The list, one path per input in
     * the same order, is posted as message 2, and a dismiss follows 500 ms later.
     */
    private void compressBitmap(final String[] paths, final double[] scales){
    	createAndShowDialog();
        new Thread(){
            public void run(){
            	List<String> imgPaths = new ArrayList<String>();
            	for(int i = 0; i < paths.length; i++){
            		String imgPath = paths[i];
            		double scale = scales[i];
            		BitmapFactory.Options options = new BitmapFactory.Options();
                	options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imgPath, options);
                    SLog.d("result:" + options.outHeight + "-" +options.outWidth);
                    if (options.outHeight > 0 && options.outWidth > 0) {
                    	options.inJustDecodeBounds = false;
                    	options.inSampleSize = (int)(scale + 0.5);
                    	int surface = Math.max(options.outHeight, options.outWidth);
						options.inSampleSize = Math.max(surface / 640, options.inSampleSize);
                    	try {
                    		Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
                    		SLog.d("bm:" + bitmap.getByteCount());
                    		if(bitmap != null){
                    			// A random number goes before the extension, so /a/b.png becomes
                    			// /a/b<random>.png but is still written as JPEG; with no dot, the
                    			// number and .jpg are appended.
                    			int index = imgPath.lastIndexOf(".");
                    			if(index == -1){
                    				imgPath = imgPath + Math.random() +".jpg";
                    			} else {
                    				imgPath = imgPath.substring(0, index) + Math.random() + imgPath.substring(index);
                    			}
                    			saveBitmap(bitmap, imgPath);
                    			// The bitmap is recycled right after saving, so it must not be
                    			// used past this line.
                    			bitmap.recycle();
                    		}
                    	} catch(Throwable e){
                    	}
					}
                    imgPaths.add(imgPath);
                    SLog.d("result:" + options.outHeight + "-"+options.outWidth);
            	}
            	mHandler.obtainMessage(MSG_FILE_UPLOAD, imgPaths).sendToTarget();
   		     	mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 500);
            }
        }.start();
    }

    /**
     * Overwrites the file at path with JPEG at quality 80. Failures are swallowed, and the stream
     * is closed in finally whether or not writing succeeded.
     */
    final void saveBitmap(Bitmap bitmap, String path) {
        SLog.d("saveBitmap:" + path);
    	File f = new File(path);
    	FileOutputStream fOut = null;
    	try {
    	    fOut = new FileOutputStream(f);
    	    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
    	    fOut.flush();
    	} catch (Throwable t) {
    	} finally {
    		if(fOut != null){
    			try {
    				fOut.close();
    			} catch(Throwable e){
    			}
    		}
    	}
    }
    /**
     * Does nothing while a dialog exists, so repeated calls across the upload paths show a single
     * dialog. A new dialog is non-cancelable and translucent, and it queues its own dismissal 3 s
     * later whether or not the work is done.
     */
    private void createAndShowDialog() {
    	if(mProgressDialog == null){
    		mProgressDialog = ProgressDialog.show(this, "", "正在加载...");
    		mProgressDialog.setCancelable(false);
    		mProgressDialog.setIndeterminate(true);
    		Window window = mProgressDialog.getWindow();
    		WindowManager.LayoutParams layoutParams = window.getAttributes();
    		layoutParams.alpha = 0.7f;
    		layoutParams.dimAmount = 0.8f;
    		window.setAttributes(layoutParams);
    		mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 3000);
    	}
    }
    final void dismissProgressDialog(){
    	if(mProgressDialog != null && mProgressDialog.isShowing()){
    		mProgressDialog.dismiss();
    	}
    	// Cleared even when not showing, so the next createAndShowDialog builds a fresh dialog.
    	mProgressDialog = null;
    }
    /**
     * Queries each Uri for the MediaStore DATA column and keeps the first row's non-null value.
     * Uris that throw, return a null cursor, lack the column or have no rows are skipped. The
     * result can therefore be shorter than the input, and its indexes may not match it; it is null
     * when nothing resolves.
     */
    private String[] getImgPath(Uri[] result) {
    	if(TadUtil.isEmpty(result)){
    		return null;
    	}
		Cursor cursor = null;
		List<String> paths = new ArrayList<String>();
		for(Uri uri : result){
			try {
	    		SLog.d("getImgPath:" + uri);
	    		String[] proj = {MediaStore.Images.Media.DATA};
	    		cursor = getContentResolver().query(uri, proj, null, null, null);
	    		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	    		if(column_index > -1){
	    			if (cursor.moveToFirst()) {
	    			    String path = cursor.getString(column_index);;
	    			    if(path != null){
	    			    	paths.add(path);
	    			    }
	    			}
	    		}
			} catch(Throwable e){
			} finally {
				if(cursor != null){
					try {
						cursor.close();
            		} catch(Throwable e){
            		}
				}
			}
		}
		if(paths.isEmpty()){
			return null;
		}
		String[] pathStrArr = new String[paths.size()];
		paths.toArray(pathStrArr);
		return pathStrArr;
	}
    
}
