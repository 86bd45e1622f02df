/*
 * Inflates a floating call window that holds a waiting text and a chronometer, and shows one of
 * them at a time.
 */
package com.elveza.lib.call.view;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveza.lib.call.R;

public class FloatWindowView extends RelativeLayout{
    private Chronometer crmChronometer;
    private TextView tvWait;
    private String duration;

    public FloatWindowView(Context context,long base) {
        super(context);
        renderLayout(base);
    }

    private void renderLayout(long base) {

        View.inflate(getContext(), R.layout.float_call_window, this);
        tvWait = (TextView)findViewById(R.id.tv_wait);
        crmChronometer = (Chronometer)findViewById(R.id.tv_duration);
        // A base of 0 means the call is not timed yet, so only the waiting text shows; otherwise
        // the chronometer counts on from base milliseconds, so 65000 starts at 01:05. start(long)
        // applies the same rule.
        if (base == 0) {
            tvWait.setVisibility(VISIBLE);
            crmChronometer.setVisibility(GONE);
        }else {
            tvWait.setVisibility(GONE);
            crmChronometer.setVisibility(VISIBLE);
            crmChronometer.setBase(SystemClock.elapsedRealtime()-base);
            crmChronometer.start();
        }
    }

    /**
     * Shows the chronometer counting from zero in place of the waiting text.
     */
    public void start() {
        tvWait.setVisibility(GONE);
        crmChronometer.setVisibility(VISIBLE);
        crmChronometer.setBase(SystemClock.elapsedRealtime());
        crmChronometer.start();
    }

    public void start(long base) {
        if (base == 0) {
            tvWait.setVisibility(VISIBLE);
            crmChronometer.setVisibility(GONE);
        }else {
            tvWait.setVisibility(GONE);
            crmChronometer.setVisibility(VISIBLE);
            crmChronometer.setBase(SystemClock.elapsedRealtime()-base);
            crmChronometer.start();
        }
    }

    /**
     * Stops the ticking but leaves the chronometer visible with its last value.
     */
    public void stop() {
        crmChronometer.stop();
    }
}
