package com.elveza.crmapp.module.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.module.home.HomeMenuAdapter;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Walks the customer screens as the user does: home menu, taps, the screens each one starts. */
public final class CustomerScreens {

    private CustomerScreens() {
    }

    /** Signs in (wangwu: every permission, no IM chat tab) and taps a home menu item. */
    public static Activity openFromHome(String menu) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppDriver.signIn("wangwu", "wangwu88")).setup().get();
        RecyclerView grid = main.findViewById(R.id.rcv_main_menu);
        HomeMenuAdapter adapter = (HomeMenuAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = bind(grid, i);
            if (menu.equals(row.itemView.getTag())) {
                AppDriver.tap(row.itemView);
                return next(main);
            }
        }
        throw new AssertionError("no menu item " + menu);
    }

    /** Opens the customer hub from the home menu and taps one of its buttons. */
    public static <T extends Activity> T openFromHub(int button) throws Exception {
        Activity hub = openFromHome("客户管理");
        AppDriver.tap(hub.findViewById(button));
        return next(hub);
    }

    /** Starts the activity the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppDriver.until(() -> true);
        return activity;
    }

    /** Creates and binds the row at a position through the list's own adapter. */
    public static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /** Taps the row at a position. */
    public static void tapRow(RecyclerView list, int position) {
        AppDriver.tap(bind(list, position).itemView);
    }

    /** The text of one view in each row (an empty list shows its placeholder row, not counted). */
    public static List<String> column(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View text = bind(list, i).itemView.findViewById(textId);
            if (text != null) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void assertText(String expected, Activity activity, int id) {
        assertEquals(expected, text(activity, id));
    }
}
