/*
 * The CRM stand-in's personal-centre endpoints (a stand-in, see CrmServer): the business card,
 * feedback, the message centre (the shared core messages: paged list, read and delete marks, which
 * UnreadNum counts) and the password change (the next sign-in needs the new password). Its seed
 * personal.json holds the cards, 25 more messages (lisi's, to page through) and the received feedback.
 */
package com.elveza.crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PersonalArea implements CrmServer.Area {

    @Override
    public void register(CrmServer server) {
        JsonObject personal;
        try {
            personal = server.data("personal");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        server.messages().addAll(personal.getAsJsonArray("messages"));

        server.get("api/PersonalCenter/MyBusinessCard", call -> {
            JsonObject card = personal.getAsJsonObject("cards").getAsJsonObject(account(call)).deepCopy();
            card.addProperty("realName", call.user().get("realName").getAsString());
            return Reply.ok(card);
        });

        server.post("api/feedback/save", call -> {
            String content = call.body().has("content") ? call.body().get("content").getAsString().trim() : "";
            if (content.isEmpty()) {
                return Reply.fail(1, "反馈内容不能为空");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("account", account(call));
            feedback.addProperty("content", content);
            synchronized (personal) {
                personal.getAsJsonArray("feedbacks").add(feedback);
            }
            return success("感谢您的反馈，我们会尽快处理");
        });

        // the cursor of a message is its place (from 1) in the shared list, deleted ones included
        server.post("api/MsgPushCenter/PushList", call -> {
            int cid = Math.max(1, call.body().get("cid").getAsInt());
            int cnum = call.body().get("cnum").getAsInt();
            JsonArray all = server.messages();
            JsonArray page = new JsonArray();
            int last = cid - 1;
            for (int i = cid - 1; i < all.size() && page.size() < cnum; i++) {
                JsonObject m = all.get(i).getAsJsonObject();
                if (m.get("owner").getAsString().equals(account(call)) && !m.get("deleted").getAsBoolean()) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"eid", "title", "messageTime", "isRead", "buttonLink"}) {
                        row.add(key, m.get(key));
                    }
                    page.add(row);
                    last = i + 1;
                }
            }
            return Reply.page(page, last);
        });

        server.post("api/MsgPushCenter/MarkRead", call -> {
            JsonObject m = message(server, call);
            if (m == null) {
                return Reply.fail(1, "消息不存在");
            }
            m.addProperty("isRead", 1);
            return Reply.ok(null);
        });

        server.post("api/MsgPushCenter/MarkDel", call -> {
            JsonObject m = message(server, call);
            if (m == null) {
                return Reply.fail(1, "消息不存在");
            }
            m.addProperty("deleted", true);
            return Reply.ok(null);
        });

        server.post("api/PersonalCenter/UpdatePassword", call -> {
            JsonObject req = call.body();
            JsonObject user = server.user(account(call));
            if (!req.has("oldPwd") || !user.get("password").getAsString().equals(req.get("oldPwd").getAsString())) {
                return Reply.fail(1, "原密码错误");
            }
            if (!req.has("newPwd") || req.get("newPwd").getAsString().isEmpty()) {
                return Reply.fail(1, "新密码不能为空");
            }
            user.addProperty("password", req.get("newPwd").getAsString());
            return Reply.ok(null);
        });
    }

    private static String account(Call call) {
        return call.user().get("account").getAsString();
    }

    /** The signed-in user's message named by the body's msgEid, not deleted; null when there is none. */
    private static JsonObject message(CrmServer server, Call call) {
        String eid = call.body().has("msgEid") ? call.body().get("msgEid").getAsString() : "";
        for (JsonElement e : server.messages()) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("eid").getAsString().equals(eid) && m.get("owner").getAsString().equals(account(call))
                    && !m.get("deleted").getAsBoolean()) {
                return m;
            }
        }
        return null;
    }

    /** Success without data, with a message of the server's own (Reply.ok says "成功"). */
    private static Reply success(String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("statusCode", 0);
        envelope.addProperty("message", message);
        envelope.add("data", null);
        envelope.addProperty("cid", 0);
        return Reply.raw(200, envelope.toString());
    }
}
