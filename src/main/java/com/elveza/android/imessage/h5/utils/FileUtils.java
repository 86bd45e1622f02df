/*
 * Copies one file to another path through a 1 KB buffer, creating the destination's parent folders
 * and replacing an existing destination only when asked; errors are printed, never thrown.
 */
package com.elveza.android.imessage.h5.utils;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * 复制文件
     */
    public static void copyfile(String oldPath, String curPath, Boolean ifReplaceSrc) {

        // A null or empty path on either side makes the call a silent no-op.
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(curPath)) {
            return;
        }
        File oldFile = new File(oldPath);
        File newFile = new File(curPath);
        // Copies only when the source is an existing, readable regular file; otherwise nothing
        // happens and the caller gets no signal.
        if (oldFile.exists() && oldFile.isFile() && oldFile.canRead()) {
            if (!newFile.getParentFile().exists()) {
                newFile.getParentFile().mkdirs();
            }
            int byteread = 0;
            if (newFile.exists()) {
                // A null or false ifReplaceSrc keeps the existing destination; only Boolean.TRUE
                // deletes it so the copy can take its place.
                if (!Boolean.TRUE.equals(ifReplaceSrc)) {
                    return;
                }
                newFile.delete();
            }
            FileInputStream inStream = null;
            FileOutputStream fs = null;
            try {
                inStream = new FileInputStream(oldFile); // 读入原文件
                fs = new FileOutputStream(newFile);
                byte[] buffer = new byte[1024];
                // read returns -1 at end of stream, which ends the loop, and each pass writes only
                // the bytes actually read.
                while ((byteread = inStream.read(buffer)) > 0) {
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block closes both streams even when opening or reading fails
                // partway.
                closeQuietly(inStream);
                closeQuietly(fs);
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
