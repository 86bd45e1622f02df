package com.elveza.android.imessage;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.elveza.android.imessage.chatui.engine.EmIMChatEngine;
import com.elveza.android.imessage.interfaces.IMAccountInterface;
import com.elveza.android.imessage.interfaces.IMNavigationInterface;
import com.elveza.android.imessage.socket.ImSocketManager;
import com.elveza.android.imessage.socket.server.ImSocketToken;
import com.elveza.crmapp.StandIns;
import com.elveza.crmserver.ImArea;
import com.elveza.imserver.ImHttpHandler;
import com.elveza.imserver.ImServer;
import com.elveza.imserver.ImStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The IM stand-ins (the socket one, and the IM HTTP hosts on the CRM stand-in; started once with the
 * app's, StandIns) and the library started as the app starts it (IMClient.init2: advisor side, user id
 * = the signed-in passportId).
 */
public final class ImStandIns {
    public static final String USER = "P10001";

    public static ImStore store;
    public static ImServer server;
    public static ImHttpHandler http;
    public static String httpBase;
    /** Navigation requests the library made: "home:<uid>" or "login". */
    public static final List<String> navigations = new ArrayList<>();
    /** The screens of the app's runs (tests) not destroyed, and the run whose screens are being kept. */
    private static final List<Activity> screens = new ArrayList<>();
    private static Application screensOf;

    private ImStandIns() {
    }

    /** The stand-ins of the app (StandIns): the IM socket, and the IM HTTP hosts on the CRM stand-in. */
    public static synchronized void start() throws IOException {
        StandIns.start();
        store = StandIns.imStore;
        server = StandIns.im;
        http = ImArea.files;
        httpBase = StandIns.imHttpBase;
    }

    /** The library started for the signed-in advisor, then connected (handshake and bind). */
    public static void startLibrary() throws Exception {
        startLibrary(true);
    }

    /** isIA false: the library as a customer-side app would start it (system helper room, SERVICE). */
    public static void startLibrary(boolean isIA) throws Exception {
        start();
        Application app = RuntimeEnvironment.getApplication();
        if (screensOf != app) {
            // a test on its own application: a new run, as TestBaseApplication begins the app's (an
            // earlier test may have left the library mid-way to another login)
            newRun(app);
        } else {
            forgetEarlierScreens(app);
        }
        // an earlier test's run of the app may have left the library signed in as another user (the
        // app's tests sign in as theirs): that session ends first, as the library ends it at sign-out
        if (!USER.equals(EmIMChatEngine.INSTANCE.getCurretnLoginUserId())) {
            signOut();
        }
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
        await(ImStandIns::online);
    }

    /**
     * What the library does when its account check finds the user signed out (EmIMChatEngine's
     * CacheSyncJob): the connection is closed and the user's session ended.
     */
    public static void signOut() {
        ImSocketManager.getInstance().invalidateAllConnection();
        EmIMChatEngine.INSTANCE.logOff();
    }

    /** A new run of the app (a new process): no screens and no IM session of an earlier run left. */
    public static void newRun(Application app) throws Exception {
        start();
        forgetEarlierScreens(app);
        signOut();
        if (!server.awaitNoneBound(5000)) {
            fail("the IM stand-in still has a client bound");
        }
    }

    /**
     * Connected as USER: the library's chat engine on that user (after a sign-in its account check
     * gets there up to 2 s after the socket may have bound), its socket handshaken and bound, its
     * state ONLINE.
     */
    public static boolean online() {
        ImSocketToken token = ImSocketManager.getInstance().getCurrentSocketToken();
        return USER.equals(EmIMChatEngine.INSTANCE.getCurretnLoginUserId())
                && token != null && token.isValid() && token.isReady() && server.isBound(USER)
                && ImApi.getSocketStatus() == ImSocketManager.SocketStatus.SOCKET_STATUS_ONLINE;
    }

    /**
     * Each test is a new run of the app: the screens earlier tests left open (never destroyed) are
     * gone: their windows are closed (else a late image of theirs lays them out again, and their rows
     * ask the Glide that this run's start tore down), and they stop receiving the library's broadcasts.
     * The library's own receivers stay.
     */
    public static void forgetEarlierScreens() {
        forgetEarlierScreens(RuntimeEnvironment.getApplication());
    }

    /** Closes the windows of the screens a test left open (the next test's set-up would lay them out). */
    public static void closeScreens() {
        closeWindows(null);
    }

    /** Closes the windows of the screens kept, but those of the run of app, and forgets them. */
    private static void closeWindows(Application app) {
        for (Activity screen : new ArrayList<>(screens)) {
            if (screen.getApplication() != app) {
                View decor = screen.getWindow().getDecorView();
                if (decor.isAttachedToWindow()) {
                    try {
                        screen.getWindowManager().removeViewImmediate(decor);
                    } catch (IllegalStateException barrierGone) {
                        // closed; the traversal it still waited for went with that test's main looper
                    }
                }
                screens.remove(screen);
            }
        }
    }

    private static void forgetEarlierScreens(Application app) {
        closeWindows(app);
        if (screensOf != app) {
            screensOf = app;
            app.registerActivityLifecycleCallbacks(new Screens());
        }
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        java.util.Map<android.content.BroadcastReceiver, ?> receivers = ReflectionHelpers.getField(broadcasts, "mReceivers");
        for (android.content.BroadcastReceiver receiver : new ArrayList<>(receivers.keySet())) {
            Class<?> owner = receiver.getClass().getEnclosingClass();
            if (owner != null && (android.app.Activity.class.isAssignableFrom(owner)
                    || android.support.v4.app.Fragment.class.isAssignableFrom(owner))) {
                broadcasts.unregisterReceiver(receiver);
            }
        }
    }

    /** Keeps the screens a run of the app creates, until they are destroyed. */
    private static final class Screens implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            screens.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            screens.remove(activity);
        }

        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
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
