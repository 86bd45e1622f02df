/*
 * Checks that the help screen's download button asks another app to view the certificate file. It
 * opens the help screen from the personal tab as wangwu and taps the button. It then reads the
 * intent the help activity started, which must be ACTION_VIEW with StandIns.crm.url() plus
 * "/certFile" as its data.
 */
package com.elveza.crmapp.module.personal.help;

import static com.elveza.crmapp.AppDriver.tap;
import static com.elveza.crmapp.module.personal.PersonalFragmentTest.openPersonalTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void theButtonOpensTheCertificateFile() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View page = openPersonalTab(main, "wangwu", "wangwu88");
        tap(page.findViewById(R.id.rl_help));
        Activity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(main[0]).getNextStartedActivity()).setup().get();

        tap(help.findViewById(R.id.btn_download));

        // The help activity, not the main one, starts this intent, so its own shadow records it.
        Intent view = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(StandIns.crm.url() + "/certFile", view.getDataString());
    }
}
