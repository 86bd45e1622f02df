/*
 * The CRM stand-in's IM endpoints (a stand-in, see CrmServer): the IM library's calls to the IM data
 * and image hosts (imdata, imimage: settings emim.IM_HTTP_BASE_URL, emim.IM_HTTP_IMAGE_SERVER,
 * emim.ICON_BASE_URL), answered from what the IM socket stand-in relayed (ImStore.shared(), through
 * ImHttpHandler): gethistorychats, gethistorymessages, getofflinemessages, confirmofflinemessages,
 * deletehistorychats, and the pictures (pic/thumbnailpic/<path>, pic/originalpic/<path>; the users
 * have no avatar pictures). getuserinfo and api/Image/UploadImage, which the app calls too, are
 * registered by the CounselorArea, on the same ImHttpHandler answers.
 */
package com.elveza.crmserver;

import com.elveza.imserver.ImHttpHandler;
import com.elveza.imserver.ImStore;

public class ImArea implements CrmServer.Area {

    /** Serves the pictures; its requests() are those fetched. */
    public static volatile ImHttpHandler files;

    @Override
    public void register(CrmServer server) {
        ImStore store = ImStore.shared();
        for (String path : new String[]{"gethistorychats", "gethistorymessages", "getofflinemessages",
                "confirmofflinemessages", "deletehistorychats"}) {
            server.post(path, call -> Reply.raw(200, ImHttpHandler.respond(store, "/" + path, call.body().toString())));
        }
        files = new ImHttpHandler(store);
        server.http().createContext("/pic/", files);
    }
}
