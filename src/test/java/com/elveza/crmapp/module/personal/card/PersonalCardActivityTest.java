package com.elveza.crmapp.module.personal.card;

import static com.elveza.crmapp.AppDriver.lastToast;
import static com.elveza.crmapp.AppDriver.tap;
import static com.elveza.crmapp.module.personal.PersonalFragmentTest.openPersonalTab;
import static com.elveza.crmapp.module.personal.PersonalFragmentTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalCardActivityTest {

    /** The card screen as the personal tab's 我的名片 row opens it. */
    private static Activity openCard() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View page = openPersonalTab(main, "lisi", "654321");
        AppDriver.until(() -> "李四".equals(text(page, R.id.name)));
        tap(page.findViewById(R.id.rl_card));
        Intent open = shadowOf(main[0]).getNextStartedActivity();
        // Robolectric only records the started intent, so the card activity is built from it here.
        return Robolectric.buildActivity(PersonalCardActivity.class, open).setup().get();
    }

    /** Taps the title bar's right button, then an entry of the sheet it opens. */
    private static void sheet(Activity card, int entry) {
        tap(card.findViewById(R.id.crm_titlebar_right_ll));
        // The sheet is taken as the latest dialog, so its entry must be tapped before any other
        // dialog appears.
        tap(ShadowDialog.getLatestDialog().findViewById(entry));
    }

    @Test
    public void showsTheStoredCardAndSavesItsImageOnceStorageIsGranted() throws Exception {
        Activity card = openCard();
        View root = card.findViewById(R.id.rl_card);
        assertEquals("李四", text(root, R.id.tv_name));
        assertEquals("客户经理", text(root, R.id.tv_post));
        assertEquals("13800000002", text(root, R.id.tv_mobile));
        assertEquals("上海陆家嘴营业部", text(root, R.id.tv_branch));
        assertEquals("上海市浦东新区陆家嘴环路 1000 号", text(root, R.id.tv_addr));
        assertEquals("S0010100000002", text(root, R.id.tv_cert_num));
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/PersonalCard.jpg");
        // The file and then its folder are removed, so the save has to create the folder itself. A
        // directory delete succeeds only if the folder is empty.
        saved.delete();
        saved.getParentFile().delete(); // as on a new device, the camera folder is not there yet

        sheet(card, R.id.tv_card_save);

        ShadowActivity.PermissionsRequest asked = shadowOf(card).getLastRequestedPermission();
        // Nothing is written before the answer arrives; the save waits for request code 181.
        assertEquals(181, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertFalse(saved.exists());
        // The grant is recorded on the application as well as passed to the callback, so a
        // permission check made inside the handler sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.onRequestPermissionsResult(181, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue(saved.length() > 0);
        assertEquals("保存成功", lastToast());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is the media-scan request for the saved file's path.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getPath(), scan.getData().getPath());
    }

    @Test
    public void aRefusedStorageSavesNothing() throws Exception {
        Activity card = openCard();

        sheet(card, R.id.tv_card_save);
        // No grant is recorded here, and the callback reports denial for the same request code.
        card.onRequestPermissionsResult(181, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("保存失败,请设置权限", lastToast());
    }

    @Test
    public void sharesTheCardThroughTheShareDialog() throws Exception {
        Activity card = openCard();

        sheet(card, R.id.tv_card_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Tapping the share_wx entry ends with a success toast and closes the share dialog.
        tap(share.findViewById(R.id.layout_qrcode_share_wx));

        assertEquals("分享成功", lastToast());
        assertFalse(share.isShowing());
    }
}
