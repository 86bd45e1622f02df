package com.elveza.crmapp;

import com.elveza.crmserver.CrmServer;
import com.elveza.imserver.ImHttpHandler;
import com.elveza.imserver.ImServer;
import com.elveza.imserver.ImStore;
import com.elveza.pushserver.PushServer;
import com.elveza.voiceroomserver.VoiceRoomServer;
import com.sun.net.httpserver.HttpServer;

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

        imStore = ImStore.fromSeed();
        im = ImServer.start(imStore);
        HttpServer imHttp = ImHttpHandler.start(imStore);
        String imBase = imHttpBase = "http://127.0.0.1:" + imHttp.getAddress().getPort();
        System.setProperty(ImServer.SETTING, im.address());
        System.setProperty("emim.IM_HTTP_BASE_URL", imBase);
        System.setProperty("emim.IM_HTTP_IMAGE_SERVER", imBase);
        System.setProperty("emim.ICON_BASE_URL", imBase + "/avatar");
        System.setProperty("emim.URL_OPEN_ACCOUNT", imBase + "/pic/originalpic/openaccount.html");
        System.setProperty("emim.URL_OPEN_ACCOUNT_ICON", imBase + "/avatar/openaccount/96");

        push = PushServer.start();
        System.setProperty(PushServer.SETTING, push.address());

        System.setProperty("voice.room.server", VoiceRoomServer.start(0).getUrl());
    }
}
