/*
 * The CRM stand-in's start-up endpoints (a stand-in, see CrmServer): public key, sign-in token,
 * invite QR code, rank info, unread count, device info, and the H5 portal page the home tab shows.
 */
package com.elveza.crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CoreArea implements CrmServer.Area {

    /** Device infos posted by api/SubDeviceInfo, newest last. */
    public static final JsonArray DEVICES = new JsonArray();

    @Override
    public void register(CrmServer server) {
        server.get("publicKey", call -> Reply.ok(server.publicKey()));

        server.post("token", call -> {
            JsonObject req = call.body();
            JsonObject user = req.has("account") ? server.user(req.get("account").getAsString()) : null;
            if (user == null || !req.has("password")
                    || !user.get("password").getAsString().equals(req.get("password").getAsString())) {
                return Reply.raw(400, "{\"error\":\"用户名或密码错误\"}");
            }
            JsonObject token = new JsonObject();
            token.addProperty("accessToken", server.issueToken(user, 7200));
            token.addProperty("tokenType", "Bearer");
            token.addProperty("expiresIn", 7200);
            return Reply.ok(token);
        });

        server.get("api/PersonalCenter/InviteQrCode", call -> {
            JsonObject qrCode = call.user().getAsJsonObject("qrCode").deepCopy();
            // the seed's photo paths are on this server
            qrCode.addProperty("photoUrl", server.url() + qrCode.get("photoUrl").getAsString().replaceFirst("^/", ""));
            return Reply.ok(qrCode);
        });

        server.get("api/Manager/ServiceRankInfo", call -> {
            JsonObject rank = call.user().getAsJsonObject("rankInfo").deepCopy();
            rank.addProperty("realName", call.user().get("realName").getAsString());
            rank.addProperty("managerEid", call.user().get("managerEid").getAsString());
            return Reply.ok(rank);
        });

        server.get("api/MsgPushCenter/UnreadNum", call -> {
            int unread = 0;
            for (JsonElement e : server.messages()) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("owner").getAsString().equals(call.user().get("account").getAsString())
                        && m.get("isRead").getAsInt() == 0 && !m.get("deleted").getAsBoolean()) {
                    unread++;
                }
            }
            return Reply.ok(String.valueOf(unread));
        });

        server.post("api/SubDeviceInfo", call -> {
            if (!call.body().has("did") || call.body().get("did").getAsString().isEmpty()) {
                return Reply.fail(1, "设备号不能为空");
            }
            JsonObject device = call.body().deepCopy();
            device.addProperty("account", call.user().get("account").getAsString());
            synchronized (DEVICES) {
                DEVICES.add(device);
            }
            return Reply.ok(null);
        });

        server.get("app/distv1/index1.html", call -> Reply.html("<html><head><meta charset=\"utf-8\"></head><body>"
                + "<h3>资讯</h3>"
                + "<a href=\"" + server.url() + "app/distv1/news1.html\">市场早报</a>"
                + "</body></html>"));
        server.get("app/distv1/news1.html", call -> Reply.html("<html><head><meta charset=\"utf-8\"></head><body>"
                + "<h3>市场早报</h3>"
                + "<a href=\"broker://wireless/js/deviceinfo?data=%7B%22action%22%3A%22es%22%2C%22callback%22%3A%22onInfo%22%7D\">我的信息</a>"
                + "<a href=\"broker://wireless/common/share?type=3&sharetype=weixin&url=" + server.url()
                + "app/distv1/news1.html&title=%E5%B8%82%E5%9C%BA%E6%97%A9%E6%8A%A5&desc=%E6%97%A9%E6%8A%A5&imageurl=\">分享</a>"
                + "</body></html>"));
    }
}
