/*
 * Tests the advisor-side chat list that ImApi.getChatMessageListFragment returns, hosted in a
 * FragmentActivity. A message sent while the advisor's socket is dropped arrives after the library
 * reconnects. It shows with an unread count of 1, and the server's offline queue is then emptied.
 * A live message to another chat fills that row's text, name and count. The swipe-menu delete
 * removes the row at once, and later the chat from the server's list.
 */
package com.elveza.android.imessage.chatui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elveza.android.imessage.ImApi;
import com.elveza.android.imessage.ImStandIns;
import com.elveza.android.imessage.R;
import com.elveza.android.imessage.chatui.engine.SingleChatRoomShell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmIMChatListIAFragmentTest {

    /**
     * Returns a chat's current adapter position, or -1 if it is absent. Positions move as messages
     * reorder the list, so callers look the position up each time rather than keeping it.
     */
    private static int rowOf(ListView list, String chatId) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((SingleChatRoomShell) adapter.getItem(i)).getChatId().equals(chatId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads the text of one TextView inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The advisor's conversation list: history sessions, offline messages, unread counts, swipe-delete. */
    @Test
    public void listsSessionsCountsUnreadAndDeletes() throws Exception {
        ImStandIns.startLibrary();
        // a customer writes while the advisor is offline
        ImStandIns.server.disconnect(ImStandIns.USER);
        ImStandIns.server.chat("C-P10001-U20002", "U20002", ImStandIns.USER, "离线时的消息");
        ImStandIns.await(() -> ImStandIns.server.isBound(ImStandIns.USER));

        Fragment fragment = ImApi.getChatMessageListFragment();
        assertTrue(fragment instanceof EmIMChatListIAFragment);
        ImStandIns.host(fragment);
        final ListView list = fragment.getView().findViewById(R.id.chat_record_list);
        // The ad banner is hidden in the advisor's list.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.chat_record_ad).getVisibility());

        // Checking the count alone could read the top row before its name has come in. Waiting for
        // at least two rows, an unread count of 1 on the top row and its resolved name avoids
        // that.
        ImStandIns.await(() -> list.getAdapter().getCount() >= 2
                && ((SingleChatRoomShell) list.getAdapter().getItem(0)).getUnreadCount() == 1
                && "李女士".equals(((SingleChatRoomShell) list.getAdapter().getItem(0)).getName()));
        // newest session first; its offline message counted and confirmed
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("李女士", text(first, R.id.item_name));
        assertEquals("离线时的消息", text(first, R.id.item_msg));
        assertEquals("1", text(first, R.id.item_count));
        // The server's offline queue for USER empties only once the library has confirmed the
        // message, which is awaited after it is shown.
        ImStandIns.await(() -> ImStandIns.store.offline(ImStandIns.USER).isEmpty());

        // a live message raises the count of its row
        ImStandIns.server.chat("C-P10001-U20001", "U20001", ImStandIns.USER, "在吗？");
        // Waits until the chat has a row whose text and customer name are both filled, since the
        // row can appear before either one.
        ImStandIns.await(() -> {
            int row = rowOf(list, "C-P10001-U20001");
            View view = row < 0 ? null : list.getAdapter().getView(row, null, list);
            return view != null && text(view, R.id.item_msg).equals("在吗？") && text(view, R.id.item_name).equals("张先生");
        });
        View second = list.getAdapter().getView(rowOf(list, "C-P10001-U20001"), null, list);
        assertEquals("张先生", text(second, R.id.item_name));
        assertEquals("1", text(second, R.id.item_count));

        // swipe menu: delete removes the row and the server's history of it
        second.findViewById(R.id.item_swipe_menu_delete).performClick();
        // Deleting drops the row at once, with no looper run, while the server's copy is removed
        // later and is awaited below.
        assertEquals(-1, rowOf(list, "C-P10001-U20001"));
        ImStandIns.await(() -> !ImStandIns.store.chatsOf(ImStandIns.USER).contains("C-P10001-U20001"));
    }
}
