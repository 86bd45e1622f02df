/*
 * Drives the feedback screen under Robolectric. openFeedBack signs in as wangwu through
 * openPersonalTab, taps the feedback row and builds FeedBackActivity from the intent the main
 * screen started. One test checks three things: surrounding spaces are trimmed before the text is
 * sent, the reply's message is toasted and the screen finishes, and the text ends up among the
 * feedbacks StandIns.crm keeps under "personal". The other test checks that blank text is refused
 * with a toast and no save call.
 */
package com.elveza.crmapp.module.personal.feedback;

import static com.elveza.crmapp.AppDriver.lastToast;
import static com.elveza.crmapp.AppDriver.tap;
import static com.elveza.crmapp.AppDriver.until;
import static com.elveza.crmapp.module.personal.PersonalFragmentTest.openPersonalTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmserver.Call;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private static Activity openFeedBack() throws Exception {
        // A one-element array, so openPersonalTab can hand back the MainActivity it builds; that
        // activity's shadow holds the intent the tap starts.
        MainActivity[] main = new MainActivity[1];
        View page = openPersonalTab(main, "wangwu", "wangwu88");
        tap(page.findViewById(R.id.rl_feedback));
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is replayed here; setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(FeedBackActivity.class, shadowOf(main[0]).getNextStartedActivity()).setup().get();
    }

    @Test
    public void sendsTheTextShowsTheServersMessageAndFinishes() throws Exception {
        Activity feedback = openFeedBack();

        ((TextView) feedback.findViewById(R.id.et_content)).setText("  客户列表希望能按资产排序  ");
        tap(feedback.findViewById(R.id.btn_submit));

        // The save answers asynchronously, so the asserts below run only once the screen has
        // finished.
        until(feedback::isFinishing);
        assertEquals("感谢您的反馈，我们会尽快处理", lastToast());
        Call sent = StandIns.crm.lastCall("api/feedback/save");
        assertEquals("客户列表希望能按资产排序", sent.body().get("content").getAsString());
        // Any matching stored entry counts: the flag is OR-ed over every feedback, so entries left
        // by earlier runs do not matter.
        boolean stored = false;
        for (JsonElement e : StandIns.crm.data("personal").getAsJsonArray("feedbacks")) {
            stored |= e.getAsJsonObject().get("content").getAsString().equals("客户列表希望能按资产排序");
        }
        assertTrue(stored);
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        Activity feedback = openFeedBack();
        // Opening the screen already makes calls, so the count taken here limits the check below
        // to calls made from this point on.
        int calls = StandIns.crm.received().size();

        ((TextView) feedback.findViewById(R.id.et_content)).setText(" \n ");
        tap(feedback.findViewById(R.id.btn_submit));

        // Asserted right after the tap with no waiting, so the refusal has to come from the screen
        // itself.
        assertEquals("请填写反馈内容", lastToast());
        assertFalse(feedback.isFinishing());
        for (Call call : StandIns.crm.received().subList(calls, StandIns.crm.received().size())) {
            assertFalse(call.path().equals("api/feedback/save"));
        }
    }
}
