/*
 * The CRM stand-in's tasks (a stand-in, see CrmServer): today's counts (the user's open work
 * orders, reminders and visit appointments), the long-term tasks with their fulfilment counted from
 * their customers, a task's unfinished customers, and the visit appointments still waiting for a
 * record. Data: /crm-server/task.json "longTerm" (each with "ownerEid" and its "customers", done or
 * not) and "appointments" (each with "ownerEid"; open until the customer area's ServiceCustVisitRecord
 * keeps a visit record for its eid), read live, so what other areas change shows.
 */
package com.elveza.crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class TaskArea implements CrmServer.Area {

    @Override
    public void register(CrmServer server) {
        server.get("api/MyTask/TodayList", call -> {
            String eid = call.user().get("eid").getAsString();
            int orders = 0;
            for (JsonElement e : server.data("workorder").getAsJsonArray("orders")) {
                orders += WorkOrderArea.isTodo(e.getAsJsonObject(), eid) ? 1 : 0;
            }
            JsonArray today = new JsonArray();
            today.add(count("待处理工单", orders));
            today.add(count("待联系客户", openReminders(server)));
            today.add(count("客户预约拜访", openAppointments(server, eid).size()));
            return Reply.ok(today);
        });

        server.get("api/MyTask/LongTermList", call -> {
            JsonArray tasks = new JsonArray();
            for (JsonElement e : server.data("task").getAsJsonArray("longTerm")) {
                if (e.getAsJsonObject().get("ownerEid").equals(call.user().get("eid"))) {
                    tasks.add(counted(e.getAsJsonObject()));
                }
            }
            return Reply.ok(tasks);
        });

        server.post("api/MyTask/LongTerm", call -> {
            JsonObject task = task(server, WorkOrderArea.text(call.body(), "taskEid"));
            return task == null ? Reply.fail(1, "任务不存在") : Reply.ok(counted(task));
        });

        server.post("api/MyTask/UnfinishedCustList", call -> {
            JsonObject task = task(server, WorkOrderArea.text(call.body(), "taskEid"));
            if (task == null) {
                return Reply.fail(1, "任务不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : task.getAsJsonArray("customers")) {
                if (!e.getAsJsonObject().get("done").getAsBoolean()) {
                    rows.add(e.getAsJsonObject());
                }
            }
            return page(rows, call.body());
        });

        server.post("api/MyTask/FieldRecordList", call ->
                page(openAppointments(server, call.user().get("eid").getAsString()), call.body()));
    }

    /** Rows cid..cid+cnum-1 (cid counts from 1); the reply's cid is the cursor of the last row sent. */
    static Reply page(List<JsonObject> rows, JsonObject req) {
        int from = Math.max(req.has("cid") ? req.get("cid").getAsInt() : 1, 1) - 1;
        int size = req.has("cnum") ? req.get("cnum").getAsInt() : 20;
        List<JsonObject> slice = rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
        return Reply.page(slice, from + slice.size());
    }

    private static JsonObject count(String name, int num) {
        JsonObject today = new JsonObject();
        today.addProperty("name", name);
        today.addProperty("num", num);
        return today;
    }

    /** The task as the app reads it: target, fulfilled and unfinished counted from its customers. */
    private static JsonObject counted(JsonObject task) {
        JsonObject copy = task.deepCopy();
        int done = 0;
        for (JsonElement e : copy.remove("customers").getAsJsonArray()) {
            done += e.getAsJsonObject().get("done").getAsBoolean() ? 1 : 0;
        }
        int target = task.getAsJsonArray("customers").size();
        copy.addProperty("targetCount", target);
        copy.addProperty("fulfilCount", done);
        copy.addProperty("unfinishedCount", target - done);
        return copy;
    }

    private static JsonObject task(CrmServer server, String taskEid) throws Exception {
        for (JsonElement e : server.data("task").getAsJsonArray("longTerm")) {
            if (e.getAsJsonObject().get("taskEid").getAsString().equals(taskEid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's appointments that have no visit record yet (the customer area keeps the records). */
    private static List<JsonObject> openAppointments(CrmServer server, String eid) throws Exception {
        List<JsonObject> open = new ArrayList<>();
        JsonObject customer = server.data("customer");
        synchronized (customer) {
            for (JsonElement e : server.data("task").getAsJsonArray("appointments")) {
                JsonObject a = e.getAsJsonObject();
                boolean visited = false;
                for (JsonElement v : customer.getAsJsonArray("visitRecords")) {
                    visited |= v.getAsJsonObject().get("visitId").equals(a.get("eid"));
                }
                if (a.get("ownerEid").getAsString().equals(eid) && !visited) {
                    open.add(a);
                }
            }
        }
        return open;
    }

    /** Today's reminders not yet done (the customer area's data). */
    private static int openReminders(CrmServer server) throws Exception {
        int open = 0;
        JsonObject customer = server.data("customer");
        synchronized (customer) {
            for (JsonElement e : customer.getAsJsonArray("reminders")) {
                JsonObject r = e.getAsJsonObject();
                open += r.get("daysAgo").getAsInt() == 0 && r.get("fulfil").getAsInt() == 0 ? 1 : 0;
            }
        }
        return open;
    }
}
