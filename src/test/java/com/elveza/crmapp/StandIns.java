package com.elveza.crmapp;

import com.elveza.crmserver.CrmServer;
import com.elveza.imserver.ImServer;
import com.elveza.imserver.ImStore;
import com.elveza.pushserver.PushServer;
import com.elveza.voiceroomserver.VoiceRoomServer;

import java.io.IOException;

/**
 * The servers the app reaches from its start (CRM with the IM data and image hosts, IM socket, push,
 * voice room), each a stand-in on 127.0.0.1, started once per JVM (the libraries keep their
 * connections in statics, so every test of the JVM must use these same ones); the app's settings point
 * at them. TestBaseApplication starts them before the app starts.
 */
public final class StandIns {
    public static CrmServer crm;
    public static ImStore imStore;
    public static ImServer im;
    /** The IM library's HTTP base (its data and image hosts): the CRM stand-in, without the end slash. */
    public static String imHttpBase;
    public static PushServer push;
    public static VoiceRoomServer rooms;

    private StandIns() {
    }

    public static synchronized void start() throws IOException {
        if (crm != null) {
            return;
        }
        crm = CrmServer.start();
        System.setProperty(CrmServer.SETTING, crm.url());

        imStore = ImStore.shared();
        im = ImServer.start(imStore);
        System.setProperty(ImServer.SETTING, im.address());
        imHttpBase = crm.url().substring(0, crm.url().length() - 1);
        System.setProperty("emim.IM_HTTP_BASE_URL", imHttpBase);
        System.setProperty("emim.IM_HTTP_IMAGE_SERVER", imHttpBase);
        System.setProperty("emim.ICON_BASE_URL", imHttpBase + "/avatar");
        System.setProperty("emim.URL_OPEN_ACCOUNT", imHttpBase + "/pic/originalpic/openaccount.html");
        System.setProperty("emim.URL_OPEN_ACCOUNT_ICON", imHttpBase + "/pic/openaccount.png");

        push = PushServer.start();
        System.setProperty(PushServer.SETTING, push.address());

        rooms = VoiceRoomServer.start(0);
        System.setProperty("voice.room.server", rooms.getUrl());
    }
}
