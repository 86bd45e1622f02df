/*
 * Full-screen viewer for one chat picture, driven by two intent extras. A non-empty file path is
 * decoded from disk first. If decoding yields no bitmap, or no path was given, the picture is
 * requested from the configured image server under its original-picture path, using the URL extra.
 * Tapping the picture closes the screen, and a missing intent closes it at once.
 */
package com.elveza.android.imessage.chatui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elveza.android.imessage.R;
import com.elveza.android.imessage.config.item.EmIMSDKConfig;
import com.elveza.android.imessage.lib.org.LogAgent;

public class EmIMPictureDisplayActivity extends EmIMBaseActivity {

    public static final String TAG = "EmIMPictureDisplayActivity";

    public static final String INTENT_DATA_URL = "INTENT_DATA_URL";
    public static final String INTENT_DATA_FILE_PATH = "INTENT_DATA_FILE_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the skin theme set by the base class; it has to come before setContentView to
        // take effect on the inflated layout.
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        setContentView(R.layout.emim_activity_picture_display);
        Intent intent = getIntent();

        ImageView view = (ImageView) findViewById(R.id.image_display);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (intent != null) {
            String url = intent.getStringExtra(INTENT_DATA_URL);
            String filePath = intent.getStringExtra(INTENT_DATA_FILE_PATH);
            if (!TextUtils.isEmpty(filePath)) {
                Bitmap bt = BitmapFactory.decodeFile(filePath);
                if (bt != null) {
                    view.setImageBitmap(bt);
                } else if (url != null) {
                    // The address is the image server value followed by /pic/originalpic/ and the
                    // URL extra; for example, server S and extra a1 give S/pic/originalpic/a1.
                    String serverUrl = String.format("%s/pic/originalpic/",
                            EmIMSDKConfig.INSTANCE.IM_HTTP_IMAGE_SERVER.get()).concat(url);
                    Glide.with(this).applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.emim_news_viewer_img_default)
                            .error(R.drawable.emim_news_viewer_img_default))
                            .load(serverUrl)
                            .into(view);
                }
            } else {
                // Only this branch wraps the server request in a try and logs any exception under
                // TAG.
                try {
                    String serverUrl = String.format("%s/pic/originalpic/",
                            EmIMSDKConfig.INSTANCE.IM_HTTP_IMAGE_SERVER.get()).concat(url);
                    Glide.with(this).applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.emim_news_viewer_img_default)
                            .error(R.drawable.emim_news_viewer_img_default))
                            .load(serverUrl)
                            .into(view);
                } catch (Exception e) {
                    LogAgent.e(TAG, "when set image", e);
                }
            }
        } else {
            finish();
        }

    }
}
