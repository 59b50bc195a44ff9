/*
 * Base activity for JS API pages that creates a FileChooserHandler in onCreate and forwards
 * file-chooser results to it by request code.
 */
package com.tencent.qqlivebroadcast.component.jsapi.acitvity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.qqlivebroadcast.base.BaseActivity;

public class JSApiBaseActivity extends BaseActivity {
    protected FileChooserHandler uploadHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is built after super.onCreate, and onActivityResult checks it for null
        // before use.
        uploadHandler = new FileChooserHandler(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        switch (requestCode) {
        // result of the upload file chooser
        case 10000:
            if(uploadHandler != null) {
                uploadHandler.handleResult(resultCode, intent);
            }
            break;
        default:
        }
        // Every request code, including 10000, still reaches the base class.
        super.onActivityResult(requestCode, resultCode, intent);
    }
    
    
}
