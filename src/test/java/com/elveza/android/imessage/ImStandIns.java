package com.elveza.android.imessage;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.elveza.android.imessage.interfaces.IMAccountInterface;
import com.elveza.android.imessage.interfaces.IMNavigationInterface;
import com.elveza.imserver.ImHttpHandler;
import com.elveza.imserver.ImServer;
import com.elveza.imserver.ImStore;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The IM stand-ins (socket and HTTP on 127.0.0.1, started once) and the library started as the app
 * starts it (IMClient.init2: advisor side, user id = the signed-in passportId).
 */
public final class ImStandIns {
    public static final String USER = "P10001";

    public static ImStore store;
    public static ImServer server;
    public static ImHttpHandler http;
    public static String httpBase;
    /** Navigation requests the library made: "home:<uid>" or "login". */
    public static final List<String> navigations = new ArrayList<>();

    private ImStandIns() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        store = ImStore.shared();
        server = ImServer.start(store);
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http = ImHttpHandler.mount(httpServer, store);
        httpServer.start();
        httpBase = "http://127.0.0.1:" + httpServer.getAddress().getPort();
        System.setProperty(ImServer.SETTING, server.address());
        System.setProperty("emim.IM_HTTP_BASE_URL", httpBase);
        System.setProperty("emim.IM_HTTP_IMAGE_SERVER", httpBase);
        System.setProperty("emim.ICON_BASE_URL", httpBase + "/avatar");
        System.setProperty("emim.URL_OPEN_ACCOUNT", httpBase + "/pic/originalpic/openaccount.html");
        System.setProperty("emim.URL_OPEN_ACCOUNT_ICON", httpBase + "/avatar/openaccount/96");
    }

    /** The library started for the signed-in advisor, then connected (handshake and bind). */
    public static void startLibrary() throws Exception {
        startLibrary(true);
    }

    /** isIA false: the library as a customer-side app would start it (system helper room, SERVICE). */
    public static void startLibrary(boolean isIA) throws Exception {
        start();
        forgetEarlierScreens();
        ImApi.of(RuntimeEnvironment.getApplication(), isIA, false)
                .setAccountInterface(new IMAccountInterface() {
                    @Override
                    public String getNickName() {
                        return "王经理";
                    }

                    @Override
                    public String getUserId() {
                        return USER;
                    }

                    @Override
                    public String getCToken() {
                        return "token";
                    }

                    @Override
                    public String getPI() {
                        return USER;
                    }

                    @Override
                    public String getUToken() {
                        return "token";
                    }
                })
                .setNavigationInterface(new IMNavigationInterface() {
                    @Override
                    public void jumpToPersonalHomePage(Context context, String userId) {
                        navigations.add("home:" + userId);
                    }

                    @Override
                    public void jumpToLoginPage(Context context) {
                        navigations.add("login");
                    }
                })
                .init();
        await(() -> server.isBound(USER) && ImApi.getSocketStatus()
                == com.elveza.android.imessage.socket.ImSocketManager.SocketStatus.SOCKET_STATUS_ONLINE);
    }

    /**
     * Each test is a new run of the app: the screens earlier tests left open (never destroyed) stop
     * receiving the library's broadcasts, as they would be gone. The library's own receivers stay.
     */
    public static void forgetEarlierScreens() {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        java.util.Map<android.content.BroadcastReceiver, ?> receivers = ReflectionHelpers.getField(broadcasts, "mReceivers");
        for (android.content.BroadcastReceiver receiver : new ArrayList<>(receivers.keySet())) {
            Class<?> owner = receiver.getClass().getEnclosingClass();
            if (owner != null && (android.app.Activity.class.isAssignableFrom(owner)
                    || android.support.v4.app.Fragment.class.isAssignableFrom(owner))) {
                broadcasts.unregisterReceiver(receiver);
            }
        }
    }

    /** A screen of the app (AppCompat, IM skin) holding the fragment, as the counselor tab holds the chat list. */
    public static android.support.v4.app.FragmentActivity host(android.support.v4.app.Fragment fragment) {
        org.robolectric.android.controller.ActivityController<android.support.v4.app.FragmentActivity> controller =
                org.robolectric.Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class);
        controller.get().setTheme(R.style.EmimTheme);
        controller.setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return controller.get();
    }

    /** Lets the library run for that long (its jobs go by the wall clock), the main looper too. */
    public static void pass(Duration time) throws InterruptedException {
        long end = System.nanoTime() + time.toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper (and its delayed messages) until the condition holds; fails after 20 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!condition.call()) {
            if (System.nanoTime() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
