/*
 * Opens EmIMPictureDisplayActivity with the two extras it reads: a picture URL and an optional
 * local file path. When the file path points to a readable image, that file is shown as it is and
 * a tap closes the viewer. With no file path, the viewer requests the original from the IM HTTP
 * host, which the test checks in ImStandIns.http's request log. Both tests start the library
 * first.
 */
package com.elveza.android.imessage.chatui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.elveza.android.imessage.ImStandIns;
import com.elveza.android.imessage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmIMPictureDisplayActivityTest {

    /**
     * Builds and fully sets up the viewer from an intent carrying both extras. Passing null as
     * filePath leaves only the URL to load from.
     */
    private static Activity show(String url, String filePath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmIMPictureDisplayActivity.class);
        intent.putExtra("INTENT_DATA_URL", url);
        intent.putExtra("INTENT_DATA_FILE_PATH", filePath);
        return Robolectric.buildActivity(EmIMPictureDisplayActivity.class, intent).setup().get();
    }

    /** The sender's local file is shown as it is; a tap closes the viewer. */
    @Test
    public void showsTheLocalFile() throws Exception {
        ImStandIns.startLibrary();
        File file = File.createTempFile("sent", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        // The URL names nothing in the store. A shown bitmap 40 pixels wide can therefore only
        // have come from the local file.
        Activity activity = show("C-x/unused.png", file.getPath());
        ImageView image = activity.findViewById(R.id.image_display);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // A tap on the image is expected to finish the activity.
        image.performClick();
        assertTrue(activity.isFinishing());
    }

    /** Otherwise the original is loaded from the image server. */
    @Test
    public void loadsTheOriginalFromTheImageServer() throws Exception {
        ImStandIns.startLibrary();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // Stores a 20×20 PNG under the same path the viewer is given as its URL.
        ImStandIns.store.putPicture("C-view/m1.png", png.toByteArray());
        show("C-view/m1.png", null);
        // Passes once the HTTP host has logged a request for /pic/originalpic/ followed by the
        // URL. What gets drawn is not checked.
        ImStandIns.await(() -> ImStandIns.http.requests().contains("/pic/originalpic/C-view/m1.png"));
    }
}
