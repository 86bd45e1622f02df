package com.elveza.crmapp.module.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.customer.info.CustomerInfoActivity;
import com.elveza.crmapp.module.home.HomeMenuAdapter;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.io.IOException;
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

    /** Opens the customer info of the hub's first call row, 王建国 (10001), laid out. */
    public static CustomerInfoActivity openInfoFromHub() throws Exception {
        Activity hub = openFromHome("客户管理");
        RecyclerView calls = hub.findViewById(R.id.fragment_customer_manager_recyclerview);
        AppDriver.until(() -> calls.getAdapter() != null && calls.getAdapter().getItemCount() == 20);
        tapRow(calls, 0);
        CustomerInfoActivity info = next(hub);
        AppDriver.until(() -> "姓名：王建国".equals(text(info, R.id.tv_cus_name)));
        layout(info);
        return info;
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

    /** The first view of a type in the screen (for lists built in code, without an id). */
    public static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the screen out on a 480x800 window (view pagers create their pages on layout). */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** Puts the customer stand-in data back as seeded (for tests that mark or save). */
    public static void restoreSeed() throws IOException {
        JsonObject live = StandIns.crm.data("customer");
        JsonObject seed = StandIns.crm.seed("customer");
        synchronized (live) {
            for (String key : seed.keySet()) {
                live.add(key, seed.get(key));
            }
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void assertText(String expected, Activity activity, int id) {
        assertEquals(expected, text(activity, id));
    }
}
