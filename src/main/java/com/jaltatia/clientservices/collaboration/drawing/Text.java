package com.jaltatia.clientservices.collaboration.drawing;

public class Text extends AbstractShape {
    Text() {
        super();
    }

    /**
     * Returns actual text.
     *
     * @return Actual text.
     */
    public String getContent() {
        return hasNativeAbstractShape() ? nativeGetContent() : null;
    }

    /**
     * Returns text position.
     *
     * @return Text position.
     */
    public Point getPosition() {
        return hasNativeAbstractShape() ? nativeGetPosition() : null;
    }

    private native String nativeGetContent();


    private native Point nativeGetPosition();
}
