/*
 * Wraps a native media library that encodes camera or screen video and audio and pushes the result
 * to RTMP, a file, or a P2P output. Callers first store encoder and output settings through the
 * setters, then call InitMediaContext. On a background thread it initializes the native side once,
 * builds output, muxer and encoders in that order, and starts pushing. Frames are then fed through
 * the write methods. onEncodeCallBack receives encoded H.264 data, keeps the latest parameter sets
 * and forwards NAL units to the registered H264 output. close waits for the setup thread before
 * shutting the native library down.
 */
package com.syvevel;

import android.util.Log;

public class AVMediaLiveContext
{
    public static final String logTag = "MediaLiveContext";
    /**
     * Per-instance guard shared by the init thread and convertFLV2Mp4 so _avInit runs once per
     * instance; volatile because the init thread sets it.
     */
    private volatile boolean isInit = false;

    public static final int ML_SOURCE_TYPE_CAMERA = 0;
    public static final int ML_SOURCE_TYPE_SCREEN = 1;

    public static final int ML_VCODEC_H264 = 6;
    public static final int ML_VCODEC_X264 = 7;

    public static final int ML_ACODEC_AAC_LC = 1;
    public static final int ML_ACODEC_AAC_HE = 2;
    public static final int ML_ACODEC_AAC_HEv2 = 3;
    public static final int ML_ACODEC_MP1_LAYER1 = 4;
    public static final int ML_ACODEC_MP1_LAYER2 = 5;

    public static final int ML_OUTPUT_FILE = 1;
    public static final int ML_OUTPUT_TCP = 2;
    public static final int ML_OUTPUT_RTMP = 3;
    public static final int ML_OUTPUT_FILE_MAP = 4;
    public static final int ML_OUTPUT_P2P = 5;

    public static final int ML_CONTAINER_FLV = 1;
    public static final int ML_CONTAINER_TS = 2;
    public static final int ML_CONTAINER_MP4 = 3;
    public static final int ML_CONTAINER_HLS = 4;

    /**
     * Video encoder ids passed to _avsetupVideoEncoder as its type; None stays in place until
     * setVideoEncodeParams stores another.
     */
    public static final int ML_VENCODER_None = 1;
    public static final int ML_VENCODER_X264 = 2;
    public static final int ML_VENCODER_SURFACE_MEDIACODEC = 3;
    public static final int ML_VENCODER_MEDIACODEC = 4;

    /**
     * Ids for setP2pVideoEncodeParams; the X264 value 7 is the one that method checks to switch
     * codecType to 7, which is ML_VCODEC_X264.
     */
    public static final int ML_P2P_VENCODER_X264 = 7;
    public static final int ML_P2P_VENCODER_SURFACE_MEDIACODEC = 8;
    public static final int ML_P2P_VENCODER_MEDIACODEC = 9;

    /**
     * Audio encoder ids; with None, writeAudioFrame tags input as already-encoded AAC, otherwise
     * as PCM to be encoded.
     */
    public static final int ML_AENCODER_None = 5;
    public static final int ML_AENCODER_FDK_AAC = 6;

    public static final int ML_CONTAINER_MUX_VIDEO_BITRATE = 7;
    public static final int ML_CONTAINER_MUX_AUDIO_BITRATE = 8;
    public static final int ML_CONTAINER_MUX_VIDEO_FPS = 9;
    public static final int ML_AUDIO_PCM_DATA = 10;
    public static final int ML_AUDIO_AAC_DATA = 11;

    public static final int ML_RTMP_OUTPUT_NET_SPEED = 0;
    public static final int ML_RTMP_OUTPUT_VIDEO_CACHE_COUNT = 1;
    public static final int ML_RTMP_OUTPUT_AUDIO_CACHE_COUNT = 2;
    public static final int ML_RTMP_OUTPUT_VIDEO_DROP_COUNT = 3;
    public static final int ML_RTMP_OUTPUT_AUDIO_DROP_COUNT = 4;
    public static final int ML_RTMP_OUTPUT_DROP_SIZE = 5;
    public static final int ML_RTMP_OUTPUT_SERVER_IP = 6;

    public static final int ML_STATISTIC_KEY_COUNT = 10;

