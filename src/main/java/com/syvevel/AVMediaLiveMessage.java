/*
 * Message codes that AVMediaLiveContext forwards to AVMediaLiveMessageHandler as the message
 * argument; the init and setup failures are negative and other events are zero or positive.
 */
package com.syvevel;

public class AVMediaLiveMessage
{
    public static final int ML_INIT_FAILED = -1;

    public static final int ML_SUCCESS = 0;
    public static final int ML_RTMP_CONNECT_FAILED = 1;
    public static final int ML_RTMP_DISCONNECT = 2;
    public static final int ML_RTMP_RECONNECT_TRY_FAILED = 3;
    public static final int ML_RTMP_RECONNECT_SUCCESS = 4;
    public static final int ML_RTMP_SEND_FAILED = 5;

    public static final int ML_RTMP_NEED_ADJUST_VBITRATE = 6;
    public static final int ML_RTMP_NEED_DROP_VFRAME = 7;
    public static final int ML_START_SUCCESS = 8;
    public static final int ML_INIT_VIDEO_ENCODER_FAILED = 15;
    public static final int ML_VIDEO_PUSH_PROGRESS = 14;
    public static final int ML_M3U8_FILE_NAME = 16;

    /**
     * 编码器创建失败<br>
     */
    public static final int ML_SETUP_CODEC_FAILED = -2;
    /**
     * Reported by the init thread with parameter 0 when the muxer or the output, respectively,
     * cannot be set up.
     */
    public static final int ML_SETUP_CONTAINER_FAILED = -3;
    public static final int ML_SETUP_OUTPUT_FAILED = -4;
}
