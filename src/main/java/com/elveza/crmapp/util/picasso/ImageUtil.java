/*
 * Loads images with Picasso through ImageTransform, showing the placeholder while loading and the
 * error resource on failure; loadAvatar uses one avatar resource for both.
 */
package com.elveza.crmapp.util.picasso;

import android.content.Context;
import android.widget.ImageView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.image.ImageTransform;
import com.squareup.picasso.Picasso;

public class ImageUtil {



    public static void loadCircle(Context context, String path, int placeHolder, int error, ImageView target) {
        // A null or empty path skips the request, so target keeps whatever it already shows.
        if (path != null && !path.equals("")) {
            Picasso.with(context)
                    .load(path)
                    .transform(new ImageTransform())
                    .placeholder(placeHolder)
                    .error(error)
                    .into(target);
        }
    }

    public static void loadAvatar(Context context, String path, ImageView target) {
        loadCircle(context, path, R.mipmap.ic_person_avatar, R.mipmap.ic_person_avatar, target);
    }


}
