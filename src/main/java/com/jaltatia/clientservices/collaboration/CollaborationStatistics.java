/*
 * Holds one snapshot of video stream statistics: resolution, frame rate, actual and target bit
 * rates, jitter, packet loss, round-trip time and codec. The fields are protected and have no
 * setters here, so they are filled in from the same package or a subclass, and each getter returns
 * its stored value unchanged.
 */
package com.jaltatia.clientservices.collaboration;

/**
 * The implementation class of the Collaboration Statistics.
 *
 */
public class CollaborationStatistics
{
    /**
     * Video frame dimensions, as returned by getResolutionWidth and getResolutionHeight.
     */
    protected long mResolutionWidth;
    protected long mResolutionHeight;
    protected long mActualFrameRate;
    protected long mActualBitRate;
    protected long mTargetBitRate;

    /**
     * Jitter and, below, round-trip time are in milliseconds, according to their getters.
     */
    protected long mJitterMillis;
    protected long mPacketLossCount;
    /**
     * Stored as a long, so the percentage has no fractional part.
     */
    protected long mPacketLossPercentage;
    protected long mRttMs;
    /**
     * Remains null until it is assigned, so getCodec can return null.
     */
    protected String mCodec;

    /**
     * Gets the width of the video.
     * 
     * @return The resolution width 
     */
    public long getResolutionWidth()
    {
        return mResolutionWidth;
    }

    /**
     * Gets the height of the video.
     * 
     * @return The resolution height. 
     */
    public long getResolutionHeight()
    {
        return mResolutionHeight;
    }

     /**
     * Gets the frame rate.
     * 
     * @return The frame rate. 
     */
    public long getActualFrameRate()
    {
        return mActualFrameRate;
    }

    /**
     * Gets the video codec.
     * 
     * @return the video codec 
     */
    public String getCodec()
    {
        return mCodec;
    }

    /**
     * Gets the RTT - Round Trip Time in milliseconds.
     * 
     * @return The RTT in milliseconds. 
     */
    public long getRoundTripTimeMilliseconds()
    {
        return mRttMs;
    }

    /**
     * Gets the actual bitrate.
     * 
     * @return The actual bitrate. 
     */
    public long getActualBitRate()
    {
        return mActualBitRate;
    }

    /**
     * Gets the target bitrate.
     * 
     * @return The target bitrate. 
     */
    public long getTargetBitRate()
    {
        return mTargetBitRate;
    }

    /**
     * Gets the jitter, in milliseconds.
     * 
     * @return The jitter, in milliseconds. 
     */
    public long getJitterMilliseconds()
    {
        return mJitterMillis;
    }

    /**
     * Gets the number of lost packets.
     * 
     * @return the Packet Loss Count. 
     */
    public long getPacketLossCount()
    {
        return mPacketLossCount;
    }

    /**
     * Gets the percentage of lost packets.
     * 
     * @return The packet loss percentage. 
     */
    public long getPacketLossPercentage()
    {
        return mPacketLossPercentage;
    }
}
