/*
 * Exercises lisi's message centre. The tests page through the list, check that a tap marks a
 * message read and opens its link, and check swipe-to-delete both when StandIns.crm deletes and
 * when it refuses. openMessages builds the screen from the home tab's message button and waits for
 * the first page. row finds a laid-out row by its title. stored and storedCount read the message
 * records StandIns.crm holds, so the tests can compare what the screen shows with what is stored.
 * swipeLeft feeds the list a finger drag so the swipe layout opens a row's delete button.
 */
package com.elveza.crmapp.module.personal.message;

import static com.elveza.crmapp.AppDriver.tap;
import static com.elveza.crmapp.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.views.SwipeItemLayout;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgCenterActivityTest {

    /** The message centre as the home tab's message button opens it, with its first page shown. */
    private static Activity openMessages() throws Exception {
        // AppDriver.signIn supplies the intent MainActivity is built from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppDriver.signIn("lisi", "654321")).setup().get();
        tap(main.findViewById(R.id.img_message));
        Activity messages = Robolectric.buildActivity(MsgCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The adapter exists, or has items, only after the first page arrives, so both conditions
        // are waited for.
        until(() -> list(messages).getAdapter() != null && list(messages).getAdapter().getItemCount() > 0);
        return messages;
    }

    /**
     * The list that shows the messages; list is called again on every check, so each check reads
     * the list's current adapter.
     */
    private static RecyclerView list(Activity messages) {
        return messages.findViewById(R.id.fragment_simple_recylerview_rv);
    }

    /** The row showing the message with this title (laid out on screen). */
    private static View row(Activity messages, String title) {
        // Only rows that are laid out are children, so null can also mean the row is scrolled out
        // of view, not only that it was removed.
        RecyclerView list = list(messages);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.item_msg_center_tv_left)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** A message as the stand-in holds it, e.g. "M105". */
    private static JsonObject stored(String eid) {
        // An unknown eid throws AssertionError, so a wrong id fails the test at once instead of
        // with a NullPointerException later.
        for (JsonElement e : StandIns.crm.messages()) {
            if (e.getAsJsonObject().get("eid").getAsString().equals(eid)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(eid);
    }

    /**
     * Counts lisi's messages that are not marked deleted. This is the number the list holds once
     * every page is loaded.
     */
    private static int storedCount() {
        int count = 0;
        for (JsonElement e : StandIns.crm.messages()) {
            JsonObject m = e.getAsJsonObject();
            count += m.get("owner").getAsString().equals("lisi") && !m.get("deleted").getAsBoolean() ? 1 : 0;
        }
        return count;
    }

    @Test
    public void pagesTheMessagesAndATapMarksAnUnreadOneReadAndOpensItsLink() throws Exception {
        Activity messages = openMessages();
        // The first page holds 20 messages.
        assertEquals(20, list(messages).getAdapter().getItemCount());
        View linked = row(messages, "客户王芳开户进度更新");   // M102, unread
        assertEquals("2024/05/29 09:01", ((TextView) linked.findViewById(R.id.item_msg_center_tv_right)).getText().toString());
        assertEquals(View.VISIBLE, linked.findViewById(R.id.item_msg_center_iv).getVisibility());

        tap(linked.findViewById(R.id.main));
        assertEquals("crmapp://workorder?wkeid=wk20001", shadowOf(messages).getNextStartedActivity().getDataString());
        // The read mark takes a server round trip, so the stored isRead flag is polled until it
        // becomes 1.
        until(() -> stored("M102").get("isRead").getAsInt() == 1);
        assertEquals("M102", StandIns.crm.lastCall("api/MsgPushCenter/MarkRead").body().get("msgEid").getAsString());

        PvlmLayout pages = messages.findViewById(R.id.fragment_simple_recylerview_pvlm);
        // Loads further pages until the list holds every stored message.
        pages.autoLoadMore();
        until(() -> list(messages).getAdapter().getItemCount() == storedCount());
        list(messages).scrollToPosition(storedCount() - 1);
        // Idling lets layout run after the scroll, so the last row becomes a child that row() can
        // find.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row(messages, "客户黄敏风险测评到期") != null);   // M125, the last
        // A refresh reloads only the first page, so the count drops back to 20 and the M102 row is
        // rebuilt from the stored record, which now has no unread icon.
        pages.autoRefresh();
        until(() -> list(messages).getAdapter().getItemCount() == 20);
        list(messages).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, row(messages, "客户王芳开户进度更新").findViewById(R.id.item_msg_center_iv).getVisibility());
    }

    @Test
    public void swipeDeleteRemovesAMessageOnlyWhenTheServerConfirms() throws Exception {
        Activity messages = openMessages();
        // The count before any delete; later asserts are relative to it.
        int shown = list(messages).getAdapter().getItemCount();

        View row = row(messages, "客户王芳交易异动提醒");   // M103
        swipeLeft(list(messages), row);
        assertTrue(((SwipeItemLayout) row).isOpen());
        tap(row.findViewById(R.id.item_msg_center_delete));
        // Waits for both the stored deleted flag and the row's removal from the screen.
        until(() -> stored("M103").get("deleted").getAsBoolean() && row(messages, "客户王芳交易异动提醒") == null);
        assertEquals(shown - 1, list(messages).getAdapter().getItemCount());

        // deleted meanwhile elsewhere: the server refuses, the row stays
        stored("M104").addProperty("deleted", true);
        View gone = row(messages, "客户王芳生日提醒");   // M104
        swipeLeft(list(messages), gone);
        tap(gone.findViewById(R.id.item_msg_center_delete));
        // Waits until the delete call for M104 has gone out.
        until(() -> "M104".equals(StandIns.crm.lastCall("api/MsgPushCenter/MarkDel").body().get("msgEid").getAsString()));
        // Nothing on screen changes to wait for, so the main looper is run about 30 times, 10 ms
        // apart, to let the refusal be handled.
        for (int i = 0; i < 30; i++) {   // the refusal's answer is handled without a trace on screen
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(shown - 1, list(messages).getAdapter().getItemCount());
        assertTrue(row(messages, "客户王芳生日提醒") != null);
        // Clears the flag again so the record is back as it was for other tests.
        stored("M104").addProperty("deleted", false);
    }

    /** Drags a row from its right part to its left part, as a finger would. */
    private static void swipeLeft(RecyclerView list, View row) {
        // getTop is relative to the list, so y is the row's vertical centre in list coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        // The drag starts at 90% of the width and makes ten moves of 6%, ending at 30%. For a 480
        // px row it runs 432 → 403.2 → … → 144.
        float x = row.getWidth() * 0.9f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            x -= row.getWidth() * 0.06f;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The events are 10 ms apart and the finger lifts at 120 ms; the idle then lets the layout
        // settle open.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
