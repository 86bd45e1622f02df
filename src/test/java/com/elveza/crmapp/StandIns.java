package com.elveza.crmapp;

import com.elveza.android.imessage.ImStandIns;
import com.elveza.crmserver.CrmServer;
import com.elveza.imserver.ImServer;
import com.elveza.imserver.ImStore;
import com.elveza.pushserver.PushServer;
import com.elveza.voiceroomserver.VoiceRoomServer;

import java.io.IOException;

/**
 * The servers the app reaches from its start (CRM, IM socket and HTTP, push, voice room), each a
 * stand-in on 127.0.0.1, started once per JVM (the libraries keep their connections in statics, so
 * every test of the JVM must use these same ones); the app's settings point at them.
 */
public final class StandIns {
    public static CrmServer crm;
    public static ImStore imStore;
    public static ImServer im;
    public static String imHttpBase;
    public static PushServer push;

    private StandIns() {
    }

    public static synchronized void start() throws IOException {
        if (crm != null) {
            return;
        }
        crm = CrmServer.start();
        System.setProperty(CrmServer.SETTING, crm.url());

        // the IM library's stand-ins, shared with the IM library's own tests
        ImStandIns.start();
        imStore = ImStandIns.store;
        im = ImStandIns.server;
        imHttpBase = ImStandIns.httpBase;

        push = PushServer.start();
        System.setProperty(PushServer.SETTING, push.address());

        System.setProperty("voice.room.server", VoiceRoomServer.start(0).getUrl());
    }
}
