/*
 * Base for stream codecs: subclasses implement onReadStream and onWriteStream, and callers use
 * readStream and writeStream. These pass a ParseException through unchanged and wrap any other
 * exception in one that names the concrete subclass.
 */
package com.elveza.android.imessage.lib.net.socket.parser;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 编解码器基类：子类实现onReadStream/onWriteStream，外部通过readStream/writeStream调用，
 * 失败统一包装为ParseException。
 *
 * @param <T> 对应的Java类型
 */
public abstract class Parser<T> {

    protected Parser() {
    }

    public T readStream(InputStream inputStream) {
        try {
            return onReadStream(inputStream);
        } catch (ParseException e) {
            // Rethrown as it is, so that errors from a subclass are not wrapped twice.
            throw e;
        } catch (Exception e) {
            throw new ParseException(getClass().getSimpleName() + " read error", e);
        }
    }

    public void writeStream(T data, OutputStream outputStream) {
        try {
            onWriteStream(data, outputStream);
        } catch (ParseException e) {
            throw e;
        } catch (Exception e) {
            // getSimpleName names the concrete subclass, so the message shows which codec failed.
            throw new ParseException(getClass().getSimpleName() + " write error", e);
        }
    }

    protected abstract T onReadStream(InputStream inputStream) throws Exception;

    protected abstract void onWriteStream(T data, OutputStream outputStream) throws Exception;
}
