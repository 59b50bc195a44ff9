/*
 * Serves two message codes sent by AdLandingPageActivity, on the looper of the thread that built
 * the activity's handler. Code 1 closes the progress dialog. Code 2 carries the list of image
 * paths built by the background compression thread. It hands those paths as file Uris to whichever
 * upload callback the page holds, then releases that callback.
 */
package com.tencent.tads.splash;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.ads.utility.SLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class AdLandingMessageHandler extends Handler {

    final AdLandingPageActivity activity;

    AdLandingMessageHandler(AdLandingPageActivity adLandingPageActivity) {
        this.activity = adLandingPageActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: // dismiss the progress dialog

            activity.dismissProgressDialog();
            // Drops any other queued dismiss messages, since several activity paths each queue
            // one; a stale one left in the queue could close a dialog opened later.
            removeMessages(1);
            break;
        case 2: // upload the compressed files
            if(!(msg.obj instanceof ArrayList<?>)){
                return;
            }
            @SuppressWarnings("unchecked")
            ArrayList<String> list = (ArrayList<String>)msg.obj;
            if (list.isEmpty()) {
                return;
            } else if(activity.mAdPage == null) {
                return;
	        } else if(activity.mAdPage.getUploadMessage() != null) {
	        	String imgPath = list.get(0);
	        	if(!TextUtils.isEmpty(imgPath)){
	        		File newFile = new File(imgPath);
	                if(newFile != null && newFile.exists()){
	                SLog.d("new File:" + newFile.length());
	                	activity.mAdPage.getUploadMessage().onReceiveValue(Uri.fromFile(newFile));
	                }
	        	}
                activity.mAdPage.releaseUploadMsg();
	        } else if(activity.mAdPage.getUploadCallbackAboveL() != null) {
	            
	        	List<Uri> paths = new ArrayList<Uri>();
	        	for(String imgPath : list){
	        		File newFile = new File(imgPath);
	                if(newFile != null && newFile.exists()){
	                	SLog.d("new File:" + newFile.length());
	                	paths.add(Uri.fromFile(newFile));
	                }
	        	}
	        	
                // If none of the files exist, an empty array, not null, is delivered.
                Uri[] uris = new Uri[paths.size()];
                paths.toArray(uris);
                activity.mAdPage.getUploadCallbackAboveL().onReceiveValue(uris);
                activity.mAdPage.releaseUploadMsg();
            }
            break;
        default : 
        }
    }

}
