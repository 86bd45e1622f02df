package com.elveza.crmapp.module.personal;

import static com.elveza.crmapp.AppDriver.lastToast;
import static com.elveza.crmapp.AppDriver.tap;
import static com.elveza.crmapp.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.personal.card.PersonalCardActivity;
import com.elveza.crmapp.module.personal.feedback.FeedBackActivity;
import com.elveza.crmapp.module.personal.help.HelpActivity;
import com.elveza.crmapp.module.personal.password.ChangePasswordActivity;
import com.elveza.crmapp.module.personal.qrcode.QRCodeActivity;
import com.elveza.crmapp.module.signin.SignInActivity;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.pushlib.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    /** Signs in and selects the 个人中心 tab; returns its page (main[0] gets the main screen). */
    public static View openPersonalTab(MainActivity[] main, String account, String password) throws Exception {
        // The activity goes out through main[0] because the return value is the page; callers pass
        // a new one-element array.
        main[0] = Robolectric.buildActivity(MainActivity.class, AppDriver.signIn(account, password)).setup().get();
        TabLayout tabs = main[0].findViewById(R.id.tab_main_nav);
        // The personal tab is taken as the last tab, whatever the tab count is.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        // A one-element array lets the lambda below store what it finds, since a lambda can
        // capture only effectively final locals.
        View[] page = new View[1];
        until(() -> {
            for (Fragment f : main[0].getSupportFragmentManager().getFragments()) {
                // The fragment can be attached before its view exists, so a null view keeps the
                // wait going.
                if (f instanceof PersonalFragment && f.getView() != null) {
                    page[0] = f.getView();
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    @Test
    public void showsTheCardAndStoredPhotoAndItsRowsOpenTheirScreens() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View page = openPersonalTab(main, "lisi", "654321");

        until(() -> "李四".equals(text(page, R.id.name)));
        assertEquals("上海陆家嘴营业部", text(page, R.id.branch));
        assertEquals("客户经理", text(page, R.id.job));
        // Loading the profile also stores the mobile number in preferences.
        assertEquals("13800000002", PreferenceUtils.getInstance().getMobile());
        // The wait proves that the photo request reached StandIns.crm; it does not check the image
        // shown.
        until(() -> StandIns.crm.lastCall("avatar/E10002.png") != null);

        List<Class<?>> opened = Arrays.asList(QRCodeActivity.class, PersonalCardActivity.class,
                FeedBackActivity.class, HelpActivity.class, ChangePasswordActivity.class);
        // rows and opened are parallel arrays. Each tap's started activity is checked before the
        // next tap.
        int[] rows = {R.id.rl_qr, R.id.rl_card, R.id.rl_feedback, R.id.rl_help, R.id.rl_password};
        for (int i = 0; i < rows.length; i++) {
            tap(page.findViewById(rows[i]));
            Intent next = shadowOf(main[0]).getNextStartedActivity();
            assertEquals(opened.get(i).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void clearingTheCacheShowsItsSizeFirstAndEmptiesIt() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View page = openPersonalTab(main, "wangwu", "wangwu88");
        // A 3 × 1024-byte file under the cache directory gives a known size, which the prompt
        // prints as 3.00KB.
        File cached = new File(main[0].getCacheDir(), "pictures/photo.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }

        tap(page.findViewById(R.id.rl_clear));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("缓存大小：3.00KB", text(dialog.findViewById(android.R.id.content), R.id.dlg_content));
        // dlg_right confirms the clearing.
        tap(dialog.findViewById(R.id.dlg_right));

        assertEquals("清除成功", lastToast());
        // Clearing removes every entry in the cache directory, including the pictures folder, not
        // only the file.
        assertEquals(0, main[0].getCacheDir().listFiles().length);
        tap(page.findViewById(R.id.rl_clear));
        // Asked again, the prompt shows 0B for the emptied cache.
        assertEquals("缓存大小：0B", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.dlg_content));
    }

    @Test
    public void logoutAfterItsConfirmationSignsOutAndStopsPush() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View page = openPersonalTab(main, "wangwu", "wangwu88");

        tap(page.findViewById(R.id.btn_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录？", ((TextView) dialog.findViewById(R.id.dlg_title)).getText().toString());
        tap(dialog.findViewById(R.id.dlg_right));

        Intent next = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main[0].isFinishing());
        // Logout clears the stored access token.
        assertEquals("", PreferenceUtils.getInstance().getAccessToken());
        // Stopped services are recorded on the application's shadow, not the activity's.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(PushService.class.getName(), stopped.getComponent().getClassName());
    }

    public static String text(View root, int id) {
        // Public so other tests read text by view id the same way. It throws ClassCastException if
        // the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
