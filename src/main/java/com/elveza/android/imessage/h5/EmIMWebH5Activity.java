/*
 * Hosts one EmIMH5Fragment in rl_h5_content. The intent extras, or an empty bundle if there are
 * none, pass through the handleH5Bundle hook and become the fragment's arguments. New intents,
 * back presses and activity results are handed on to that fragment.
 */
package com.elveza.android.imessage.h5;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.elveza.android.imessage.R;
import com.elveza.android.imessage.chatui.activity.EmIMBaseActivity;

public class EmIMWebH5Activity extends EmIMBaseActivity {

    public static String TAG = "WebH5Activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        // An empty bundle still lets the fragment start with its default settings.
        if (null == bundle) {
            bundle = new Bundle();
        }
        setContentView(R.layout.emim_activity_h5);
        EmIMH5Fragment newCf = new EmIMH5Fragment();
        // If the hook or the transaction throws, the activity finishes instead of staying blank.
        try {
            //bundle统一处理
            this.handleH5Bundle(bundle);
            newCf.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // commitAllowingStateLoss does not throw when the state has already been saved.
            transaction.replace(R.id.rl_h5_content, newCf, "EmImwebH5").commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Subclasses can change the bundle here before it becomes the fragment's arguments.
     */
    protected void handleH5Bundle(Bundle bundle) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Calling setIntent makes later getIntent calls return the newest intent.
            setIntent(intent);
            Fragment cf = getSupportFragmentManager().findFragmentById(R.id.rl_h5_content);
            if (null != cf && cf instanceof EmIMH5Fragment) {
                ((EmIMH5Fragment) cf).onNewIntent(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.rl_h5_content);
        // Back never calls the default finish here; whether the page closes is left to the
        // fragment's H5 view.
        if (null == fragment || !(fragment instanceof EmIMH5Fragment)) {
            return;
        }
        ((EmIMH5Fragment) fragment).onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.rl_h5_content);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
