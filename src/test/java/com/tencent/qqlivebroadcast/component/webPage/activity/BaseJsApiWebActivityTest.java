/*
 * Opens BaseJsApiWebActivity with a page URL and a title in its intent. It then drives the
 * activity through the WebChromeClient that Robolectric's WebView shadow recorded during setup. A
 * bridge call is sent as JSON through onJsPrompt, and its synchronous answer is read back from the
 * JsPromptResult. The asynchronous page callback is seen only as the last javascript: URL the
 * WebView loaded. So a test must read getLastLoadedUrl right after the step that should produce
 * the callback, because any later load replaces it.
 */
package com.tencent.qqlivebroadcast.component.webPage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.business.share.activity.QQShareActivity;
import com.tencent.qqlivebroadcast.business.topic.activity.HotTopicDetailActivity;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;

import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The web page screen loads its page, puts the JS bridge into it, and answers the page's bridge
 * calls through InteractJSApi, calling the page's callbacks back.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseJsApiWebActivityTest {
    /**
     * The same URL is also given as the origin of each prompt and as the share url that the share
     * test expects back as targetUrl.
     */
    private static final String PAGE = "http://localhost/app/page.html";
    private BaseJsApiWebActivity activity;
    private WebView webView;
    private WebChromeClient chrome;

    @Before
    public void openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseJsApiWebActivity.class)
                .putExtra("extra_key_web_url", PAGE).putExtra("extra_key_web_page_title", "Help");
        activity = Robolectric.buildActivity(BaseJsApiWebActivity.class, intent).setup().get();
        // The activity exposes its WebView as a field, so the tests reach it without a view
        // lookup.
        webView = activity.mWebViewUserApply;
        // This is the client the activity installed on its WebView. The tests call its callbacks
        // themselves, as a running page would.
        chrome = shadowOf(webView).getWebChromeClient();
    }

    /** The page calls prompt() with the call data, as the bridge script does. */
    private JSONObject call(String callData) throws Exception {
        // The WebView's receiver of the prompt's answer.
        Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
        // JsResult$ResultReceiver is not public API, so it is loaded by name and implemented by a
        // dynamic proxy whose methods do nothing. The answer is only read back, never delivered to
        // a real WebView.
        Object receiver = Proxy.newProxyInstance(receiverType.getClassLoader(), new Class<?>[]{receiverType},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
        // The constructor is reached through reflection with the proxy receiver. getStringResult,
        // also called reflectively, returns the string the prompt was confirmed with, and that
        // string is parsed as JSON.
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ReflectionHelpers.ClassParameter.from(receiverType, receiver));
        // A true return means the activity handled the prompt itself instead of leaving it to the
        // default prompt dialog.
        assertTrue(chrome.onJsPrompt(webView, PAGE, callData, "", result));
        return new JSONObject((String) ReflectionHelpers.callInstanceMethod(result, "getStringResult"));
    }

    @Test
    public void pageLoadsAndGetsTheBridgeOnceItRuns() {
        // Setup alone loads the intent's URL and shows its title extra.
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Help", ((TextView) activity.findViewById(R.id.textview_title)).getText().toString());

        // Progress 60 is enough for the activity to load the bridge script as a javascript: URL,
        // which then replaces the page as the last loaded URL.
        chrome.onProgressChanged(webView, 60);
        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:") && script.contains("TenvideoJSBridge"));
        chrome.onReceivedTitle(webView, "Page title");
        // Idling the main looper runs any work the title callback queued before the title view is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("Page title", ((TextView) activity.findViewById(R.id.textview_title)).getText().toString());
    }

    @Test
    public void jsCallReachesTheApiAndItsCallbackReturnsToThePage() throws Exception {
        // The JSON names the method, the JavaScript types of its arguments, and the arguments. The
        // trailing number in args is the callback id, so args [3] comes back as
        // TenvideoJSBridge.callback(3, ...).
        JSONObject result = call("{\"method\":\"getAppInfo\",\"types\":[\"function\"],\"args\":[3]}");
        // Code 200 is the synchronous answer for a dispatched call. Compare the 500 answers in
        // badCallsAreAnsweredWithErrors.
        assertEquals(200, result.getInt("code"));
        String callback = shadowOf(webView).getLastLoadedUrl();
        assertTrue(callback, callback.startsWith("javascript:TenvideoJSBridge.callback(3, "));
        // The app info in the callback includes the application's package name.
        assertTrue(callback, callback.contains("com.tencent.qqlivebroadcast"));

        // A page asking for a screen gets it opened through its action URL.
        call("{\"method\":\"openView\",\"types\":[\"object\",\"function\"],"
                + "\"args\":[{\"url\":\"txlive://views/TopicDetailView?topicId=8\"},4]}");
        // The looper is idled so that work queued by openView runs before the started intent is
        // read.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The txlive views URL with TopicDetailView resolves to HotTopicDetailActivity.
        assertEquals(HotTopicDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:TenvideoJSBridge.callback(4, "));

        // A line the page logs is answered, so the page goes on.
        call("{\"method\":\"writeLog\",\"types\":[\"object\",\"function\"],\"args\":[{\"content\":\"hi\"},5]}");
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:TenvideoJSBridge.callback(5, "));
    }

    @Test
    public void deviceInfoGivesTheSubscriberIdAsImsi() throws Exception {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Distinct device and subscriber ids let the check prove that the imsi field carries the
        // subscriber id and not the device id.
        shadowOf(telephony).setDeviceId("860000000000001");
        shadowOf(telephony).setSubscriberId("460011234567890");
        call("{\"method\":\"getDeviceInfo\",\"types\":[\"function\"],\"args\":[7]}");
        String callback = shadowOf(webView).getLastLoadedUrl();
        // The payload is JSON inside a JavaScript string argument, so its quotes appear escaped in
        // the loaded URL.
        assertTrue(callback, callback.startsWith("javascript:TenvideoJSBridge.callback(7, ")
                && callback.contains("\\\"imsi\\\":\\\"460011234567890\\\""));
    }

    @Test
    public void pageShareGoesToQqWhoseSuccessIsReported() throws Exception {
        // The device's QQ app shows its buttons; the QQ stand-in takes the share as sent.
        call("{\"method\":\"setMoreInfo\",\"types\":[\"object\",\"function\"],\"args\":[{\"hasShare\":true,"
                + "\"shareInfo\":{\"title\":\"Help\",\"subTitle\":\"read\",\"url\":\"" + PAGE + "\"}},6]}");
        // hasShare in setMoreInfo lets the title bar's right button open the share dialog. The
        // looper is idled first so the page's settings are applied before the tap.
        ShadowLooper.idleMainLooper();
        Finger.tap(activity.findViewById(R.id.common_bar_text_right));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup grid = (ViewGroup) dialog.findViewById(R.id.layout_share_icon);
        String label = activity.getString(R.string.btn_share_qq_friends);
        // Buttons are matched by their label text rather than by position, so the order of the
        // grid does not matter.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (label.contentEquals(((TextView) grid.getChildAt(i)).getText())) {
                Finger.tap(grid.getChildAt(i));
            }
        }

        // A one-element array lets the anonymous Callable keep the first started intent it finds.
        // getNextStartedActivity removes intents from the queue, so a found intent must be kept
        // rather than looked up again on each poll.
        final Intent[] started = new Intent[1];
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (started[0] == null) {
                    started[0] = shadowOf(activity).getNextStartedActivity();
                }
                return started[0] != null;
            }
        });
        assertEquals(QQShareActivity.class.getName(), started[0].getComponent().getClassName());
        // targetUrl comes from the url in the page's shareInfo.
        assertEquals(PAGE, started[0].getBundleExtra("key_extra_qq_share_info").getString("targetUrl"));
        // Robolectric does not start the next activity by itself, so the share activity is built
        // from the captured intent. Its success then shows as a toast.
        Robolectric.buildActivity(QQShareActivity.class, started[0]).setup();
        LocalJceServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.tips_share_success),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void pickedLocalImageReachesThePagesCallback() throws Exception {
        // openLocalFile starts a picker for a result. The test answers that picker with a file
        // URI, as if an image had been picked.
        call("{\"method\":\"openLocalFile\",\"types\":[\"function\"],\"args\":[8]}");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult delivers the result to the activity's onActivityResult. The activity then
        // calls the page back with errCode 0 and the file path.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/DCIM/photo.jpg")));
        String callback = shadowOf(webView).getLastLoadedUrl();
        assertTrue(callback, callback.startsWith("javascript:TenvideoJSBridge.callback(8, ")
                && callback.contains("errCode\\\":0") && callback.contains("photo.jpg"));
    }

    @Test
    public void badCallsAreAnsweredWithErrors() throws Exception {
        // No method of that name and those parameter types.
        assertEquals(500, call("{\"method\":\"getAppInfo\",\"types\":[\"string\"],\"args\":[\"x\"]}").getInt("code"));
        // An empty string is not JSON, and it too is answered with 500 rather than an exception.
        assertEquals(500, call("").getInt("code"));
        // A known method missing its parameter answers the page's callback with a parameter error.
        call("{\"method\":\"toast\",\"types\":[\"object\",\"function\"],\"args\":[{},5]}");
        String callback = shadowOf(webView).getLastLoadedUrl();
        // The call itself is dispatched, so the error reaches the page through callback id 5, not
        // through the prompt's code.
        assertTrue(callback, callback.startsWith("javascript:TenvideoJSBridge.callback(5, ")
                && callback.contains("param error"));
    }
}
