package com.elveza.crmapp.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.elveza.crmapp.data.api.ApiClient;

/**
 * Base class of the app's activities: opens other screens, places a fragment in a container and,
 * like BaseFragment, drops the API requests registered under its class name when it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Key used with ApiClient to group and later remove this activity's requests. */
    public final String className = this.getClass().getName();

    public void openActivity(Class<?> target) {
        openActivity(target, null);
    }

    public void openActivity(Class<?> target, Bundle extras) {
        Intent intent = new Intent(this, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> target, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    public void openActivityAndFinish(Class<?> target) {
        openActivity(target);
        finish();
    }

    public void addFragment(Fragment fragment, int containerId) {
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        ApiClient.removeDisposables(className);
        super.onDestroy();
    }
}
