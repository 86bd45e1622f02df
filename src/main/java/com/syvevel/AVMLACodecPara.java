/*
 * Mutable holder of audio codec settings as plain ints. The constructor copies each argument into
 * the field of the same name, with type going into codecType.
 */
package com.syvevel;

public class AVMLACodecPara {
    public int codecType;
    public int channels;
    public int samplingFreq;
    public int sampleSize;
    public int bitrate;
    public int adts;

    public AVMLACodecPara(int type, int channels, int samplingFreq, int sampleSize, int bitrate, int adts){
        codecType = type;
        this.channels = channels;
        this.samplingFreq = samplingFreq;
        this.sampleSize = sampleSize;
        this.bitrate = bitrate;
        this.adts = adts;
    }
}