    public static final int ML_VIDEO_I420_DATA = 0;
    public static final int ML_VIDEO_RGB24_DATA = 1;
    public static final int ML_VIDEO_BGRA32_DATA = 2;
    public static final int ML_VIDEO_NV12_DATA = 3;
    public static final int ML_VIDEO_H264_DATA = 4;
    public static final int ML_VIDEO_NV21_DATA = 5;
    public static final int ML_VIDEO_OPENGL_TEXTURE_ID = 6;

    /**
     * Set only by a successful setVideoEncodeParams or setAudioParams. The init thread builds an
     * encoder only for tracks flagged here, and the write methods drop frames with an error log
     * when the flag is false.
     */
    private boolean mHasVideo = false;
    private boolean mHasAudio = false;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Size of the P2P stream, set once its encoder is built; attached to every buffer handed to
     * the H264 output, and 0 before then.
     */
    private int mP2pVideoWidth = 0;
    private int mP2pVideoHeight = 0;
    private int mVideoBitrate = 0;
    private int mVideoEncodeType;
    private int mVideoEncodeGOP = 2;
    private int mVideoEncodeFPS = 25;

    private int mAudioEncodeType;
    private int mAudioSamplerate = 44100;
    private int mAudioSampleBits = 16;
    private int mAudioBitrate = 128000;
    private int mAudioChannels = 2;

    private String mWritePath;
    private int mReconnectCount = 3;
    private int mReconnectInterval = 3;

    private int mVideoColorSpace = 0;
    private int mP2pVideoColorSpace = 0;
    /**
     * Native EGL context handles, read when an encoder is built: set them before InitMediaContext
     * for the main stream and before setP2pVideoEncodeParams for the P2P stream.
     */
    private long mSharedEGLContext = 0;
    private long mP2pSharedEGLContext = 0;
    /**
     * Stored even before start and applied by the init thread; the range is enforced in
     * setPushRate.
     */
    private float mPushRate = 1.0f;

    /**
     * Becomes true only after the init thread has started the native library; volatile because
     * setPushRate reads it from the caller's thread.
     */
    private volatile boolean mStarted = false;

    private AVMediaLiveMessageHandler mMsgHandler = null;
    private IAVMediaLibAudioTrackHandler mAudioTrackHandler = null;

    private Thread mInitThread;

    private boolean mP2pInited = false;
    private AVMediaLiveH264Output mH264Output = null;
    /**
     * Latest SPS and PPS, each stored with a leading 00 00 00 01 start code and re-sent before
     * every IDR frame.
     */
    private byte[] mSps = null;
    private byte[] mPps = null;
    private boolean bSendSpsPps = false;
    private int mSetHlsSaveFile = 0;

    public static final String version = "anychat-media-0.2.12";
    /**
     * Holds the most recently constructed context; each new construction replaces it.
     */
    private static AVMediaLiveContext instance = null;

    public static AVMediaLiveContext getInstance()
    {
        // Null until the first constructor call.
        return instance;
    }

    public AVMediaLiveContext(String destination, AVMediaLiveMessageHandler messageHandler)
    {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mVideoBitrate = 0;

        mWritePath = destination;
        mMsgHandler = messageHandler;
        mHasVideo = false;
        mHasAudio = false;
        mVideoEncodeType = ML_VENCODER_None;
        mAudioEncodeType = ML_AENCODER_None;

        // the native library is loaded only when the first instance is created
        if (instance == null)
        {
            System.loadLibrary("anychat-medialib");
        }
        instance = this;
    }

    public void setH264OutputObject(AVMediaLiveH264Output h264Output)
    {
        mH264Output = h264Output;
    }

    public boolean setVideoEncodeParams(int width, int height, int bitrate, int fps, int gop, int vEnctype)
    {
        // Rejects the whole call and keeps earlier values unless every value is positive and
        // bitrate exceeds 100000, so 100000 is refused and 100001 accepted. Values are only stored
        // here; the encoder is built later by InitMediaContext.
        if (width > 0 && height > 0 && bitrate > 100 * 1000 && fps > 0 && gop > 0)
        {
            mHasVideo = true;
            mVideoWidth = width;
            mVideoHeight = height;
            mVideoBitrate = bitrate;
            mVideoEncodeFPS = fps;
            mVideoEncodeGOP = gop;
            mVideoEncodeType = vEnctype;
            return true;
        }
        return false;
    }

