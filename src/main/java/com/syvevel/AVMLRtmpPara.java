/*
 * Holder of RTMP sending settings. Its package-private constructor means only code in this package
 * can build one, and each argument fills its field in order, such as useadd into mUseAdjBitrate.
 */
package com.syvevel;

public class AVMLRtmpPara {

    public int mBitrate;
    public int mUseAdjBitrate;
    public int mSendThread;
    public int mRetryCount;
    public int mRetryInterval;
    public int mTimeout;
    public int mMaxDelay;

    AVMLRtmpPara(int bitrate, int useadd, int thread, int retrycnt, int interval, int timeout, int maxdelay){
        mBitrate = bitrate;
        mUseAdjBitrate = useadd;
        mSendThread = thread;
        mRetryCount = retrycnt;
        mRetryInterval = interval;
        mTimeout = timeout;
        mMaxDelay = maxdelay;
    }
}
