/*
 * The CRM stand-in's counselor endpoints (a stand-in, see CrmServer), on the data of counselor.json:
 * - the IM data host (imdata): open questions (getallasks, newest first, paged after the last ask id),
 *   grabbing one (rushtoanswer: the first advisor wins, later ones get rushState 1 and a message),
 *   releasing it (releasequestion: answered, or open again), a fan group's followers (getfollowings;
 *   the group "" lists the followers in no group)
 *   and a user's IM profile (getuserinfo, answered from the IM stand-in's data, as the IM library's
 *   own call of that path is);
 * - the staff API: fan groups (following/getGroupRelations, getGroups, addGroup, delGroup,
 *   modifyGroupRelation, getGroupByFollowingId) of the signed-in advisor (by passportId) and the
 *   user personas (personas/getPersonasByPassport);
 * - the image host (imimage): api/Image/UploadImage (multipart; the picture is kept in the IM
 *   stand-in's store, which serves it under pic/, and its path returned), the same for the app's
 *   web IM and the IM library;
 * - the web IM page (im/html/staff, of the mobile.example host).
 */
package com.elveza.crmserver;

import com.elveza.imserver.ImHttpHandler;
import com.elveza.imserver.ImStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


public class CounselorArea implements CrmServer.Area {

    private JsonObject data;

