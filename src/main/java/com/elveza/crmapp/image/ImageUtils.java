/*
 * Loads remote images into views and shrinks local image files to JPEG. loadImage ignores null or
 * empty URLs and otherwise hands the request, with placeholder and error drawables, to an
 * image-loading chain; the short overload uses the avatar drawable for both. compressImage decodes
 * the source through decodeSampledBitmap. That method first reads only the bounds so
 * calculateInSampleSize can pick a sample factor from the longer side. compressImage then writes
 * the result as JPEG to the target path, creating parent folders or replacing an existing file.
 */
package com.elveza.crmapp.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.elveza.crmapp.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片相关操作
 */

public class ImageUtils {

    /**
     * 加载网络图片
     * @param defaultImg 占位图
     * @param errorImg 加载失败时的图片
     */
    public static void loadImage(Context context, String url, int defaultImg, int errorImg, ImageView imageView) {
        // Returns without touching the view, so whatever the view showed before stays in place.
        if(url == null || url.equals("")) {
            return;
        }
        Picasso.with(context)
                .load(url)
                .transform(new ImageTransform())
                .placeholder(defaultImg)
                .error(errorImg)
                .into(imageView);
    }

    /**
     * 加载网络图片，使用默认头像作为占位图和失败图
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, R.mipmap.ic_person_avatar, R.mipmap.ic_person_avatar, imageView);
    }

    /**
     * 压缩图片，默认质量为50
     */
    public static String compressImage(String src, String dstFilePath) {
        // Quality 50 on the 0–100 JPEG scale.
        return compressImage(src, dstFilePath, 50);
    }

    /**
     * 压缩图片，指定质量
     *
     * @return 压缩图的路径；无法解码或写入时为 null
     */
    public static String compressImage(String src, String dstFilePath, int quality) {
        Bitmap bitmap = decodeSampledBitmap(src);

        File dstFile = new File(dstFilePath);
        try {
            // A new file needs its parent folders created; an existing file is deleted first so
            // the new output replaces it.
            if (!dstFile.exists())
                dstFile.getParentFile().mkdirs();
            else
                dstFile.delete();

            FileOutputStream fout = new FileOutputStream(dstFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fout);
            } finally {
                fout.close();
            }
        } catch (Exception e) {
            return null;
        }
        return dstFile.getPath();
    }

    /**
     * 按计算出的采样率解码图片
     */
    public static Bitmap decodeSampledBitmap(String src) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only width and height into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        // The second pass decodes pixels at the chosen sample size, reusing the same options
        // object.
        options.inSampleSize = calculateInSampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(src, options);
    }

    /**
     * 采样率为长边除以400，最小为1
     */
    public static int calculateInSampleSize(BitmapFactory.Options options) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        final int longSize = width > height ? width:height;
        // Integer division: a 1600x1200 image gives 1600/400 = 4, while a 300-pixel long side
        // gives 0, which is raised to 1 so the image is not downsampled.
        int inSampleSize = longSize / 400;
        inSampleSize = inSampleSize>0?inSampleSize:1;
        return inSampleSize;
    }
}
