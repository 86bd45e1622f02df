package com.elveza.android.imessage.voicecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elveza.android.imessage.ImApi;
import com.elveza.android.imessage.ImStandIns;
import com.elveza.android.imessage.R;
import com.elveza.android.imessage.chatui.activity.EmIMChatActivity;
import com.elveza.android.imessage.voicecall.activity.VoiceCallActivity;
import com.elveza.imserver.ImStore;
import com.elveza.crmapp.StandIns;
import com.elveza.voiceroomserver.VoiceRoomServer;
import com.google.gson.JsonObject;
import com.syvevel.AVMediaLiveContext;

import org.appspot.apprtc.AppRTCClient;
import org.appspot.apprtc.WebSocketRTCClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Voice calls from the IM chat screen: the app's VoiceCall → VoiceP2pChat → p2pChat on the room
 * server stand-in, the other user played by a second client of that stand-in (Peer) and, on the IM
 * side, by the IM server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceCallTest {
    private static final String CHAT = "C-P10001-U20002";
    private static final String ADVISOR = "P10001";
    private static final String CUSTOMER = "U20002";
    private static final int VOICE_START = 8;
    private static final int VOICE_END = 9;

    private static VoiceRoomServer rooms;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startRoomServer() throws Exception {
        ImStandIns.start();
        rooms = StandIns.rooms;
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Later tests start as a new run of the app: no call left in the VoiceCall singleton, the chat screen closed. */
    @After
    public void endCallAndCloseChat() {
        VoiceCall.getInstance().clearCall();
        if (chatScreen != null) {
            chatScreen.pause().stop().destroy();
        }
    }

    /**
     * A call started from the chat screen (its call button shows in the library's customer-side,
     * non-IA mode) is answered by the other user; hanging up sends VOICE_END with the duration. The
     * call is not recorded.
     */
    @Test
    public void startsACallThatEndsWithItsDuration() throws Exception {
        openChat(false);
        ActivityController<VoiceCallActivity> screen = callScreen(() -> chat.findViewById(R.id.chat_other_info_conversation).performClick());
        ImStore.Message start = awaitSent(VOICE_START);
        String room = start.body.get("voiceId").getAsString();
        assertEquals(CUSTOMER, start.to);
        assertEquals("李女士", text(screen, R.id.emim_voice_nick_name));
        assertEquals(1, rooms.roomState(room));
        assertEquals("等待接听...", text(screen, R.id.emim_voice_status));

        Peer customer = Peer.answering(rooms, room);
        await(() -> "通话中".equals(text(screen, R.id.emim_voice_status)));
        assertTrue(customer.events.contains("joined"));
        assertNull("call recording stays off", AVMediaLiveContext.getInstance());
        int before = seconds(text(screen, R.id.emim_voice_during));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the duration ticks each second (other threads' sleeps may move the test clock a little)
        assertTrue(seconds(text(screen, R.id.emim_voice_during)) >= before + 2);

        screen.get().findViewById(R.id.emim_voice_hang_up).performClick();
        ImStore.Message end = awaitSent(VOICE_END);
        assertEquals(room, end.body.get("voiceId").getAsString());
        assertEquals(1, end.body.get("status").getAsInt());
        assertTrue(end.body.get("duration").getAsLong() >= 3000);
        assertTrue(screen.get().isFinishing());
        await(() -> customer.events.contains("bye"));
        customer.client.disconnectFromRoom();
        await(() -> rooms.roomState(room) == -1);
    }

    /** A pushed VOICE_START rings; accept joins the waiting caller's room; the caller hanging up ends it. */
    @Test
    public void answersAnIncomingCall() throws Exception {
        ActivityController<VoiceCallActivity> screen = ringing();
        assertEquals("邀请你进行语音通话...", text(screen, R.id.emim_voice_status));
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.emim_voice_accept).getVisibility());

        screen.get().findViewById(R.id.emim_voice_accept).performClick();
        await(() -> "通话中".equals(text(screen, R.id.emim_voice_status)) && caller.events.contains("answer"));
        assertEquals(2, rooms.roomState(caller.room.roomId));

        caller.client.disconnectFromRoom();
        await(() -> screen.get().isFinishing());
        assertEquals(null, VoiceCallApi.getUid());
    }

    /** Reject sends VOICE_END rejected to the caller and never joins the room. */
    @Test
    public void rejectsAnIncomingCall() throws Exception {
        ActivityController<VoiceCallActivity> screen = ringing();

        screen.get().findViewById(R.id.emim_voice_reject).performClick();
        ImStore.Message end = awaitSent(VOICE_END);
        assertEquals(CUSTOMER, end.to);
        assertEquals(caller.room.roomId, end.body.get("voiceId").getAsString());
        assertEquals(2, end.body.get("status").getAsInt());
        assertTrue(screen.get().isFinishing());
        assertEquals(1, rooms.roomState(caller.room.roomId));
        caller.client.disconnectFromRoom();
    }

    /** Leaving the call screen shows the float and the ongoing notification; both lead back to the call. */
    @Test
    public void floatAndNotificationLeadBackToTheCall() throws Exception {
        ActivityController<VoiceCallActivity> screen = ringing();
        screen.get().findViewById(R.id.emim_voice_accept).performClick();
        await(() -> "通话中".equals(text(screen, R.id.emim_voice_status)));

        screen.pause().stop();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View overlay = callFloat(windows);
        assertNotNull(overlay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification ongoing = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("与 李女士 通话中...", ongoing.extras.getString(Notification.EXTRA_TITLE));
        TextView floatText = overlay.findViewById(R.id.emim_voice_float_status);
        assertEquals(ongoing.extras.getString(Notification.EXTRA_TEXT), floatText.getText().toString());
        assertEquals(VoiceCallActivity.class.getName(),
                shadowOf(ongoing.contentIntent).getSavedIntent().getComponent().getClassName());

        overlay.performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(VoiceCallActivity.class.getName(), back.getComponent().getClassName());
        screen.start().resume();
        assertEquals(null, callFloat(windows));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        screen.get().findViewById(R.id.emim_voice_hang_up).performClick();
        await(() -> screen.get().isFinishing());
        caller.client.disconnectFromRoom();
    }

    /**
     * How a started call ends before the answer: hung up (VOICE_END cancelled), rejected by the other user
     * (its VOICE_END closes the screen, no second one is sent), unanswered for 30 s (VOICE_END no answer).
     */
    @Test
    public void callerEndingsBeforeTheAnswer() throws Exception {
        openChat(false);

        ActivityController<VoiceCallActivity> screen = startCall();
        screen.get().findViewById(R.id.emim_voice_hang_up).performClick();
        assertEquals(4, awaitSent(VOICE_END).body.get("status").getAsInt());
        assertTrue(screen.get().isFinishing());

        final ActivityController<VoiceCallActivity> rejected = startCall();
        push(CUSTOMER, ADVISOR, VOICE_END, startedRoom, 2);
        await(() -> rejected.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(seen, ImStandIns.server.received().size());

        screen = startCall();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        ImStore.Message end = awaitSent(VOICE_END);
        assertEquals(3, end.body.get("status").getAsInt());
        assertEquals("接听超时", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.get().isFinishing());
    }

    // ---- the app side

    private ActivityController<EmIMChatActivity> chatScreen;
    private Activity chat;
    private Peer caller;
    /** How many of the IM server's received messages the test has looked at. */
    private int seen;

    /** The signed-in user's chat with the customer, as ImApi.jumpToChatActivity opens it, once her info has come. */
    private void openChat(boolean isIA) throws Exception {
        ImStandIns.startLibrary(isIA);
        seen = ImStandIns.server.received().size();
        ImApi.jumpToChatActivity(app, CHAT, CUSTOMER);
        chatScreen = Robolectric.buildActivity(EmIMChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        chat = chatScreen.get();
        await(() -> "李女士".equals(((TextView) chat.findViewById(R.id.ctv_em_titlebar_title)).getText().toString()));
    }

    /** The call screen the action opens (VoiceCallApi.call starts it from the application). */
    private ActivityController<VoiceCallActivity> callScreen(Runnable action) throws Exception {
        action.run();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VoiceCallActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VoiceCallActivity.class, intent).setup();
    }

    /** The customer's call, up to its VOICE_START to the advisor; the room is kept in startedRoom. */
    private ActivityController<VoiceCallActivity> startCall() throws Exception {
        ActivityController<VoiceCallActivity> screen = callScreen(() -> chat.findViewById(R.id.chat_other_info_conversation).performClick());
        startedRoom = awaitSent(VOICE_START).body.get("voiceId").getAsString();
        return screen;
    }

    private String startedRoom;

    /** The app as it runs (advisor), its chat with the customer open, and the customer's call ringing. */
    private ActivityController<VoiceCallActivity> ringing() throws Exception {
        openChat(true);
        caller = Peer.calling(rooms, UUID.randomUUID().toString());
        await(() -> rooms.roomState(caller.room.roomId) == 1);
        return callScreen(() -> push(CUSTOMER, ADVISOR, VOICE_START, caller.room.roomId, 0));
    }

    /** The other user's VOICE_START / VOICE_END, kept and pushed by the IM server stand-in. */
    private static void push(String from, String to, int type, String voiceId, int status) {
        JsonObject body = new JsonObject();
        body.addProperty("msgType", type);
        body.addProperty("voiceId", voiceId);
        body.addProperty("status", status);
        body.addProperty("duration", 0L);
        try {
            ImStandIns.server.push(CHAT, from, to, body);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The next message of that type the app sends (after those already seen). */
    private ImStore.Message awaitSent(final int type) throws Exception {
        final ImStore.Message[] found = new ImStore.Message[1];
        await(() -> {
            List<ImStore.Message> all = ImStandIns.server.received();
            for (; seen < all.size() && found[0] == null; seen++) {
                found[0] = all.get(seen).msgType() == type ? all.get(seen) : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View callFloat(ShadowWindowManagerImpl windows) {
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.emim_voice_float_status) != null) {
                return view;
            }
        }
        return null;
    }

    private static String text(ActivityController<VoiceCallActivity> screen, int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }

    private static int seconds(String during) {
        String[] parts = during.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds (10 s at most). */
    private static void await(Callable<Boolean> condition) throws Exception {
        long start = System.nanoTime();
        long last = start;
        while (!condition.call()) {
            long now = System.nanoTime();
            assertTrue("timed out", now - start < Duration.ofSeconds(10).toNanos());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- the other user's side of the room: a second client of the room stand-in

    static final class Peer implements AppRTCClient.SignalingEvents {
        final AppRTCClient client = new WebSocketRTCClient(this);
        final AppRTCClient.RoomConnectionParameters room;
        final List<String> events = new CopyOnWriteArrayList<>();
        private final boolean master;

        private Peer(VoiceRoomServer server, String roomId, boolean master) {
            this.master = master;
            room = new AppRTCClient.RoomConnectionParameters(server.getUrl(), roomId, false, master);
            client.queryRoom(room);
        }

        /** Makes the room and waits in it with its offer. */
        static Peer calling(VoiceRoomServer server, String roomId) {
            return new Peer(server, roomId, true);
        }

        /** Joins the waiting room and answers. */
        static Peer answering(VoiceRoomServer server, String roomId) {
            return new Peer(server, roomId, false);
        }

        @Override
        public void onQueryFinished(int roomState) {
            if (master ? roomState < 0 : roomState == 1) {
                client.connectToRoom(room);
            }
        }

        @Override
        public void onConnectedToRoom(AppRTCClient.SignalingParameters params) {
            events.add("joined");
            if (params.initiator) {
                client.sendOfferSdp(new SessionDescription(SessionDescription.Type.OFFER, "v=0"));
                client.sendLocalIceCandidate(new IceCandidate("audio", 0, "candidate:1 1 udp 1 127.0.0.1 9 typ host"));
                client.markRoomReady();
            } else {
                client.sendAnswerSdp(new SessionDescription(SessionDescription.Type.ANSWER, "v=0"));
                client.sendLocalIceCandidate(new IceCandidate("audio", 0, "candidate:1 1 udp 1 127.0.0.1 9 typ host"));
            }
        }

        @Override
        public void onRemoteDescription(SessionDescription sdp) {
            events.add(sdp.type.canonicalForm());
        }

        @Override
        public void onRemoteIceCandidate(IceCandidate candidate) {
            events.add("candidate");
        }

        @Override
        public void onRemoteIceCandidatesRemoved(IceCandidate[] candidates) {
        }

        @Override
        public void onChannelClose() {
            events.add("bye");
        }

        @Override
        public void onChannelError(String description) {
            events.add("error " + description);
        }
    }
}
