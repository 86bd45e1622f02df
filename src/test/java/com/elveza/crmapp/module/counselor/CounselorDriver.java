package com.elveza.crmapp.module.counselor;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elveza.android.imessage.ImStandIns;
import com.elveza.android.imessage.chatui.engine.EmIMChatEngine;
import com.elveza.android.imessage.chatui.engine.SingleChatRoomShell;
import com.elveza.android.imessage.socket.ImSocketManager;
import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.counselor.issues.FirstAnsweFragment;
import com.elveza.crmapp.module.im.IMClient;
import com.elveza.crmapp.views.pulltorefreshlayout.recycler.PvlmRecyclerView;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Drives the counselor tab (用户咨询) as the consultant zhangsan, on the seed data of the counselor area. */
public final class CounselorDriver {

    private static final List<ActivityController<? extends Activity>> SCREENS = new ArrayList<>();

    private CounselorDriver() {
    }

    /**
     * Signs in as zhangsan (authority CrmAppConsultant) from the launcher, on the seed data of the
     * counselor area; returns the intent of the main screen.
     */
    public static Intent signIn() throws Exception {
        StandIns.start();
        // every test starts from the seed: questions open, fans in their seed groups
        JsonObject live = StandIns.crm.data("counselor");
        JsonObject seed = StandIns.crm.seed("counselor");
        synchronized (live) {
            for (String key : seed.keySet()) {
                live.add(key, seed.get(key));
            }
        }
        // a new run of the app has no IM connection yet: the one an earlier test left may be bound to
        // the user signed in then, and the library would keep it for this run's user
        ImSocketManager.getInstance().invalidateAllConnection();
        return AppDriver.signIn("zhangsan", "123456");
    }

    /** Signs in as zhangsan and selects the 用户咨询 tab of the main screen. */
    public static MainActivity openTab() throws Exception {
        MainActivity main = open(MainActivity.class, signIn());
        ((TabLayout) main.findViewById(R.id.tab_main_nav)).getTabAt(1).select();
        return main;
    }

    /** Starts a screen of the app with that intent (closed again by closeScreens). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        SCREENS.add(screen);
        return screen.get();
    }

    /**
     * Closes the screens the test opened (a test's @After), as leaving the app would: a screen left
     * open keeps the IM chat list, which would go on drawing its rows in the next test with an
     * image loader that the next start of the IM library has torn down.
     */
    public static void closeScreens() {
        for (int i = SCREENS.size() - 1; i >= 0; i--) {
            if (!SCREENS.get(i).get().isDestroyed()) {
                SCREENS.get(i).pause().stop().destroy();
            }
        }
        SCREENS.clear();
    }

    /** The tab's page of that class. */
    public static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CounselorNativeFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return type.cast(page);
                    }
                }
            }
        }
        return null;
    }

    /** The list of the 抢答 page. */
    public static RecyclerView questions(MainActivity main) {
        ViewGroup frame = page(main, FirstAnsweFragment.class).getView().findViewById(R.id.issue_list_ll);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof PvlmRecyclerView) {
                return ((PvlmRecyclerView) frame.getChildAt(i)).recyclerView;
            }
        }
        return null;
    }

    /**
     * The IM client online as the signed-in advisor (its account check connects it after sign-in, and
     * may bind again once the chat engine is on the user: ImStandIns.online waits for that too).
     */
    public static void awaitOnline() throws Exception {
        ImStandIns.await(() -> IMClient.isSocketOnline() && ImStandIns.online());
    }

    /** The advisor's chat room with that user holds a message (a customer's message creates the room). */
    public static void awaitChat(String chatId, String uid) throws Exception {
        ImStandIns.await(() -> {
            SingleChatRoomShell room = EmIMChatEngine.INSTANCE.getSingleChatRoomShell(chatId, uid);
            return room != null && room.getLastMessage() != null;
        });
    }

    /** The list laid out on a phone-sized screen, so its rows are bound. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The text of the view with that id in each bound row (null for a row without it: the empty list's placeholder). */
    public static List<String> texts(RecyclerView list, int id) {
        laidOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView text = row == null ? null : row.itemView.findViewById(id);
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }
}
