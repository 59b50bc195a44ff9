package com.tencent.qqlivebroadcast.business.feedback;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.ValueCallback;

import com.tencent.common.util.ConfigUtil;

import im.delight.android.webview.AdvancedWebView;

/**
 * Web view for the feedback page. It removes the platform JS interfaces and offers only images for
 * file upload.
 */
public class FeedBackWebView extends AdvancedWebView {


    public FeedBackWebView(Context context) {
        super(context);
    }

    public FeedBackWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedBackWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void init(Context context) {
        // The helper runs before the base init, so where both set the same option, the base init's
        // value is the one left.
        ConfigUtil.removeWebViewJsInterfaces(this);
        super.init(context);
    }

    @Override
    protected final void openFileInput(final ValueCallback<Uri> uploadMsg, final ValueCallback<Uri[]> filePathCallback) {
        // if a previous upload is still ongoing, cancel it
        if (mFileUploadCallbackFirst != null) {
            // Answering with null ends the earlier request with no file, so that page can ask
            // again instead of waiting forever.
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = uploadMsg;

        // if a previous upload is still ongoing, cancel it
        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        // Both callbacks are stored as given, even when one of them is null.
        mFileUploadCallbackSecond = filePathCallback;

        // create the intent for image picker
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        // create the file chooser intent
        Intent chooserIntent;
        // The fragment is used only while its reference is live and on API 11+; otherwise the
        // activity is used. With neither, no picker opens and the callbacks stay pending until the
        // next call cancels them.
        if (mFragment != null && mFragment.get() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            chooserIntent = Intent.createChooser(i, getFileUploadPromptLabel());
            // open image picker from the fragment on Android 3.0+ devices
            final Fragment s = mFragment.get();
            if (s != null) {
                // The result comes back through onActivityResult under mRequestCodeFilePicker, so
                // the host must forward it to this view.
                s.startActivityForResult(chooserIntent, mRequestCodeFilePicker);
            }
        } else if (mActivity != null && mActivity.get() != null) {
            chooserIntent = Intent.createChooser(i, getFileUploadPromptLabel());
            // otherwise open image picker from the activity
            final Activity s = mActivity.get();
            if (s != null) {
                s.startActivityForResult(chooserIntent, mRequestCodeFilePicker);
            }
        }
    }

}
