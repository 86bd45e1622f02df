/*
 * Opens the H5 web screen the way an open-account row opens it, then plays the page's JavaScript
 * calls into it one after another through the WebChromeClient's prompt hook. All the calls run
 * against one activity, in order. Each call is checked by what the screen then shows or starts:
 * the title views, the clipboard, the script it evaluates back into the page, a started picker,
 * and finishing.
 */
package com.elveza.android.imessage.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.elveza.android.imessage.ImStandIns;
import com.elveza.android.imessage.R;
import com.elveza.android.imessage.config.item.EmIMOpenAccountConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmIMWebH5ActivityTest {

    /** The page calling eastmoney.<method>(json): the injected script turns it into prompt(method, json). */
    private static void call(WebView webView, String method, String json) {
        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        // The prompt result needs a receiver. This proxy implements JsResult.ResultReceiver and
        // returns null for every method, so whatever the screen confirms or cancels on the result
        // goes nowhere.
        Object receiver = Proxy.newProxyInstance(JsResult.class.getClassLoader(),
                new Class[]{JsResult.ResultReceiver.class}, (proxy, m, args) -> null);
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ReflectionHelpers.ClassParameter.from(JsResult.ResultReceiver.class, receiver));
        // The method name goes in as the prompt message and the JSON as its default value, with
        // the WebView's current URL as the page URL.
        client.onJsPrompt(webView, webView.getUrl(), method, json, result);
    }

    /** The open-account page's JS calls: title, clipboard, login info, photo upload, close. */
    @Test
    public void answersThePagesCalls() throws Exception {
        // Started before the activity is built, so the screen finds the library ready when it is
        // set up.
        ImStandIns.startLibrary();
        // as an open-account row opens it
        Bundle bundle = new Bundle();
        bundle.putString("url", EmIMOpenAccountConfig.INSTANCE.URL_OPEN_ACCOUNT.get());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmIMWebH5Activity.class).putExtras(bundle);
        Activity activity = Robolectric.buildActivity(EmIMWebH5Activity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // The screen must load exactly the address built from ImStandIns.httpBase and the
        // open-account page path, which shows that the url extra reached the WebView.
        assertEquals(ImStandIns.httpBase + "/pic/originalpic/openaccount.html", shadowOf(webView).getLastLoadedUrl());

        call(webView, "emH5Title", "{\"title1\":\"在线开户\",\"title2\":\"第1步\"}");
        // The title is polled with await because it need not be set during the prompt call itself.
        // title1 lands in the title view; once it has, title2 is read from title_code without
        // waiting.
        ImStandIns.await(() -> "在线开户".equals(((TextView) activity.findViewById(R.id.title)).getText().toString()));
        assertEquals("第1步", ((TextView) activity.findViewById(R.id.title_code)).getText().toString());

        call(webView, "emH5ClipBoard", "{\"content\":\"600000\",\"callbackname\":\"onCopied\"}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Read straight after the call with no waiting, so the copy has to happen while the prompt
        // is being handled.
        assertEquals("600000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        call(webView, "emH5GetLoginStatus", "{\"callbackname\":\"onLogin\"}");
        // The callbackname becomes the function the screen evaluates in the page, with a quoted
        // argument. Only the opening onLogin(' is checked, not the login data inside it.
        ImStandIns.await(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith("onLogin('"));

        call(webView, "emH5UploadPhoto", "{\"autoCamera\":false,\"uploadurl\":\"" + ImStandIns.httpBase + "/up\",\"callback\":\"onPhoto\"}");
        // With autoCamera false, the started activity is a pick for a result, and only its action
        // is checked.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // emH5Close is sent with an empty string in place of JSON.
        call(webView, "emH5Close", "");
        ImStandIns.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