    @Override
    public void register(CrmServer server) {
        try {
            data = server.data("counselor");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }

        server.post("getallasks", call -> {
            JsonObject req = call.body();
            String after = str(req, "curId");
            int size = req.get("askNum").getAsInt();
            JsonArray page = new JsonArray();
            synchronized (data) {
                boolean started = after == null;
                for (JsonElement e : data.getAsJsonArray("asks")) {
                    JsonObject ask = e.getAsJsonObject();
                    if (!started) {
                        started = ask.get("askId").getAsString().equals(after);
                    } else if (!ask.has("state") && page.size() < size) {
                        page.add(row(ask));
                    }
                }
            }
            return imdata(page);
        });

        server.post("rushtoanswer", call -> {
            String user = str(call.body(), "userid");
            JsonObject state = new JsonObject();
            synchronized (data) {
                JsonObject ask = ask(str(call.body(), "askid"));
                if (ask == null) {
                    state.addProperty("rushState", 1);
                    state.addProperty("message", "该问题不存在");
                } else if (!ask.has("state") || user.equals(str(ask, "advisor")) && "claimed".equals(str(ask, "state"))) {
                    ask.addProperty("state", "claimed");
                    ask.addProperty("advisor", user);
                    state.addProperty("rushState", 0);
                    state.addProperty("message", "抢答成功");
                } else {
                    state.addProperty("rushState", 1);
                    state.addProperty("message", "answered".equals(str(ask, "state")) ? "该问题已被回答" : "该问题已被其他投顾抢答");
                }
            }
            return imdata(state);
        });

        server.post("releasequestion", call -> {
            JsonObject state = new JsonObject();
            synchronized (data) {
                JsonObject ask = ask(str(call.body(), "askid"));
                if (ask == null || !"claimed".equals(str(ask, "state"))
                        || !str(call.body(), "userid").equals(str(ask, "advisor"))) {
                    return Reply.raw(200, "{\"code\":1,\"message\":\"该问题未被您抢答\"}");
                }
                if (call.body().get("isSuccess").getAsBoolean()) {
                    ask.addProperty("state", "answered");
                } else {
                    ask.remove("state");
                    ask.remove("advisor");
                }
                state.addProperty("rushState", 0);
                state.addProperty("message", str(ask, "state") == null ? "已释放" : "已回答");
            }
            return imdata(state);
        });

        server.post("getfollowings", call -> {
            JsonArray fans = new JsonArray();
            synchronized (data) {
                String groupId = str(call.body(), "groupId");
                // the group "" (未分组) holds the advisor's followers that are in none of the advisor's groups
                JsonObject group = groupId.isEmpty() ? null : group(Long.parseLong(groupId));
                String owner = group == null ? passportId(call) : str(group, "owner");
                java.util.List<String> members = new java.util.ArrayList<>();
                if (group != null) {
                    members.addAll(java.util.Arrays.asList(followings(group.get("eid").getAsLong())));
                } else if (groupId.isEmpty()) {
                    for (String fan : ImStore.shared().followers(owner)) {
                        if (relation(call, fan) == null) {
                            members.add(fan);
                        }
                    }
                }
                for (String fan : members) {
                    JsonObject info = userInfo(owner, fan);
                    info.addProperty("userId", fan);
                    fans.add(info);
                }
            }
            return imdata(fans);
        });

        // the app's persona call and the IM library's own call of this path get the IM data's answer
        server.post("getuserinfo", call -> Reply.raw(200,
                ImHttpHandler.respond(ImStore.shared(), "/getuserinfo", call.body().toString())));

        server.get("api/following/getGroupRelations", call -> {
            JsonArray groups = new JsonArray();
            synchronized (data) {
                for (JsonObject group : groupsOf(call)) {
                    JsonObject row = group.deepCopy();
                    row.remove("owner");
                    row.addProperty("followings", String.join(",", followings(group.get("eid").getAsLong())));
                    groups.add(row);
                }
            }
            return Reply.ok(groups);
        });

        server.get("api/following/getGroups", call -> {
            JsonArray groups = new JsonArray();
            synchronized (data) {
                for (JsonObject group : groupsOf(call)) {
                    JsonObject row = group.deepCopy();
                    row.remove("owner");
                    groups.add(row);
                }
            }
            return Reply.ok(groups);
        });

        server.post("api/following/addGroup", call -> {
            String name = str(call.body(), "name");
            synchronized (data) {
                if (name == null || name.isEmpty() || name.length() > 12) {
                    return Reply.fail(1, "分组名称应为1到12个字符");
                }
                long eid = 0;
                for (JsonElement e : data.getAsJsonArray("groups")) {
                    JsonObject group = e.getAsJsonObject();
                    eid = Math.max(eid, group.get("eid").getAsLong());
                    if (group.get("owner").getAsString().equals(passportId(call)) && group.get("name").getAsString().equals(name)) {
                        return Reply.fail(1, "分组已存在");
                    }
                }
                JsonObject group = new JsonObject();
                group.addProperty("eid", eid + 1);
                group.addProperty("owner", passportId(call));
                group.addProperty("name", name);
                data.getAsJsonArray("groups").add(group);
            }
            return Reply.ok(null);
        });

        server.post("api/following/delGroup", call -> {
            long eid = call.body().get("groupEid").getAsLong();
            synchronized (data) {
                JsonObject group = group(eid);
                if (group == null || !group.get("owner").getAsString().equals(passportId(call))) {
                    return Reply.fail(1, "分组不存在");
                }
                data.getAsJsonArray("groups").remove(group);
                // its followers become ungrouped
                JsonArray relations = data.getAsJsonArray("relations");
                for (int i = relations.size() - 1; i >= 0; i--) {
                    if (relations.get(i).getAsJsonObject().get("groupEid").getAsLong() == eid) {
                        relations.remove(i);
                    }
                }
            }
            return Reply.ok(null);
        });

        server.post("api/following/modifyGroupRelation", call -> {
            String fan = str(call.body(), "followingId");
            String to = str(call.body(), "groupEid");
            synchronized (data) {
                if (to != null && !to.isEmpty()) {
                    JsonObject group = group(Long.parseLong(to));
                    if (group == null || !group.get("owner").getAsString().equals(passportId(call))) {
                        return Reply.fail(1, "分组不存在");
                    }
                }
                JsonObject relation = relation(call, fan);
                if (relation != null) {
                    data.getAsJsonArray("relations").remove(relation);
                }
                if (to != null && !to.isEmpty()) {
                    relation = new JsonObject();
                    relation.addProperty("followingId", fan);
                    relation.addProperty("groupEid", Long.parseLong(to));
                    data.getAsJsonArray("relations").add(relation);
                }
            }
            return Reply.ok(null);
        });

        server.post("api/following/getGroupByFollowingId", call -> {
            synchronized (data) {
                JsonObject relation = relation(call, str(call.body(), "followingId"));
                if (relation == null) {
                    return Reply.ok(null);
                }
                JsonObject group = new JsonObject();
                group.addProperty("groupEid", relation.get("groupEid").getAsString());
                group.addProperty("name", group(relation.get("groupEid").getAsLong()).get("name").getAsString());
                return Reply.ok(group);
            }
        });

        server.post("api/personas/getPersonasByPassport", call ->
                Reply.ok(data.getAsJsonObject("personas").get(str(call.body(), "passportId"))));

        server.post("api/Image/UploadImage", call -> {
            String type = call.query("imageType") != null ? call.query("imageType") : call.query("imagetype");
            return Reply.raw(200, ImHttpHandler.upload(ImStore.shared(), call.query("chatId"), call.query("msgId"),
                    type, call.header("Content-Type"), call.raw()));
        });

        server.get("im/html/staff", call -> Reply.html("<html><head><meta charset=\"utf-8\"></head><body>"
                + "<h3>私信</h3><div id=\"chat\"></div>"
                + "<script>window.appCallRoute=function(r){document.getElementById('chat').innerText=r.route;};"
                + "CrmApp.setTitle(JSON.stringify({userName:'私信',userId:''}));</script>"
                + "</body></html>"));
    }

