package com.jaltatia.clientservices.collaboration.drawing;

/**
 * <code>Object</code> representing shape.
 */
public abstract class AbstractShape {

    /**
     * <code>Enum</code> that is used to describe shape status.
     *
     */
    public enum ShapeStatus {
        PENDING,
        CONFIRMED,
        ERROR
    }

    private static final String INVALID_STATE_OF_ABSTRACT_SHAPE = "Invalid state of java AbstractShape. Native object is destroyed.";
    protected long mNativeStorage;

    static {
        nativeInit();
    }

    AbstractShape() {
    }

    protected boolean hasNativeAbstractShape() {
        return mNativeStorage != 0;
    }

    /**
     * Get id of shape
     *
     * @return id of <code>AbstractShape</code> as string
     */
    public String getId() {
        if (hasNativeAbstractShape()) {
            return nativeGetId();
        }
        throw new IllegalStateException(INVALID_STATE_OF_ABSTRACT_SHAPE);
    }

    /**
     * Get status of shape
     *
     * @return  {@link AbstractShape.ShapeStatus}
     */
    public ShapeStatus getStatus() {
        if (hasNativeAbstractShape()) {
            return nativeGetStatus();
        }
        throw new IllegalStateException(INVALID_STATE_OF_ABSTRACT_SHAPE);
    }

    /**
     * Get translation point of shape
     *
     * @return <code>Point</code> that represents translation point of <code>AbstractShape</code>
     */
    public Point getTranslation() {
        if (hasNativeAbstractShape()) {
            return nativeGetTranslation();
        }
        throw new IllegalStateException(INVALID_STATE_OF_ABSTRACT_SHAPE);
    }

    /**
     * Set translation point of shape.
     *
     * @param translation <code>Point</code> to be set as translation point of <code>AbstractShape</code>.
     */
    public void setTranslation(Point translation) {
        if (hasNativeAbstractShape()) {
            nativeSetTranslation(translation);
        }
        else {
            throw new IllegalStateException(INVALID_STATE_OF_ABSTRACT_SHAPE);
        }
    }

    /**
     * The color of all lines, points of shape.
     *
     * @return <code>Color</code> color of all lines, points of shape
     */
    public Color getColor() {
        if (hasNativeAbstractShape()) {
            return nativeGetColor();
        }
        throw new IllegalStateException(INVALID_STATE_OF_ABSTRACT_SHAPE);
    }

    /**
     * The width in pixels of all lines, that will be represent shape.
     *
     * @return <code>Integer</code> width in pixels
     */
    public int getWidth() {
        if (hasNativeAbstractShape()) {
            return nativeGetWidth();
        }
        throw new IllegalStateException(INVALID_STATE_OF_ABSTRACT_SHAPE);
    }

    /**
     * Name of a person (display name), who creates shape.
     *
     * @return <code>String</code> that contains name of a person, who creates shape.
     */
    public String getOwnerDisplayName() {
        if (hasNativeAbstractShape()) {
            return nativeGetOwnerDisplayName();
        }
        throw new IllegalStateException(INVALID_STATE_OF_ABSTRACT_SHAPE);
    }

    /**
     * Check if shape is yours.
     *
     * @return <code>Boolean</code> true if shape is yours, else false.
     */
    public boolean isMine() {
        if (hasNativeAbstractShape()) {
            return nativeIsMine();
        }
        throw new IllegalStateException(INVALID_STATE_OF_ABSTRACT_SHAPE);
    }

    @Override
    protected void finalize() throws Throwable {
        nativeFinalize();
        super.finalize();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final AbstractShape other = (AbstractShape)obj;
        return getId().equals(other.getId());
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        return prime + getId().hashCode();
    }

    private static native void nativeInit();
    private native void nativeFinalize();
    private native Color nativeGetColor();
    private native String nativeGetId();
    private native String nativeGetOwnerDisplayName();
    private native ShapeStatus nativeGetStatus();
    private native int nativeGetWidth();
    private native boolean nativeIsMine();
    private native Point nativeGetTranslation();
    private native void nativeSetTranslation(Point newTranslation);

}
