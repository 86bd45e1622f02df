package com.jaltatia.clientservices.collaboration.drawing;

/**
 *  <code>Object</code> describes pixel color as alpha, red, green and blue components
 */
public class Color {
    private int mAlpha;
    private int mRed;
    private int mGreen;
    private int mBlue;

    /**
     * Constructs color. Alpha must be in range (0-255)
     *
     * @param mAlpha alpha transparency
     * @param mRed red component
     * @param mGreen green component
     * @param mBlue blue component
     */
    public Color(int mAlpha, int mRed, int mGreen, int mBlue) {
        this.mAlpha = mAlpha;
        this.mRed = mRed;
        this.mGreen = mGreen;
        this.mBlue = mBlue;
    }

    public Color(){};

    public Color(int color) {
        mAlpha = android.graphics.Color.alpha(color);
        mRed = android.graphics.Color.red(color);
        mGreen = android.graphics.Color.green(color);
        mBlue = android.graphics.Color.blue(color);
    }

    /**
     * @return alpha transparency
     */
    public int getAlpha() {
        return mAlpha;
    }

    /**
     * @return red component
     */
    public int getRed() {
        return mRed;
    }

    /**
     * @return green component
     */
    public int getGreen() {
        return mGreen;
    }

    /**
     * @return blue component
     */
    public int getBlue() {
        return mBlue;
    }
}
