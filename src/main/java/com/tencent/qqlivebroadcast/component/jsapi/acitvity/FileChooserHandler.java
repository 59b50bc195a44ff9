/*
 * Opens the system content picker for a web page's file input and passes the picked Uri back
 * through a stored ValueCallback. openFileChooser keeps the callback and starts the chooser with
 * request code 10000. The owning activity must route that result to handleResult, which delivers
 * it.
 */
package com.tencent.qqlivebroadcast.component.jsapi.acitvity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

public final class FileChooserHandler {
    final JSApiBaseActivity activity;
    
    private ValueCallback<Uri> pendingCallback;
    
    public FileChooserHandler(JSApiBaseActivity activity) {
        this.activity = activity;
    }
    
    public final void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
        this.pendingCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        // Request code 10000 must match the case in JSApiBaseActivity.onActivityResult, or the
        // result never reaches handleResult.
        this.activity.startActivityForResult(Intent.createChooser(intent, null), 10000);
    }
    
    public final void handleResult(int resultCode, Intent data) {
        if(this.pendingCallback != null) {
            // A cancelled or failed pick reports null to the callback.
            if(resultCode != Activity.RESULT_OK) {
                this.pendingCallback.onReceiveValue(null);
            } else {
                Uri resultUri = data.getData();
                this.pendingCallback.onReceiveValue(resultUri);
                // The callback is cleared only after a successful delivery, so a later result
                // cannot reach it again.
                this.pendingCallback = null;
            }
        }
    }
}
