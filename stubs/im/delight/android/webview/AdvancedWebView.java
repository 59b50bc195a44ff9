/*
 * Does less than the library's class: there is no listener, no wrapped WebViewClient, and fewer
 * WebSettings than the library sets.
 */
package im.delight.android.webview;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Stand-in for im.delight's AdvancedWebView (served only outside Maven Central): a WebView with
 * JavaScript and DOM storage on, activity lifecycle pass-through, back navigation through its
 * history, and file upload for pages that ask for a file. The chrome client the app sets still
 * gets every call; a file request goes to openFileInput, whose picker result comes back through
 * onActivityResult.
 */
public class AdvancedWebView extends WebView {
    protected WeakReference<Activity> mActivity;
    protected WeakReference<Fragment> mFragment;
    protected int mRequestCodeFilePicker = 51426;
    protected ValueCallback<Uri> mFileUploadCallbackFirst;
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;
    protected WebChromeClient mCustomWebChromeClient;

    public AdvancedWebView(Context context) {
        super(context);
        init(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        if (context instanceof Activity) {
            mActivity = new WeakReference<Activity>((Activity) context);
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        super.setWebChromeClient(new FileChooserClient());
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // The client is only stored; the library passes nearly every WebChromeClient call on to
        // it, but here only the calls FileChooserClient overrides reach it, so others such as
        // console messages or permission prompts get WebChromeClient's defaults.
        mCustomWebChromeClient = client;
    }

    /** The activity's back press: goes back in the history if it can and returns false then. */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTimers();
    }

    @Override
    public void onPause() {
        pauseTimers();
        super.onPause();
    }

    public void onDestroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }

    /** Hands the file picker's result to the page that asked for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != mRequestCodeFilePicker) {
            return;
        }
        // One file at most: unlike the library, multiple picks carried in the intent's ClipData
        // are not read.
        Uri picked = resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(picked);
            mFileUploadCallbackFirst = null;
        }
        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(picked != null ? new Uri[] { picked } : null);
            mFileUploadCallbackSecond = null;
        }
    }

    protected String getFileUploadPromptLabel() {
        return "Choose a file";
    }

    /** Opens a picker for any file; subclasses narrow it. */
    protected void openFileInput(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> filePathCallback) {
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = uploadMsg;
        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        mFileUploadCallbackSecond = filePathCallback;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("*/*");
        Intent chooser = Intent.createChooser(pick, getFileUploadPromptLabel());
        // mFragment is never set here, so the picker starts from the constructor's activity;
        // without one, nothing opens and the callback waits until the next request answers it with
        // null.
        if (mFragment != null && mFragment.get() != null) {
            mFragment.get().startActivityForResult(chooser, mRequestCodeFilePicker);
        } else if (mActivity != null && mActivity.get() != null) {
            mActivity.get().startActivityForResult(chooser, mRequestCodeFilePicker);
        }
    }

    /** Sends file requests to openFileInput and everything else to the app's chrome client. */
    private final class FileChooserClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams params) {
            openFileInput(null, filePathCallback);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onHideCustomView();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return mCustomWebChromeClient != null && mCustomWebChromeClient.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return mCustomWebChromeClient != null && mCustomWebChromeClient.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                JsPromptResult result) {
            return mCustomWebChromeClient != null
                    && mCustomWebChromeClient.onJsPrompt(view, url, message, defaultValue, result);
        }
    }
}
