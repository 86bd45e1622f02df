/*
 * Drives the sign-in screen through AppDriver and checks what each outcome leaves behind: the
 * Intent started next, the values in the PreferenceUtils singleton, and the calls StandIns.crm
 * recorded. AppDriver.signIn runs a whole successful sign-in and returns the Intent it started.
 * startSignIn and submit let a test stop before success. Within one test, stored preferences carry
 * over, so a later activity sees a login an earlier sign-in wrote.
 */
package com.elveza.crmapp.module.signin;

import static com.elveza.crmapp.AppDriver.lastToast;
import static com.elveza.crmapp.AppDriver.startSignIn;
import static com.elveza.crmapp.AppDriver.submit;
import static com.elveza.crmapp.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmserver.Call;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Test
    public void signInStoresTheTokenAndItsAccessConfigThenOpensMain() throws Exception {
        // signIn returns only after the next activity has started, so the preferences read below
        // already hold what the sign-in wrote.
        Intent next = AppDriver.signIn("zhangsan", "123456");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        PreferenceUtils prefs = PreferenceUtils.getInstance();
        // An access token that splits into exactly three parts on "." has the
        // header.payload.signature shape of a JWT. split takes a regex, so the dot must be
        // escaped.
        assertEquals(3, prefs.getAccessToken().split("\\.").length);
        assertEquals("zhangsan", prefs.getLoginUserId());
        // The password is kept, but not as typed: it must be non-empty and must not contain the
        // entered text.
        assertFalse(prefs.getLoginPassword().isEmpty());
        assertFalse(prefs.getLoginPassword().contains("123456"));
        assertEquals("P10001", prefs.getPassportId());
        assertTrue(prefs.getAuthorities().contains("CrmAppConsultant"));
        assertTrue(prefs.isPermCall());
        // the stand-in read the sealed body with the key derived from the public key it handed out
        Call token = StandIns.crm.lastCall("token");
        assertEquals("zhangsan", token.body().get("account").getAsString());
        // rawText is the request as sent. The typed password must not appear in it, although
        // body() above still yields readable fields such as account.
        assertFalse(token.rawText().contains("123456"));
    }

    @Test
    public void permissionFlagsFollowTheTokensUrlPermissions() throws Exception {
        // The asserted flags follow the first seven digits of this account's urlPermissions, in
        // order: 1 customer management, 0 remind, 1 report, 0 work list, 1 QR code, 0 share news,
        // 0 call.
        AppDriver.signIn("lisi", "654321");   // urlPermissions 1010100000

        PreferenceUtils prefs = PreferenceUtils.getInstance();
        assertTrue(prefs.isPermCustManage());
        assertFalse(prefs.isPermRemind());
        assertTrue(prefs.isPermReport());
        assertFalse(prefs.isPermWklist());
        assertTrue(prefs.isPermQrcode());
        assertFalse(prefs.isPermShareNews());
        assertFalse(prefs.isPermCall());
        // Without the call permission this account also lacks the consultant authority that the
        // first test's account has.
        assertFalse(prefs.getAuthorities().contains("CrmAppConsultant"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        Activity signIn = startSignIn().get();
        submit(signIn, "zhangsan", "wrong");

        // The toast appears asynchronously, so until polls for it. The expected text is the
        // message the server returned for a wrong password.
        until(() -> "用户名或密码错误".equals(lastToast()));
        assertNull(shadowOf(signIn).getNextStartedActivity());
        // After a failed sign-in the access token reads as an empty string, not null.
        assertEquals("", PreferenceUtils.getInstance().getAccessToken());
    }

    @Test
    public void aStoredLoginGoesStraightToMain() throws Exception {
        AppDriver.signIn("zhangsan", "123456");

        // setup() runs create, start and resume, so the stored login is acted on during startup.
        Activity again = Robolectric.buildActivity(SignInActivity.class).setup().get();

        Intent next = shadowOf(again).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The missing name field shows that the sign-in form was never inflated before the
        // activity moved on.
        assertNull(again.findViewById(R.id.et_name));
    }

    @Test
    public void retrievePasswordPointsToOmp() throws Exception {
        Activity signIn = startSignIn().get();

        AppDriver.tap(signIn.findViewById(R.id.btn_retrieve_pw));

        // The toast is read straight after the tap with no waiting, so it is shown during the
        // click itself.
        assertEquals("请通过OMP系统重置密码", lastToast());
    }
}