    public void setVideoColorSpace(int vColorSpace)
    {
        mVideoColorSpace = vColorSpace;
    }

    public void setP2pVideoColorSpace(int vColorSpace)
    {
        mP2pVideoColorSpace = vColorSpace;
    }

    public void setVideoRenderSharedEGLContext(long sharedEGLContext)
    {
        mSharedEGLContext = sharedEGLContext;
    }

    public void setP2pVideoRenderSharedEGLContext(long sharedEglCtx)
    {
        mP2pSharedEGLContext = sharedEglCtx;
    }

    public boolean setAudioParams(int channels, int samplerate, int samplebits, int bitrate, boolean hardCodec)
    {
        // Accepts 1 or 2 channels, a bitrate of at least 24000, a sample rate of 22050, 44100 or
        // 48000, and 8 or 16 bits; any failed check returns false with nothing changed.
        if (channels < 1 || channels > 2)
            return false;

        if (bitrate < 24000) return false;
        if (samplerate != 22050 && samplerate != 44100 && samplerate != 48000)
            return false;
        if (samplebits != 8 && samplebits != 16)
            return false;

        mHasAudio = true;
        mAudioChannels = channels;
        mAudioSamplerate = samplerate;
        mAudioSampleBits = samplebits;
        mAudioBitrate = bitrate;
        // With hardCodec false the encoder type keeps its earlier value, ML_AENCODER_None from the
        // constructor, so audio is then written as AAC data.
        if (hardCodec)
            mAudioEncodeType = ML_AENCODER_FDK_AAC;
        return true;
    }

    public void setReconnectParams(int reconnectCount, int connectInterval)
    {
        // Not validated; read only by InitMediaContext for RTMP output, so set these before
        // calling it.
        mReconnectCount = reconnectCount;
        mReconnectInterval = connectInterval;
    }

    public boolean setP2pVideoEncodeParams(int vWidth, int vHeight, int vBitrate, int vfps, int gop, int vSoftEnc)
    {
        // Same limits as setVideoEncodeParams, but the encoder is built right away in the native
        // library, so the P2P color space and EGL context must already be set.
        if (vWidth > 0 && vHeight > 0 && vBitrate > 100 * 1000 && vfps > 0 && gop > 0)
        {
            AVMLVCodecPara para = new AVMLVCodecPara(6, vWidth, vHeight, vBitrate);
            para.fpsDen = 1;
            para.fpsNum = vfps;
            para.gop = gop;
            para.sharedEGLContext = mP2pSharedEGLContext;
            // 7 is ML_P2P_VENCODER_X264; it switches codecType from 6 (ML_VCODEC_H264) to 7
            // (ML_VCODEC_X264).
            if (vSoftEnc == 7)
                para.codecType = 7;
            para.colorsp = mP2pVideoColorSpace;

            int result = _avsetupVideoEncoder(vSoftEnc, para);
            // Width, height and the init flag change only on native success, and that flag gates
            // writeP2pVideoFrame and closeP2pVideoEncoder.
            if (result >= 0)
            {
                mP2pVideoWidth = vWidth;
                mP2pVideoHeight = vHeight;
                mP2pInited = true;
                return true;
            }
        }
        return false;
    }

    public void setHlsSaveFileValue(int value)
    {
        // Passed straight to the native library; nothing is kept on the Java side.
        _avsetHlsSaveFile(value);
    }

