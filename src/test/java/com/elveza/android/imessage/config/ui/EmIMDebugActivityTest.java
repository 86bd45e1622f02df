/*
 * Checks the hidden route from the chat screen to EmIMDebugActivity and how that screen edits the
 * IM_SOCKET setting. Taps on R.id.trigger in a double, single, double pattern start the config
 * screen. The pattern is entered once when the build is debuggable and twice otherwise. There the
 * row titled "Socket地址" shows the server's address. Applying a new value with the lock box checked
 * updates EmIMSDKConfig.INSTANCE.IM_SOCKET, marks it locked and writes the raw value to the
 * IM_CONFIG preferences. A second edit puts back the server's address and leaves the setting
 * unlocked.
 */
package com.elveza.android.imessage.config.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elveza.android.imessage.ImApi;
import com.elveza.android.imessage.ImStandIns;
import com.elveza.android.imessage.R;
import com.elveza.android.imessage.chatui.activity.EmIMChatActivity;
import com.elveza.android.imessage.chatui.utils.EmIMContextUtil;
import com.elveza.android.imessage.config.item.EmIMSDKConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmIMDebugActivityTest {

    /** One tap, or the two taps of a double tap, on the trigger. */
    private static void taps(View trigger, int count) {
        // Each tap is a DOWN at (5,5) with an UP 30 ms later, and taps in a group start 100 ms
        // apart. For count 2 the DOWNs come at t and t+100 and the UPs at t+30 and t+130. Idling
        // the main looper for 500 ms then runs any timeouts the tap handling posted, so groups are
        // told apart.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < count; i++) {
            long down = t + i * 100;
            trigger.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
            trigger.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Builds every child row of every group, with no recycled view, and returns the first whose
     * title text matches, or null.
     */
    private static View child(ExpandableListView list, String title) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View view = adapter.getChildView(g, c, false, null, list);
                if (title.equals(((TextView) view.findViewById(R.id.item_debug_title)).getText().toString())) {
                    return view;
                }
            }
        }
        return null;
    }

    /** The chat screen's tap pattern opens the config screen; IM_SOCKET is edited and locked there. */
    @Test
    public void tapPatternOpensConfigWhereTheSocketIsChangedAndLocked() throws Exception {
        ImStandIns.startLibrary();
        ImApi.jumpToChatActivity(RuntimeEnvironment.getApplication(), "C-P10001-U20002", "U20002");
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chat screen is built from the intent jumpToChatActivity started, just as the app
        // would open it.
        Activity chatActivity = Robolectric.buildActivity(EmIMChatActivity.class, chat).setup().get();

        // double, single, double (twice that when the build is not debuggable)
        View trigger = chatActivity.findViewById(R.id.trigger);
        // Whether the build is debuggable decides whether the pattern is entered once or twice.
        int rounds = EmIMContextUtil.isApkDebugable(chatActivity) ? 1 : 2;
        for (int r = 0; r < rounds; r++) {
            taps(trigger, 2);
            taps(trigger, 1);
            taps(trigger, 2);
        }
        // After the pattern, the chat screen's next started activity must be the config screen.
        Intent debug = shadowOf(chatActivity).getNextStartedActivity();
        assertEquals(EmIMDebugActivity.class.getName(), debug.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(EmIMDebugActivity.class, debug).setup().get();
        ExpandableListView list = activity.findViewById(R.id.emim_config_list);
        View socketRow = child(list, "Socket地址");
        // The row shows the library's current socket address, which must equal the server's own
        // address.
        assertEquals(ImStandIns.server.address(), ((TextView) socketRow.findViewById(R.id.item_debug_content)).getText().toString());

        // Takes the text after the last colon, so an address ending ":5000" gives "5000".
        // "localhost:" plus that port then reaches the same server by a different host text.
        String port = ImStandIns.server.address().substring(ImStandIns.server.address().lastIndexOf(':') + 1);
        socketRow.performClick();
        // Clicking the row opens an AlertDialog, which holds the value field, the lock box and the
        // apply button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_debug_content)).setText("localhost:" + port);
        ((CheckBox) dialog.findViewById(R.id.dialog_debug_islock)).setChecked(true);
        dialog.findViewById(R.id.dialog_debug_apply).performClick();

        // The setting's toString prefixes "[IM]", while the preferences hold the bare value typed.
        assertEquals("[IM]localhost:" + port, EmIMSDKConfig.INSTANCE.IM_SOCKET.get().toString());
        assertTrue(EmIMSDKConfig.INSTANCE.IM_SOCKET.isLocked());
        assertEquals("localhost:" + port, activity.getSharedPreferences("IM_CONFIG", Context.MODE_PRIVATE)
                .getString("IM_SOCKET", null));

        // unlocked again, back to the stand-in's address
        child(list, "Socket地址").performClick();
        // A new dialog opens for the second edit, so the latest one is fetched again instead of
        // reusing the first.
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_debug_content)).setText(ImStandIns.server.address());
        ((CheckBox) dialog.findViewById(R.id.dialog_debug_islock)).setChecked(false);
        dialog.findViewById(R.id.dialog_debug_apply).performClick();
        // With the box cleared, applying the server's own address leaves IM_SOCKET unlocked.
        assertEquals(false, EmIMSDKConfig.INSTANCE.IM_SOCKET.isLocked());
    }
}