    /** An open question as getallasks lists it: the asker and the ask message. */
    private static JsonObject row(JsonObject ask) {
        JsonObject message = new JsonObject();
        message.addProperty("askContent", ask.get("content").getAsString());
        message.addProperty("askId", ask.get("askId").getAsString());
        message.addProperty("chatId", ask.get("chatId").getAsString());
        message.addProperty("msgId", ask.get("msgId").getAsString());
        message.addProperty("msgType", 9);
        message.addProperty("timestamp", ask.get("timestamp").getAsLong());
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject row = new JsonObject();
        row.addProperty("askerName", ask.get("askerName").getAsString());
        row.addProperty("to", ask.get("to").getAsString());
        row.add("messages", messages);
        return row;
    }

    /** The IM data host's own envelope: {code, message, data}. */
    private static Reply imdata(JsonElement payload) {
        JsonObject resp = new JsonObject();
        resp.addProperty("code", 0);
        resp.addProperty("message", "ok");
        resp.add("data", payload);
        return Reply.raw(200, resp.toString());
    }

    private static JsonObject userInfo(String login, String lookup) {
        JsonObject req = new JsonObject();
        req.addProperty("loginuserid", login);
        req.addProperty("lookupuserid", lookup);
        return new JsonParser().parse(ImHttpHandler.respond(ImStore.shared(), "/getuserinfo", req.toString()))
                .getAsJsonObject().getAsJsonObject("data");
    }

    private JsonObject ask(String askId) {
        for (JsonElement e : data.getAsJsonArray("asks")) {
            if (e.getAsJsonObject().get("askId").getAsString().equals(askId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject group(long eid) {
        for (JsonElement e : data.getAsJsonArray("groups")) {
            if (e.getAsJsonObject().get("eid").getAsLong() == eid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private java.util.List<JsonObject> groupsOf(Call call) {
        java.util.List<JsonObject> groups = new java.util.ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("groups")) {
            if (e.getAsJsonObject().get("owner").getAsString().equals(passportId(call))) {
                groups.add(e.getAsJsonObject());
            }
        }
        return groups;
    }

    private String[] followings(long groupEid) {
        java.util.List<String> fans = new java.util.ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("relations")) {
            if (e.getAsJsonObject().get("groupEid").getAsLong() == groupEid) {
                fans.add(e.getAsJsonObject().get("followingId").getAsString());
            }
        }
        return fans.toArray(new String[0]);
    }

    /** The follower's relation to one of the signed-in advisor's groups, or null (ungrouped). */
    private JsonObject relation(Call call, String fan) {
        for (JsonElement e : data.getAsJsonArray("relations")) {
            JsonObject relation = e.getAsJsonObject();
            JsonObject group = group(relation.get("groupEid").getAsLong());
            if (relation.get("followingId").getAsString().equals(fan)
                    && group.get("owner").getAsString().equals(passportId(call))) {
                return relation;
            }
        }
        return null;
    }

    private static String passportId(Call call) {
        return call.user().get("passportId").getAsString();
    }

    /** The bytes of the first file part of a multipart body. */
    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
