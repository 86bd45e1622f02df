/*
 * Tests the web counselor tab, a CounselorFragment inside the minimal Host activity, by calling
 * its JavaScript bridge object directly as the page would. The first test follows the bridge
 * through setting the title, opening the user center, switching tabs and opening a second web
 * screen. It then posts a ChatEvent on RxBus and checks the route handed back to the page as
 * evaluated JavaScript. The second test runs uploadImg through the permission request, the gallery
 * pick and the upload, first with a real PNG and then with bytes that are no picture. Both tests
 * sign in through CounselorDriver before opening Host, and the cookie and upload checks expect the
 * advisor id P10001.
 */
package com.elveza.crmapp.module.counselor.im;

import static com.elveza.crmapp.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.module.counselor.CounselorFragment;
import com.elveza.crmapp.module.counselor.CounselorDriver;
import com.elveza.crmapp.module.counselor.personas.PersonasActivity;
import com.elveza.crmapp.rxbus.ChatEvent;
import com.elveza.crmapp.rxbus.FlagEvent;
import com.elveza.crmapp.rxbus.RxBus;
import com.elveza.crmserver.Call;
import com.elveza.imserver.ImStore;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class IMWebViewFragmentTest {

    @After
    public void closeScreens() {
        CounselorDriver.closeScreens();
    }

    /** A screen of the app holding the web counselor tab (nothing in the app opens it). */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.activity_simple_content_frame);
            setContentView(frame);
            addFragment(new CounselorFragment(), R.id.activity_simple_content_frame);
        }
    }

    /** The web IM page with the signed-in advisor's cookie; its JS bridge "CrmApp" and the app's route calls into it. */
    @Test
    public void theWebImPageDrivesTheAppThroughItsBridge() throws Exception {
        Intent main = CounselorDriver.signIn();
        Activity host = CounselorDriver.open(Host.class, main);
        WebView web = host.findViewById(R.id.wb_im);
        // The page URL is built from StandIns.crm.url(), so the cookie below is read for exactly
        // the URL that was loaded.
        String page = StandIns.crm.url() + "im/html/staff";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // Only the passportId pair of the cookie is checked, in its JSON-quoted form.
        assertTrue(CookieManager.getInstance().getCookie(page).contains("\"passportId\":\"P10001\""));
        // The bridge is looked up by the name CrmApp it was registered under and is then called
        // directly from the test.
        IMWebViewFragment.WebBridge bridge = (IMWebViewFragment.WebBridge) shadowOf(web).getJavascriptInterface("CrmApp");

        bridge.setTitle("{\"userName\":\"张先生\",\"userId\":\"U20001\"}");
        // The condition is true at once. The step is kept for the work until does before
        // returning, which the title check below relies on.
        AppDriver.until(() -> true);
        assertEquals("张先生", ((TextView) host.findViewById(R.id.crm_titlebar_title)).getText().toString());
        // openUserCenter passes on the userId U20001 from the setTitle JSON above, as the persona
        // extra checked below.
        bridge.openUserCenter();
        Intent persona = shadowOf(host).getNextStartedActivity();
        assertEquals(PersonasActivity.class.getName(), persona.getComponent().getClassName());
        assertEquals("U20001", persona.getStringExtra(PersonasActivity.EXTRA_PERSONAS_ID));

        List<FlagEvent> switches = new ArrayList<>();
        // Subscribed just around switchTab and disposed right after, so only the FlagEvent that
        // call posts is counted.
        Disposable events = RxBus.getInstance().toObservable(FlagEvent.class).subscribe(switches::add);
        bridge.switchTab("1");
        assertEquals(1, switches.size());
        events.dispose();

        // The URL travels inside the JSON param field, the same shape uploadImg takes.
        bridge.openNewWeb("{\"param\":\"" + StandIns.crm.url() + "app/distv1/news1.html\"}");
        Intent web2 = shadowOf(host).getNextStartedActivity();
        IMWebViewActivity newWeb = CounselorDriver.open(IMWebViewActivity.class, web2);
        assertEquals(StandIns.crm.url() + "app/distv1/news1.html",
                shadowOf((WebView) newWeb.findViewById(R.id.webView)).getLastLoadedUrl());

        RxBus.getInstance().post(chatEvent("U20002", "李女士", "ask-1001"));
        AppDriver.until(() -> true);
        // The ChatEvent's to, userName and askId become detail/U20002, userName and askId.
        // userName is percent-encoded as UTF-8, so 李女士 appears as %E6%9D%8E%E5%A5%B3%E5%A3%AB.
        assertEquals("javascript:window.appCallRoute({\"route\":\"detail/U20002?userName=%E6%9D%8E%E5%A5%B3%E5%A3%AB&askId=ask-1001\"})",
                shadowOf(web).getLastEvaluatedJavascript());
    }

    /** uploadImg: the storage permission is asked for, then a gallery photo is picked, compressed, uploaded and handed to the page's callback. */
    @Test
    public void uploadImgPicksAPhotoAfterThePermissionAndCallsThePageBack() throws Exception {
        Intent main = CounselorDriver.signIn();
        Activity host = CounselorDriver.open(Host.class, main);
        WebView web = host.findViewById(R.id.wb_im);
        IMWebViewFragment.WebBridge bridge = (IMWebViewFragment.WebBridge) shadowOf(web).getJavascriptInterface("CrmApp");

        // param names the chat room and extra the message id, which together form the stored
        // picture key C-P10001-U20001/m-web-1.jpg checked below. callback names the JS function
        // that receives the result.
        bridge.uploadImg("{\"param\":\"C-P10001-U20001\",\"extra\":\"m-web-1\",\"callback\":\"window.onImage\"}");
        ShadowActivity.PermissionsRequest ask = shadowOf(host).getLastRequestedPermission();
        assertNotNull(ask);
        shadowOf(host.getApplication()).grantPermissions(ask.requestedPermissions);
        // The permissions are granted on the application shadow and then reported through
        // onRequestPermissionsResult, because Robolectric does not call that back by itself. The
        // results array holds two GRANTED entries.
        host.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        File photo = new File(host.getCacheDir(), "photo.png");
        // A 64 by 48 RGB image written as a real PNG, so it decodes. The uploaded key below still
        // ends in .jpg.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The wait matches only the callback prefix, because the argument holds the uploaded path
        // and is checked on the next line.
        until(() -> shadowOf(web).getLastEvaluatedJavascript() != null
                && shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:window.onImage("));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("C-P10001-U20001/m-web-1.jpg"));
        assertNotNull(ImStore.shared().picture("C-P10001-U20001/m-web-1.jpg"));
        // The upload request carries the advisor id P10001 as its userId query parameter.
        Call upload = StandIns.crm.lastCall("api/Image/UploadImage");
        assertEquals("P10001", upload.query("userId"));

        // a file that is no picture: the upload fails and the page is not called back
        String called = shadowOf(web).getLastEvaluatedJavascript();
        bridge.uploadImg("{\"param\":\"C-P10001-U20001\",\"extra\":\"m-web-2\",\"callback\":\"window.onImage\"}");
        pick = shadowOf(host).getNextStartedActivityForResult().intent;
        // Robolectric's decoder otherwise returns a bitmap even for invalid data, and the failure
        // path would not be reached.
        ShadowBitmapFactory.setAllowInvalidImageData(false);   // as a device's decoder: no picture from it
        File note = new File(host.getCacheDir(), "note.png");
        Files.write(note.toPath(), "no picture".getBytes());
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(note)));
        // The failure is seen only through the 上传失败 toast, while the page's last evaluated script
        // stays the one from the first upload.
        until(() -> "上传失败".equals(AppDriver.lastToast()));
        assertEquals(called, shadowOf(web).getLastEvaluatedJavascript());
    }

    /** A route to a customer's chat, as the app's other screens would post it. */
    private static ChatEvent chatEvent(String to, String userName, String askId) {
        // Builds the event through ChatEvent's Parcelable CREATOR, writing to, userName and askId
        // and then one byte, in the order the creator reads them.
        Parcel parcel = Parcel.obtain();
        parcel.writeString(to);
        parcel.writeString(userName);
        parcel.writeString(askId);
        parcel.writeByte((byte) 0);
        // Rewinds the parcel before reading; without it the creator would start reading after the
        // written data.
        parcel.setDataPosition(0);
        return ChatEvent.CREATOR.createFromParcel(parcel);
    }
}
