/*
 * Opens wangwu's invite page and checks the QR code drawn on it. qrText decodes the bitmap with
 * ZXing. The test checks the default channel's link and the avatar overlay in the middle, then
 * switches to the second channel. That must close the dialog, change the label and icon, and
 * redraw the code with the channel's longer link. Sharing to the WeChat circle must toast success.
 * drawn waits on both the main looper's clock and real time until the image holds a bitmap.
 */
package com.elveza.crmapp.module.personal.qrcode;

import static com.elveza.crmapp.AppDriver.lastToast;
import static com.elveza.crmapp.AppDriver.tap;
import static com.elveza.crmapp.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    /** The invite page as the home tab's QR button opens it. */
    private static Activity openQrCode() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppDriver.signIn("wangwu", "wangwu88")).setup().get();
        // Waits until the user's name shows, so the signed-in user's details have arrived before
        // the invite page is opened.
        until(() -> "王五".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
        tap(main.findViewById(R.id.btn_qrcode));
        return Robolectric.buildActivity(QRCodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The text the QR code on the page stands for. */
    private static String qrText(Activity page) throws Exception {
        // The bitmap's pixels are copied as ARGB ints, turned into a luminance source and
        // binarized for QRCodeReader. The decode throws if no code is found, which fails the test.
        Bitmap code = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.fragment_qrcode_qrcode_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /**
     * Waits for the code to be drawn: Picasso hands its results over in batches after a delay, so
     * the clock moves on too.
     */
    private static void drawn(ImageView code) throws Exception {
        // At most 300 rounds. Each round moves the looper clock 50 ms (15 s in all) and sleeps 20
        // ms of real time (about 6 s in all) for background loading.
        for (int i = 0; i < 300 && !(code.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void drawsTheChosenChannelsCodeAndSharesThePage() throws Exception {
        Activity page = openQrCode();
        ImageView code = page.findViewById(R.id.fragment_qrcode_qrcode_iv);
        drawn(code);
        assertEquals("个人", ((TextView) page.findViewById(R.id.fragment_qrcode_channel_tv)).getText().toString());
        assertEquals("https://m.portal.example/app/oa/index.html?mid=E10003", qrText(page));
        // Waits until the avatar image for E10003 has been requested.
        until(() -> StandIns.crm.lastCall("avatar/E10003.png") != null);
        // the photo (or, when it can't be loaded, the app icon) sits in the middle of the code
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // Robolectric's bitmap description lists what was drawn into it; a 100×100 image at
        // (200,200) is the overlay.
        assertTrue(shadowOf(bitmap).getDescription().contains("at (200,200) with height=100 and width=100"));

        tap(page.findViewById(R.id.fragment_qrcode_channel_ll));
        Dialog channels = ShadowDialog.getLatestDialog();
        RecyclerView list = channels.findViewById(R.id.layout_qrcode_channel_recylerview_rv);
        // The dialog lists two channels.
        assertEquals(2, list.getAdapter().getItemCount());
        // Clearing the image makes drawn() wait for the new code instead of finding the old one at
        // once.
        code.setImageDrawable(null);
        tap(list.findViewHolderForAdapterPosition(1).itemView);   // 招商银行

        assertFalse(channels.isShowing());
        assertEquals("招商银行", ((TextView) page.findViewById(R.id.fragment_qrcode_channel_tv)).getText().toString());
        // The channel icon must come from the bank's mipmap resource.
        assertEquals(R.mipmap.zhaosangyinhang, shadowOf(((ImageView) page.findViewById(R.id.fragment_qrcode_channel_iv)).getDrawable()).getCreatedFromResId());
        drawn(code);
        // The second channel adds its own query parameters before mid.
        assertEquals("https://m.portal.example/app/oa/index.html?orgid=0103&source=crmapp&ad_id=2020&mid=E10003", qrText(page));

        tap(page.findViewById(R.id.fragment_qrcode_share_btn));
        // Tapping the WeChat-circle entry of the share dialog must toast success.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_qrcode_share_wx_circle));
        assertEquals("分享成功", lastToast());
    }
}
