/*
 * Extends the platform Chronometer so it stays hidden until started, becomes visible when started,
 * and reports elapsed milliseconds while running.
 */
package com.elveza.lib.call.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Chronometer;

import com.elveza.lib.call.CallConstant;

public class CallChronometer extends Chronometer {

    /**
     * Set by both start methods and cleared by stop; currentValue reads the clock only while it is
     * true.
     */
    private boolean mStarted;
    public CallChronometer(Context context) {
        super(context);
        init();
    }

    public CallChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CallChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mStarted = false;
        super.setVisibility(GONE);
    }

    /**
     * Subtracting the base from elapsed realtime gives the milliseconds since counting began; when
     * stopped it returns 0.
     */
    public long currentValue(){
        long minute = 0;
        if (mStarted) {
            Log.d(CallConstant.LOG_TAG, "currentValue"+(SystemClock.elapsedRealtime()-getBase()));
            minute = SystemClock.elapsedRealtime()-getBase();
        }else {
            Log.d(CallConstant.LOG_TAG,"currentValue0");
        }
        return minute;
    }

    @Override
    public void start() {
        mStarted = true;
        super.setVisibility(VISIBLE);
        super.setBase(SystemClock.elapsedRealtime());
        super.start();
    }

    public void start(long milliseconds) {
        mStarted = true;
        super.setVisibility(VISIBLE);
        // Moving the base back resumes the count, so start(65000) shows 01:05 at once and
        // currentValue then returns about 65000.
        super.setBase(SystemClock.elapsedRealtime()-milliseconds);
        super.start();
    }

    @Override
    public void stop() {
        mStarted = false;
        super.stop();
    }
}
