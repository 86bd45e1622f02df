package com.elveza.crmapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elveza.android.imessage.ImStandIns;
import com.elveza.crmapp.module.signin.SignInActivity;
import com.elveza.crmapp.util.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Drives the app as a user would, against the stand-ins (StandIns). */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Runs the main looper until the condition holds (the API answers arrive from other threads); a
     * condition that cannot be told yet (it throws, e.g. on a list that is being reloaded) does not hold.
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        RuntimeException last = null;
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) {
                    return;
                }
                last = null;
            } catch (RuntimeException e) {
                last = e;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached in 15 s", last);
    }

    /** The launcher with nothing stored, as on a first start. */
    public static ActivityController<SignInActivity> startSignIn() throws Exception {
        StandIns.start();
        // earlier tests' screens stop hearing the IM library: their chat lists would draw through a
        // Glide that this run's start of the library (ImApi.of) tore down
        ImStandIns.forgetEarlierScreens();
        PreferenceUtils.getInstance().clear2();
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        until(() -> !PreferenceUtils.getInstance().getPublicKey().isEmpty());
        return controller;
    }

    /** Fills in the sign-in form and taps 登录. */
    public static void submit(Activity signIn, String account, String password) {
        ((TextView) signIn.findViewById(R.id.et_name)).setText(account);
        ((TextView) signIn.findViewById(R.id.et_password)).setText(password);
        tap(signIn.findViewById(R.id.btn_signin));
    }

    /**
     * Taps a view and lets the main looper run: ButterKnife's click debouncing stays shut until a
     * posted runnable re-opens it, for the whole test JVM.
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in from the launcher; returns the intent it starts MainActivity with. */
    public static Intent signIn(String account, String password) throws Exception {
        Activity signIn = startSignIn().get();
        submit(signIn, account, password);
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(signIn).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of the last toast, whether made with makeText or with a view of its own. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
