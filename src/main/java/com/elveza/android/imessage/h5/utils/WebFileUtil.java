/*
 * Lets a web page's photo upload pick an image from the gallery or take a photo, then optionally
 * shrinks it. Callers start openLocalGallery or openLocalCamera and pass the activity result to
 * onActivityResult, which reports a file path through the listener; handleImageFile can then
 * downsample that file. Camera state sits in static fields between the start and the result, so
 * only one camera request should be pending at a time.
 */
package com.elveza.android.imessage.h5.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * H5上传照片：打开相册/相机，取回图片文件，压缩后交给页面
 */
public class WebFileUtil {
    public static String IMDGE_FILEPATH = Environment.getExternalStorageDirectory().getPath() + "/emim_h5_photo.jpg";

    private static final int REQUEST_CODE_GALLERY = 0x5101;
    private static final int REQUEST_CODE_CAMERA = 0x5102;
    /**
     * The longest side allowed after compressing, in pixels.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * These are kept from openLocalCamera until the matching result: the target file, the crop
     * flag that is passed back to the listener, and the temporary media-store entry the camera
     * writes to.
     */
    private static String sCameraFilePath;
    private static boolean sCameraCrop;
    private static Uri sCameraUri;

    public interface onActivityResultListener {
        void getFromCamera(boolean isOk, String cameraFilePath, boolean isCrop);

        void getFromGallery(boolean isOk, String imagePath);
    }

    public static void openLocalGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * 拍照，照片存到filePath
     */
    public static void openLocalCamera(Activity activity, String filePath, boolean isCrop) {
        sCameraFilePath = filePath;
        sCameraCrop = isCrop;
        try {
            // Inserting an empty row creates a media-store entry for the camera to write into. If
            // this fails, no output is set, and the camera returns only a thumbnail in the result
            // extras.
            sCameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } catch (Exception e) {
            sCameraUri = null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (sCameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, sCameraUri);
        }
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * @return 是否是本类发起的请求
     */
    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent, onActivityResultListener listener) {
        if (requestCode == REQUEST_CODE_GALLERY) {
            String path = null;
            // A cancelled or empty result reports false with a null path.
            if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
                path = queryImagePath(activity, intent.getData());
            }
            listener.getFromGallery(path != null, path);
            return true;
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            boolean ok = false;
            // First, this copies the full photo out of the media-store entry into the target file.
            if (resultCode == Activity.RESULT_OK && sCameraUri != null) {
                ok = copy(activity, sCameraUri, sCameraFilePath);
            }
            // If that produced nothing, this saves the thumbnail bitmap from the data extra
            // instead.
            if (!ok && resultCode == Activity.RESULT_OK && intent != null && intent.getExtras() != null) {
                Object data = intent.getExtras().get("data");
                ok = data instanceof Bitmap && save((Bitmap) data, sCameraFilePath);
            }
            // The temporary media-store row is removed whether or not a photo was taken.
            if (sCameraUri != null) {
                try {
                    activity.getContentResolver().delete(sCameraUri, null, null);
                } catch (Exception e) {
                    // ignore
                }
                sCameraUri = null;
            }
            // sCameraFilePath is reported even on failure, so the listener must check isOk.
            listener.getFromCamera(ok, sCameraFilePath, sCameraCrop);
            return true;
        }
        // Other request codes are left for the caller to handle.
        return false;
    }

    /**
     * 压缩图片（长边不超过1280的JPEG），返回新文件路径；不压缩或失败时返回原路径
     */
    public static String handleImageFile(boolean compress, String filePath) {
        if (!compress || filePath == null) {
            return filePath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the image size and allocates no pixels.
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // Doubles the sample size until the long side fits; for example, 4000x3000 gives 2000 at
        // sample 2 and 1000 at sample 4, so the sample is 4. For an unreadable file, the loop does
        // nothing and the decode below returns null, so the original path comes back.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // Writes next to the original with _compress.jpg appended, so a.jpg becomes
        // a.jpg_compress.jpg.
        String target = filePath + "_compress.jpg";
        return bitmap != null && save(bitmap, target) ? target : filePath;
    }

    private static String queryImagePath(Activity activity, Uri uri) {
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            // With no cursor, a file URI gives its own path and any other scheme gives null.
            return "file".equals(uri.getScheme()) ? uri.getPath() : null;
        }
        try {
            // Reads the DATA column, which holds a file path; an empty cursor gives null.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }

    private static boolean copy(Activity activity, Uri uri, String path) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            try {
                FileOutputStream out = openFile(path);
                try {
                    byte[] buf = new byte[8192];
                    long total = 0;
                    int n;
                    // Copying stops at the end of the stream, and total counts the bytes so that
                    // an empty source reports failure.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        total += n;
                    }
                    return total > 0;
                } finally {
                    // The output closes before the input, and both close even when a copy step
                    // throws.
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the file at path for writing, making its folder first. */
    private static FileOutputStream openFile(String path) throws FileNotFoundException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            // Creates any missing parent folders so that opening the stream does not fail on a new
            // path.
            file.getParentFile().mkdirs();
        }
        return new FileOutputStream(file);
    }

    private static boolean save(Bitmap bitmap, String path) {
        try {
            FileOutputStream out = openFile(path);
            try {
                // Encodes as JPEG at quality 80 and returns false if encoding fails.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            return false;
        }
    }
}
