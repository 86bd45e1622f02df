package com.elveza.crmapp;

import static com.elveza.crmapp.AppDriver.lastToast;
import static com.elveza.crmapp.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.elveza.crmapp.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * A deviceinfo request carrying URL-encoded data; the test expects the answer to call the
     * onInfo function.
     */
    private static final String DEVICE_INFO =
            "broker://wireless/js/deviceinfo?data=%7B%22action%22%3A%22es%22%2C%22callback%22%3A%22onInfo%22%7D";
    private static final String SHARE =
            "broker://wireless/common/share?type=3&sharetype=weixin&url=http%3A%2F%2F127.0.0.1%2Fn.html&title=%E6%97%A9%E6%8A%A5";

    /** Signs in, lets the home tab load, and follows a link of its portal page into WebActivity. */
    private static WebActivity openNewsPage(String account, String password) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppDriver.signIn(account, password)).setup().get();
        until(() -> !PreferenceUtils.getInstance().getRankRealName().isEmpty()
                && !PreferenceUtils.getInstance().getQrCodeMid().isEmpty());
        WebView portal = main.findViewById(R.id.mWebView);
        String news = StandIns.crm.url() + "app/distv1/news1.html";
        // True means the portal does not load the news link itself; instead it starts an activity
        // whose h5Url extra holds the same URL.
        assertTrue(shadowOf(portal).getWebViewClient().shouldOverrideUrlLoading(portal, news));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(news, open.getStringExtra("h5Url"));
        return Robolectric.buildActivity(WebActivity.class, open).setup().get();
    }

    @Test
    public void thePagesDeviceInfoRequestIsAnsweredThroughItsCallback() throws Exception {
        WebActivity web = openNewsPage("wangwu", "wangwu88");
        WebView view = web.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(StandIns.crm.url() + "app/distv1/news1.html", shadow.getLastLoadedUrl());

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, DEVICE_INFO));

        String js = shadow.getLastEvaluatedJavascript();
        // The answer is a javascript: URL that calls onInfo with a JSON string whose code is 0 and
        // whose data begins with the signed-in user's mid.
        assertTrue(js, js.startsWith("javascript:onInfo('{\"code\":\"0\",\"msg\":\"\",\"data\":{\"mid\":\"E10003\""));
        assertTrue(js, js.contains("\"orgid\":\"0103\""));
        // The token field holds Bearer+ followed by the access token stored at sign-in.
        assertTrue(js, js.contains("\"token\":\"Bearer+" + PreferenceUtils.getInstance().getAccessToken()));

        // a request whose data is not JSON is left unanswered
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, "broker://wireless/js/deviceinfo?data=%7Baction");
        // Nothing new was evaluated, so the last JavaScript is still the answer to the first
        // request.
        assertEquals(js, shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void theSharePassesToTheShareChannelOnlyWithThePermission() throws Exception {
        WebActivity permitted = openNewsPage("wangwu", "wangwu88");
        WebView view = permitted.findViewById(R.id.webView);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, SHARE);
        assertEquals("分享成功", lastToast());

        // lisi goes through the same steps, but the same share link now ends in the refusal toast
        // instead of the success one.
        WebActivity refused = openNewsPage("lisi", "654321");
        WebView other = refused.findViewById(R.id.webView);
        shadowOf(other).getWebViewClient().shouldOverrideUrlLoading(other, SHARE);
        assertEquals("对不起，无法分享", lastToast());
    }
}
