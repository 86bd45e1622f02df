/*
 * Holder of video codec settings. The constructor fills type, size and bitrate and sets fixed
 * defaults. colorsp and sharedEGLContext stay zero unless assigned later.
 */
package com.syvevel;

public class AVMLVCodecPara {
    public int codecType;
    public int frameWidth;
    public int frameHeight;
    public int bitrate;
    public int bframeCount;
    public int bCbcac;
    public int maxIInterval;
    public int fpsDen;
    public int fpsNum;
    public int gop;
    public int colorsp;

    public long sharedEGLContext;


    /**
     * Defaults are no B-frames, bCbcac 0, maxIInterval 50, frame rate fpsNum/fpsDen = 25/1, and
     * gop 2.
     */
    public AVMLVCodecPara(int type, int width, int height, int bitrate){
        this.codecType = type;
        this.frameWidth = width;
        this.frameHeight = height;
        this.bitrate = bitrate;
        this.bframeCount = 0;
        this.bCbcac = 0;
        this.maxIInterval = 50;
        this.fpsDen = 1;
        this.fpsNum = 25;
        this.gop = 2;
    }
}
