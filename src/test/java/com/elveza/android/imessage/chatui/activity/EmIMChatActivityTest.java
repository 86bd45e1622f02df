/*
 * Drives EmIMChatActivity against ImStandIns' socket server and store. Each test starts the
 * library as the signed-in advisor and opens the chat from the intent ImApi.jumpToChatActivity
 * starts. It then waits for the customer's name in the title bar before doing anything else. One
 * test covers history, a sent text confirmed as SUCCESS, a reply pushed live, and the message
 * types of the three advisor buttons. The other feeds a picture through a fake MediaStore provider
 * and compares the bytes the server stored with the file.
 */
package com.elveza.android.imessage.chatui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elveza.android.imessage.ImApi;
import com.elveza.android.imessage.ImStandIns;
import com.elveza.android.imessage.R;
import com.elveza.android.imessage.chatui.bean.dto.ResultStatus;
import com.elveza.android.imessage.chatui.engine.ChatMessage;
import com.elveza.imserver.ImStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmIMChatActivityTest {
    /**
     * This id names the chat between the advisor USER and CUSTOMER. Messages the server pushes and
     * the pictures it receives are matched against it.
     */
    private static final String CHAT = "C-P10001-U20002";
    private static final String CUSTOMER = "U20002";

    /**
     * Activities built here are never destroyed. Their windows are closed after each test so the
     * next test's set-up does not lay them out again.
     */
    @After
    public void closeScreens() {
        ImStandIns.closeScreens();
    }

    /** The chat screen as ImApi.jumpToChatActivity opens it, once the customer's info has come. */
    private static Activity open() throws Exception {
        ImStandIns.startLibrary();
        Application app = RuntimeEnvironment.getApplication();
        ImApi.jumpToChatActivity(app, CHAT, CUSTOMER);
        // jumpToChatActivity only starts an intent. The test takes that intent from the shadow
        // application and builds the activity itself under Robolectric's controller.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EmIMChatActivity.class.getName(), intent.getComponent().getClassName());
        final Activity activity = Robolectric.buildActivity(EmIMChatActivity.class, intent).setup().get();
        // The title shows the customer's name only after the customer's info has come from the
        // server. Waiting for it keeps the steps that follow from racing that load.
        ImStandIns.await(() -> "李女士".equals(((TextView) activity.findViewById(R.id.ctv_em_titlebar_title)).getText().toString()));
        return activity;
    }

    /**
     * Scans the adapter in order and returns the first message with this exact text, or null. A
     * text that appears twice always resolves to its earliest row.
     */
    private static ChatMessage find(ListView list, String content) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ChatMessage m = (ChatMessage) list.getAdapter().getItem(i);
            if (content.equals(m.getBody().getContent())) {
                return m;
            }
        }
        return null;
    }

    /** History, a text sent and confirmed, an incoming message shown live, the advisor's buttons. */
    @Test
    public void showsHistorySendsAndReceives() throws Exception {
        final Activity activity = open();
        final ListView list = activity.findViewById(R.id.chat_contentlist);
        // This message is already in the server's history for the chat, so its row appearing shows
        // that history was loaded.
        ImStandIns.await(() -> find(list, "开户需要带什么材料？") != null);

        ((EditText) activity.findViewById(R.id.chat_input)).setText("您好，请带身份证");
        activity.findViewById(R.id.chat_send).performClick();
        // Blocks for up to 10 s until the server gets a message with this text. Checking sent.to
        // confirms it was addressed to the customer.
        ImStore.Message sent = ImStandIns.server.awaitReceived("您好，请带身份证", 10000);
        assertNotNull(sent);
        assertEquals(CUSTOMER, sent.to);
        // The row appears as soon as the text is sent. Waiting for SUCCESS checks that the
        // server's confirmation was applied to that same message.
        ImStandIns.await(() -> find(list, "您好，请带身份证") != null
                && find(list, "您好，请带身份证").getResultStatus() == ResultStatus.SUCCESS);

        // Pushes a message from the customer to USER over the bound socket. Its row must appear
        // without the screen being reopened.
        ImStandIns.server.chat(CHAT, CUSTOMER, ImStandIns.USER, "好的，谢谢");
        ImStandIns.await(() -> find(list, "好的，谢谢") != null);

        // the advisor's buttons, one after the other: open account, ask to follow, ask for a rating
        StringBuilder types = new StringBuilder();
        for (int button : new int[]{R.id.chat_input_add_url_icon, R.id.chat_input_add_follow_icon,
                R.id.chat_input_add_evaluate_icon}) {
            // The size taken before each click marks where that click's message will land. For
            // example, if 5 messages were received so far, before is 5 and this button's message
            // is received().get(5).
            final int before = ImStandIns.server.received().size();
            activity.findViewById(button).performClick();
            ImStandIns.await(() -> ImStandIns.server.received().size() > before);
            types.append(ImStandIns.server.received().get(before).msgType()).append(' ');
        }
        // In order, the three buttons must send message types 3, 4 and 6. The trailing space comes
        // from append.
        assertEquals("3 4 6 ", types.toString());
    }

    /** A picture from the gallery is uploaded, then sent as a picture message with its path. */
    @Test
    public void sendsAPictureFromTheGallery() throws Exception {
        // A real 40×30 PNG gives the upload decodable bytes. Its path is set on the provider
        // before Robolectric creates the provider.
        final File picture = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        PictureProvider.path = picture.getPath();
        // The provider is registered under MediaStore.AUTHORITY so queries on the picked media URI
        // reach it. The permission grant lets the activity read external storage.
        Robolectric.setupContentProvider(PictureProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = open();

        activity.findViewById(R.id.chat_input_add_image_icon).performClick();
        // The pick request may be started by a posted step, so the test runs the looper until it
        // shows up.
        ImStandIns.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returns a gallery URI as the picked result. The provider answers every URI with the same
        // single row, so the id in the URI does not matter.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        // Waits until a type-2 message for this chat has been received and the store holds a
        // picture under that message's path. Only the first such message is checked.
        ImStandIns.await(() -> {
            for (ImStore.Message m : ImStandIns.server.received()) {
                if (m.msgType() == 2 && m.chatId.equals(CHAT)) {
                    return ImStandIns.store.picture(m.body.get("path").getAsString()) != null;
                }
            }
            return false;
        });
        // Keeps the last type-2 message received, whatever chat it belongs to.
        ImStore.Message sent = null;
        for (ImStore.Message m : ImStandIns.server.received()) {
            sent = m.msgType() == 2 ? m : sent;
        }
        assertEquals("png", sent.body.get("format").getAsString());
        // The stored bytes must equal the file's bytes exactly, so the picture is uploaded without
        // being re-encoded.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), ImStandIns.store.picture(sent.body.get("path").getAsString()));
    }

    /** The gallery: one picture, at the path the test wrote. */
    public static class PictureProvider extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider itself and the test needs a way to hand
         * it the file's path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query gets the same single row, whatever its URI, projection or selection.
            // That row's only column, DATA, holds the test file's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
