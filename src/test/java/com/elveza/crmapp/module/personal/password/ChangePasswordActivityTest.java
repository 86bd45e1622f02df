/*
 * Tests the change-password screen, which openChangePassword reaches from the personal tab, and
 * save, which fills the three fields and taps save. A successful change must finish the screen,
 * send the old and new passwords, start the sign-in screen, empty the access token and stop
 * PushService. Afterwards only the new password may sign in. A wrong old password must show the
 * reply's message, and differing new passwords must send nothing. The @After step writes lisi's
 * password back into StandIns.crm's user record.
 */
package com.elveza.crmapp.module.personal.password;

import static com.elveza.crmapp.AppDriver.lastToast;
import static com.elveza.crmapp.AppDriver.tap;
import static com.elveza.crmapp.AppDriver.until;
import static com.elveza.crmapp.module.personal.PersonalFragmentTest.openPersonalTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.signin.SignInActivity;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmserver.Call;
import com.elveza.pushlib.PushService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private static Activity openChangePassword(String account, String password) throws Exception {
        MainActivity[] main = new MainActivity[1];
        View page = openPersonalTab(main, account, password);
        tap(page.findViewById(R.id.rl_password));
        return Robolectric.buildActivity(ChangePasswordActivity.class, shadowOf(main[0]).getNextStartedActivity()).setup().get();
    }

    /**
     * The fields are filled in the screen's order: old password, new password, then the
     * confirmation.
     */
    private static void save(Activity screen, String old, String fresh, String confirm) {
        ((TextView) screen.findViewById(R.id.et_oldpassword)).setText(old);
        ((TextView) screen.findViewById(R.id.et_newpassword)).setText(fresh);
        ((TextView) screen.findViewById(R.id.et_newpassword_confirm)).setText(confirm);
        tap(screen.findViewById(R.id.btn_save));
    }

    /** The other tests sign in as lisi with the seed's password. */
    @After
    public void restoreThePassword() {
        StandIns.crm.user("lisi").addProperty("password", "654321");
    }

    @Test
    public void aChangedPasswordSignsOutAndIsTheOneTheNextSignInNeeds() throws Exception {
        Activity screen = openChangePassword("lisi", "654321");

        save(screen, "654321", "lisi2024", "lisi2024");

        // The update is asynchronous; the screen finishes only after the reply.
        until(screen::isFinishing);
        assertEquals("修改成功，请重新登录", lastToast());
        Call sent = StandIns.crm.lastCall("api/PersonalCenter/UpdatePassword");
        assertEquals("654321", sent.body().get("oldPwd").getAsString());
        assertEquals("lisi2024", sent.body().get("newPwd").getAsString());
        // These three asserts are the sign-out: the sign-in screen is started, the stored access
        // token is empty, and the push service is stopped.
        assertEquals(SignInActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PreferenceUtils.getInstance().getAccessToken());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(PushService.class.getName(), stopped.getComponent().getClassName());

        // The old password is now refused with a toast and no activity is started, while the new
        // one still yields a sign-in intent.
        Activity signIn = AppDriver.startSignIn().get();
        AppDriver.submit(signIn, "lisi", "654321");
        until(() -> "用户名或密码错误".equals(lastToast()));
        assertNull(shadowOf(signIn).getNextStartedActivity());
        assertNotNull(AppDriver.signIn("lisi", "lisi2024"));
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessageAndAMismatchSendsNothing() throws Exception {
        // wangwu is used here, so lisi's password is not touched by this test.
        Activity screen = openChangePassword("wangwu", "wangwu88");

        save(screen, "nicht", "neu123", "neu123");
        // The reply's message is toasted and the screen stays open for another try.
        until(() -> "原密码错误".equals(lastToast()));
        assertFalse(screen.isFinishing());

        // The last update call is recorded here, and null if none has been made. If the mismatch
        // sent nothing, the same call is still the last one afterwards.
        Call before = StandIns.crm.lastCall("api/PersonalCenter/UpdatePassword");
        save(screen, "wangwu88", "neu123", "neu124");
        assertEquals("两次密码不相同", lastToast());
        assertEquals(before, StandIns.crm.lastCall("api/PersonalCenter/UpdatePassword"));
        assertFalse(screen.isFinishing());
    }
}