    public void InitMediaContext(int outputType, int containerType, int sourceType)
    {
        // Setup runs on its own thread so the caller returns at once; each failure reports through
        // onMsgCallback and ends the thread with mStarted still false.
        mInitThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Log.d(logTag, "enter _initThread");
                int ret = AVMediaLiveMessage.ML_SUCCESS;
                if(!isInit){
                    _avInit();
                    isInit = true;
                }

                // Calls the registered audio handler once with a null buffer and zero size, or
                // does nothing if no handler is registered yet.
                fetchAudioTrackPCM(null, 0, 0, 0);

                _avsetupEncDataCallBack();

                /**
                 * 1 file output
                 * 2. tcp output
                 * 3. rtmp output
                 */
                if(outputType == AVMediaLiveContext.ML_OUTPUT_RTMP)
                {
                    // A camera source (0) maps to 3, and any other source maps to 5.
                    int rtmp_source_type = 5;
                    if(sourceType == 0){
                        rtmp_source_type = 3;
                    }
                    // Video bitrate and reconnect settings are read here, so they must be set
                    // before InitMediaContext.
                    AVMLRtmpPara rtmpPara = new AVMLRtmpPara(mVideoBitrate, 0, 0, mReconnectCount, mReconnectInterval,
                            3, rtmp_source_type);
                    ret = _avsetupRtmpOutputWithParam(mWritePath, rtmpPara);
                    Log.w(logTag, mWritePath);
                    if(ret < 0) {
                        Log.w(logTag, "--->rtmp start failed!!!.\n");
                    }else {
                        Log.w(logTag, "--->rtmp start success!!.\n");
                    }
                }
                else if (outputType == ML_OUTPUT_FILE || outputType == ML_OUTPUT_FILE_MAP)
                {
                    ret = _avsetupFileOutput(mWritePath);
                }
                else if(outputType == ML_OUTPUT_P2P)
                {
                    // P2P output first sets up file output at the same path and adds the P2P
                    // output only if that succeeded.
                    ret = _avsetupFileOutput(mWritePath);
                    if (ret >= 0)
                        ret = _avsetupP2pOutput();
                }
                // An outputType that matches no branch, such as ML_OUTPUT_TCP (2), sets up no
                // output and keeps ret at ML_SUCCESS (0), so setup continues to the muxer.
                if(ret < 0) {
                    onMsgCallback(AVMediaLiveMessage.ML_SETUP_OUTPUT_FAILED, 0, "");
                }
                else{
                    // The muxer comes after the output and before the encoders; the true argument
                    // is bAVSync.
                    ret = _avsetupMuxer(containerType, true);
                    if(ret < 0) {
                        onMsgCallback(AVMediaLiveMessage.ML_SETUP_CONTAINER_FAILED, 0, "");
                    }
                    else{
                        if(mHasVideo)
                        {
                            AVMLVCodecPara vPara = new AVMLVCodecPara(ML_VCODEC_H264, mVideoWidth, mVideoHeight, mVideoBitrate);
                            vPara.fpsDen = 1;
                            vPara.fpsNum = mVideoEncodeFPS;
                            vPara.gop = mVideoEncodeGOP;
                            vPara.sharedEGLContext = mSharedEGLContext;
                            // codecType stays ML_VCODEC_H264 unless the encoder type is
                            // ML_VENCODER_X264.
                            if(mVideoEncodeType == ML_VENCODER_X264){
                                vPara.codecType = ML_VCODEC_X264;
                            }
                            vPara.colorsp = mVideoColorSpace;
                            ret = _avsetupVideoEncoder(mVideoEncodeType, vPara);
                            if(ret < 0) {
                                // The failing encoder type goes out as the message parameter, and
                                // audio setup and start are skipped.
                                onMsgCallback(AVMediaLiveMessage.ML_SETUP_CODEC_FAILED, mVideoEncodeType, "");
                                return;
                            }else{
                                Log.w(logTag, "has video!!");
                            }
                        }

                        if(mHasAudio)
                        {
                            // AAC LC is passed here for every audio encoder type, with 0 as the
                            // last argument.
                            AVMLACodecPara aPara = new AVMLACodecPara(ML_ACODEC_AAC_LC, mAudioChannels, mAudioSamplerate, mAudioSampleBits, mAudioBitrate, 0);
                            ret = _avsetupAudioEncoder(mAudioEncodeType, aPara);
                            if(ret < 0) {
                                onMsgCallback(AVMediaLiveMessage.ML_SETUP_CODEC_FAILED, mAudioEncodeType, "");
                                return;
                            }else{
                                Log.w(logTag, "has audio!!");
                            }
                        }
                        // A failed rate call only logs and does not stop startup.
                        if(_avsetPushRate(mPushRate) < 0)
                            Log.w(logTag, "set media push rate failed, use default rate.\n");
                        _avmedialibStart();
                        // Set after the native start, so later setPushRate calls go straight to
                        // the native library.
                        mStarted = true;
                        Log.d(logTag, "exit _initThread");
                    }
                }
            }
        }, "init thread");

        if (mInitThread != null)
        {
            try
            {
                mInitThread.start();
            }
            catch (IllegalStateException e)
            {
                Log.e(logTag, "start init thread failed:" + e.getMessage());
            }
        }
    }

    public void writeAudioFrame(byte[] data, int type, boolean isKeyframe, long nTimestamp)
    {
        if(mHasAudio)
        {
            // With an encoder, data is tagged PCM for encoding; without one (ML_AENCODER_None), it
            // is tagged AAC and taken as already encoded.
            if(mAudioEncodeType != ML_AENCODER_None)
                _avwriteAudioFrame(data, ML_AUDIO_PCM_DATA, type, isKeyframe, nTimestamp);
            else
                _avwriteAudioFrame(data, ML_AUDIO_AAC_DATA, type, isKeyframe, nTimestamp);
        }
        else
            Log.e(logTag, "don't has audio track, but write audio frame.");
    }

    public void writeVideoFrame(byte[] data, int type, int pixelFormat, boolean isKeyframe, boolean bFlip, long nTimeStampMs,
        long nTimestamp)
    {
        if(mHasVideo){
            // Checks only that a video track was configured, not that setup has finished.
            _avwriteVideoFrame(data, type, pixelFormat, bFlip,
                    isKeyframe, nTimestamp, nTimeStampMs);
        }
        else
            Log.e(logTag, "don't has video track, but write video frame");
    }
    
    public void writeP2pVideoFrame(byte[] data, int type, int pixelFormat, boolean isKeyframe, boolean bFlip, long nTimeStampMs,
        long nTimestamp)
    {
        // Silently ignored until setP2pVideoEncodeParams has succeeded, and again after
        // closeP2pVideoEncoder.
        if (mP2pInited)
        {
            _avwriteP2pVideoFrame(data, type, pixelFormat, bFlip,
                    isKeyframe, nTimestamp, nTimeStampMs);
        }
    }

    public void closeP2pVideoEncoder()
    {
        // Guarded so repeat calls do nothing; setP2pVideoEncodeParams can build the encoder again
        // afterwards.
        if (mP2pInited)
        {
            _avcloseP2pVideoEncoder();
            mP2pInited = false;
        }
    }

    private void onMsgCallback(int type, int msgType, String string)
    {
        // Logs only the four listed types; every type, listed or not, is then forwarded to the
        // handler when one is set.
        switch (type)
        {
            case AVMediaLiveMessage.ML_SETUP_OUTPUT_FAILED:
            {
                Log.e(logTag, "connect rtmp server failed.\n");
                break;
            }
            case AVMediaLiveMessage.ML_RTMP_RECONNECT_SUCCESS:
            {
                Log.i(logTag, "connect rtmp server success.\n");
                break;
            }
            case AVMediaLiveMessage.ML_START_SUCCESS:
            {
                Log.i(logTag, "start success");
                break;
            }
            case AVMediaLiveMessage.ML_M3U8_FILE_NAME:
            {
                Log.i(logTag, "recv hls file success,the file name is " + string);
                break;
            }
        }

        if (mMsgHandler != null)
            mMsgHandler.onMessageCallback(type, msgType, string);
    }

    private int fetchAudioTrackPCM(byte[] data, int size, int channel, long device)
    {
        int pcmSize = 0;
        // Returns 0 without a handler; otherwise returns the handler's result, with arguments
        // reordered so the channel comes first.
        if (mAudioTrackHandler != null)
        {
            pcmSize = mAudioTrackHandler.fetchAudioTrackPCM(channel, data, size, device);
        }
        return pcmSize;
    }

    public void onEncodeCallBack(byte[] data, int dataLen, int dataType)
    {
        // Types 7 and 8 are the H.264 SPS and PPS NAL unit types. Each replaces the stored copy
        // and gets a 4-byte start code prepended when the data does not already begin with 00 00
        // 00 01, so a 20-byte SPS without one is kept as 24 bytes.
        if (dataType == 7)
        {
            if (mSps != null)
            {
                mSps = null;
            }
            if((data[0] == 0) && (data[1] == 0) && (data[2] == 0) && (data[3] == 1))
            {
                mSps = new byte[dataLen];
                System.arraycopy(data, 0, mSps, 0, dataLen);
            }
            else
            {
                mSps = new byte[dataLen + 4];
                mSps[0] = 0;
                mSps[1] = 0;
                mSps[2] = 0;
                mSps[3] = 1;
                System.arraycopy(data, 0, mSps, 4, dataLen);
            }
            bSendSpsPps = false;
        }
        else if (dataType == 8)
        {
            if (mPps != null)
            {
                mPps = null;
            }
            if((data[0] == 0) && (data[1] == 0) && (data[2] == 0) && (data[3] == 1))
            {
                mPps = new byte[dataLen];
                System.arraycopy(data, 0, mPps, 0, dataLen);
            }
            else
            {
                mPps = new byte[dataLen + 4];
                mPps[0] = 0;
                mPps[1] = 0;
                mPps[2] = 0;
                mPps[3] = 1;
                System.arraycopy(data, 0, mPps, 4, dataLen);
            }
            bSendSpsPps = false;
        }
        else if (mH264Output != null)
        {
            // Frames of these two data types are handled the same way, and only when an H264
            // output is set; any other type is dropped.
            if (dataType == 48)
            {
                byte[] frameData = new byte[dataLen];
                // When the data does not start with 00 00 00 01, its first four bytes are
                // overwritten with that start code and the rest is copied unchanged, so the length
                // stays dataLen.
                if((data[0] == 0) && (data[1] == 0) && (data[2] == 0) && (data[3] == 1))
                    System.arraycopy(data, 0, frameData, 0, dataLen);
                else
                {
                    frameData[0] = 0;
                    frameData[1] = 0;
                    frameData[2] = 0;
                    frameData[3] = 1;
                    System.arraycopy(data, 4, frameData, 4, dataLen - 4);
                }
                // The low five bits of the byte after the start code give the NAL unit type, e.g.
                // 0x65 & 0x1F = 5 (IDR) and 0x41 & 0x1F = 1.
                int videoTag = frameData[4] & 0x1F;
                // Before every IDR frame the stored SPS and PPS go out first so a receiver can
                // decode from that frame; they must have arrived earlier as types 7 and 8.
                if (videoTag == 5)
                {
                    mH264Output.sendH264Buffer(mSps, mSps.length, mP2pVideoWidth, mP2pVideoHeight, 7);
                    mH264Output.sendH264Buffer(mPps, mPps.length, mP2pVideoWidth, mP2pVideoHeight, 8);
                }
                mH264Output.sendH264Buffer(frameData, frameData.length, mP2pVideoWidth, mP2pVideoHeight, videoTag);
            }
            else if (dataType == 32)
            {
                byte[] frameData = new byte[dataLen];
                if((data[0] == 0) && (data[1] == 0) && (data[2] == 0) && (data[3] == 1))
                    System.arraycopy(data, 0, frameData, 0, dataLen);
                else
                {
                    frameData[0] = 0;
                    frameData[1] = 0;
                    frameData[2] = 0;
                    frameData[3] = 1;
                    System.arraycopy(data, 4, frameData, 4, dataLen - 4);
                }
                int videoTag = frameData[4] & 0x1F;
                if (videoTag == 5)
                {
                    mH264Output.sendH264Buffer(mSps, mSps.length, mP2pVideoWidth, mP2pVideoHeight, 7);
                    mH264Output.sendH264Buffer(mPps, mPps.length, mP2pVideoWidth, mP2pVideoHeight, 8);
                }
                mH264Output.sendH264Buffer(frameData, frameData.length, mP2pVideoWidth, mP2pVideoHeight, videoTag);
            }
        }
    }

    public void close()
    {
        try
        {
            // Waits for setup to finish so the native library is not closed while the init thread
            // is still configuring it; InitMediaContext must have been called first.
            mInitThread.join();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        if (mSps != null) mSps = null;
        if (mPps != null) mPps = null;
        _avcloseMediaLib();
    }

    public boolean setPushRate(float pushRate)
    {
        // The allowed range is 0.25 to 4.0 inclusive. Before start the value is only stored, true
        // is returned, and the init thread applies it.
        if (pushRate < 0.25f || pushRate > 4.0f)
            return false;

        mPushRate = pushRate;
        if (!mStarted)
            return true;

        // After start the stored value changes even when the native call fails and false is
        // returned.
        if (_avsetPushRate(pushRate) < 0)
            return false;
        return true;
    }

    public void registerAudioTrackHandler(IAVMediaLibAudioTrackHandler audioTrackHandler)
    {
        // Used by fetchAudioTrackPCM; register before InitMediaContext so its initial call reaches
        // the handler.
        mAudioTrackHandler = audioTrackHandler;
    }

    public int convertFLV2Mp4(int width, int height, int videoBitrate, int audioChannel,
                              int sample, int sampleBits, int audioBitrate, String input, String output){

        // Shares the one-time native init with the init thread, so conversion does not need
        // InitMediaContext first.
        if(!isInit){
            _avInit();
            isInit = true;
        }

        return _avconvertFLV2Mp4(width, height, videoBitrate, audioChannel,
                sample, sampleBits, audioBitrate, input, output);
    }

    /**
     * Native methods from the library loaded in the constructor; the Java callers here treat any
     * return below zero as failure.
     */
    private native void _avInit();
    private native int _avsetupRtmpOutputWithParam(String filepath, AVMLRtmpPara rtmpPara);
    private native int _avsetupRtmpOutput(String filepath, int bufferStrategy, boolean isTransferPositive,
                                          int mediaNetBufferMs, int netBreakTimeoutMs, int netReconnectIntervalMs, int rtmpSourceType);
    private native int _avsetupFileOutput(String filepath);
    private native int _avsetupP2pOutput();
    private native int _avsetupMuxer(int containerType, boolean bAVSync);
    private native int _avsetupVideoEncoder(int type, AVMLVCodecPara vparam);
    private native int _avsetupAudioEncoder(int type, AVMLACodecPara aparam);
    public native void _avsetupEncDataCallBack();
    private native void _avmedialibStart();
    private native void _avwriteVideoFrame(byte[] data, int type, int pixelFormat, boolean bFlip,
                                            boolean isKeyFrame, long nTimestamp, long nTimeStampMs);
    private native void _avwriteP2pVideoFrame(byte[] data, int type, int pixelFormat, boolean bFlip,
                                            boolean isKeyFrame, long nTimestamp, long nTimeStampMs);
    private native void _avcloseP2pVideoEncoder();
    private native void _avwriteAudioFrame(byte[] data, int type, int pcmSize, boolean isKeyFrame, long nTimestamp);
    private native void _avcloseMediaLib();
    private native void _avmsgGetThread();

    public native void _avmix16bitPCM(byte[] soundBuffer1, byte[] soundBuffer2, byte[] outSoundBuffer, int length);
    public native int  _avresumeAudioTrack(int ad_track_id);
    public native int  _avpauseAudioTrack(int ad_track_id);
    public native int  _avsetAudioTrackVolume(int ad_track_id, float volume);
    public native int  _avdeleteAudioTrack(int ad_track_id);
    public native int  _avaddAudioTrack(int ad_track_id, int samplerate, int samplebits);
    public native int  _avsetMixedMicSourceVolume(float volume);
    public native int  _avchangeInputColorSpace(int new_colorSp);
    public native int  _avgetSegmentDuration(int index);
    public native int  _avgetSegmentCount();
    public native int  _avgetStatistics(long[] statistics, int length);
    public native int  _avdeleteSegment(int index);
    public native int  _avrefreshVideoGOP();
    public native int  _avsetHlsSaveFile(int saveFile);
    public native int  _avsetPushRate(float rate);
    public native int  _avsetPause(int isPause);
    private native int _avconvertFLV2Mp4(int width, int height, int videoBitrate, int audioChannel,
                                         int sample, int sampleBits, int audioBitrate, String input, String output);

}
