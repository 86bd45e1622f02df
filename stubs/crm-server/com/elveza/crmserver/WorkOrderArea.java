/*
 * The CRM stand-in's work orders (a stand-in, see CrmServer): the to-do and done lists (by list
 * type, business type and search key, paged), an order's detail and log, the people an order can be
 * passed to, and the handling result, which closes or transfers the order and writes its log. Data:
 * /crm-server/workorder.json "orders", each with its handler's eid ("handlerEid") and its log
 * ("logs", each entry with the eid of who wrote it when a user did); the task area counts the
 * open ones.
 */
package com.elveza.crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkOrderArea implements CrmServer.Area {

    /** WKResultReq.processStatus: 2 办理成功, 3 办理失败 (4 流转 hands the order on). */
    private static final String[] RESULTS = {"", "", "办理成功", "办理失败"};

    @Override
    public void register(CrmServer server) {
        JsonArray orders;
        try {
            orders = server.data("workorder").getAsJsonArray("orders");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }

        // wkType "1" = 待操作 (open, handled by the user), "3" = 已关闭 (the user's part is done)
        server.post("api/MyWorkOrder/WKList", call -> {
            String eid = call.user().get("eid").getAsString();
            String type = text(call.body(), "wkType");
            String business = text(call.body(), "businessType");
            String key = text(call.body(), "searchKey");
            List<JsonObject> rows = new ArrayList<>();
            synchronized (orders) {
                for (JsonElement e : orders) {
                    JsonObject o = e.getAsJsonObject();
                    boolean todo = isTodo(o, eid);
                    if (("1".equals(type) ? todo : "3".equals(type) && !todo && handledBy(o, eid))
                            && (business.isEmpty() || business.equals(o.get("businessType").getAsString()))
                            && (key.isEmpty() || matches(o, key))) {
                        rows.add(withoutLogs(o));
                    }
                }
            }
            return TaskArea.page(rows, call.body());
        });

        server.post("api/MyWorkOrder/WKDetail", call -> {
            JsonObject o = find(orders, text(call.body(), "wkEid"));
            return o == null ? Reply.fail(1, "工单不存在") : Reply.ok(withoutLogs(o));
        });

        server.post("api/MyWorkOrder/WKLogList", call -> {
            JsonObject o = find(orders, text(call.body(), "wkEid"));
            return o == null ? Reply.fail(1, "工单不存在") : Reply.ok(o.getAsJsonArray("logs"));
        });

        server.get("api/MyWorkOrder/TransferUserList", call -> {
            JsonArray managers = new JsonArray();
            for (JsonElement e : server.users()) {
                JsonObject u = e.getAsJsonObject();
                if (!u.get("eid").equals(call.user().get("eid"))) {
                    JsonObject m = new JsonObject();
                    m.add("eid", u.get("eid"));
                    m.add("REALNAME", u.get("realName"));
                    managers.add(m);
                }
            }
            return Reply.ok(managers);
        });

        server.post("api/MyWorkOrder/WKSubResult", call -> {
            JsonObject me = call.user();
            int status = call.body().has("processStatus") ? call.body().get("processStatus").getAsInt() : 0;
            synchronized (orders) {
                JsonObject o = find(orders, text(call.body(), "wkEid"));
                if (o == null) {
                    return Reply.fail(1, "工单不存在");
                }
                if (!isTodo(o, me.get("eid").getAsString())) {
                    return Reply.fail(2, "工单已处理");
                }
                String remark;
                if (status == 2 || status == 3) {
                    remark = RESULTS[status];
                    o.addProperty("workOrderState", status);
                    o.addProperty("processState", 1);
                } else if (status == 4) {
                    JsonObject to = null;
                    for (JsonElement e : server.users()) {
                        if (e.getAsJsonObject().get("eid").getAsString().equals(text(call.body(), "transferUid"))) {
                            to = e.getAsJsonObject();
                        }
                    }
                    if (to == null) {
                        return Reply.fail(3, "请选择流转人员");
                    }
                    o.add("handlerEid", to.get("eid"));
                    o.add("realName", to.get("realName"));
                    remark = "流转给" + to.get("realName").getAsString();
                } else {
                    return Reply.fail(3, "请选择办理结果");
                }
                String note = text(call.body(), "remark");
                JsonObject log = new JsonObject();
                log.add("eid", me.get("eid"));
                log.add("realName", me.get("realName"));
                log.addProperty("processEndTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                log.addProperty("remark", note.isEmpty() ? remark : remark + "：" + note);
                o.getAsJsonArray("logs").add(log);
                return Reply.ok(o.get("wkEid").getAsString());
            }
        });
    }

    /** An open order the user handles (the task area counts these). */
    static boolean isTodo(JsonObject o, String eid) {
        return o.get("processState").getAsInt() == 0 && o.get("handlerEid").getAsString().equals(eid);
    }

    private static boolean handledBy(JsonObject o, String eid) {
        for (JsonElement e : o.getAsJsonArray("logs")) {
            if (e.getAsJsonObject().has("eid") && e.getAsJsonObject().get("eid").getAsString().equals(eid)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(JsonObject o, String key) {
        for (String field : new String[]{"custName", "cuacctId", "mobile", "wkEid"}) {
            if (o.get(field).getAsString().contains(key)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject find(JsonArray orders, String wkEid) {
        synchronized (orders) {
            for (JsonElement e : orders) {
                if (e.getAsJsonObject().get("wkEid").getAsString().equals(wkEid)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject withoutLogs(JsonObject o) {
        JsonObject copy = o.deepCopy();
        copy.remove("logs");
        return copy;
    }

    /** A string field of a request body, "" when absent or null. */
    static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString().trim() : "";
    }
}
