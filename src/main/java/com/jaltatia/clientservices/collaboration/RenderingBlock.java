/*
 * Describes a rectangular block by its x,y position and width and height, together with a
 * ByteBuffer of its data. Equality and hash code cover all five fields, and the buffer part
 * follows ByteBuffer's content-based rules.
 */
package com.jaltatia.clientservices.collaboration;

import java.nio.ByteBuffer;

public class RenderingBlock
{
    private int             mX;
    private int             mY;
    private final int       width;
    private final int       height;
    /**
     * The buffer reference is stored as passed, so later changes to that buffer show through this
     * block.
     */
    private ByteBuffer      mByteBuffer;

    public RenderingBlock(
            int x,
            int y,
            int width,
            int height,
            ByteBuffer byteBuffer)
    {
        mX = x;
        mY = y;
        this.width = width;
        this.height = height;
        mByteBuffer = byteBuffer;
    }

    public int getX()
    {
        return mX;
    }

    public int getY()
    {
        return mY;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public ByteBuffer getByteBuffer()
    {
        return mByteBuffer;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("RenderingBlock{");
        sb.append("x=").append(mX);
        sb.append(", y=").append(mY);
        sb.append(", width=").append(width);
        sb.append(", height=").append(height);
        sb.append(", byteBuffer=").append(mByteBuffer.toString());
        sb.append('}');
        return sb.toString();
    }

    /**
     * ByteBuffer.equals compares the bytes between position and limit. Two blocks with separate
     * buffers of the same remaining content are therefore equal, and moving a buffer's position
     * can change the result.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final RenderingBlock that = (RenderingBlock) o;

        if (mX != that.mX) return false;
        if (mY != that.mY) return false;
        if (width != that.width) return false;
        if (height != that.height) return false;

        return mByteBuffer.equals(that.mByteBuffer);
    }

    /**
     * Combines the fields with the usual multiplier of 31, in the same order equals checks them.
     * The buffer's hash depends on its remaining content, so changing the buffer changes the hash
     * of a block already used as a key.
     */
    @Override
    public int hashCode()
    {
        int result = mX;
        result = 31 * result + mY;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + mByteBuffer.hashCode();
        return result;
    }
}
