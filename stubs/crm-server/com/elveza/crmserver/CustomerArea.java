/*
 * The CRM stand-in's customer endpoints (a stand-in, see CrmServer): customer lists (paged by
 * cid/cnum, by type, searched by name or phone, sorted by field, filtered by asset tier or stock),
 * customer info with its calls, SMS, extended info and reminders, key-customer marks, my reminders
 * (groups, today/history lists, marks done), account openings, communication and visit records.
 * Data: /crm-server/customer.json, live and shared (server.data("customer")): the task area counts
 * its reminders, the call area adds call records to its contacts.
 */
package com.elveza.crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public class CustomerArea implements CrmServer.Area {

    /** Upper bounds of the asset tiers 1..5 (1万以下, 1万-10万, 10万-50万, 50万-100万, 100万-500万; 6 is above). */
    private static final double[] TIERS = {10000, 100000, 500000, 1000000, 5000000};

    private CrmServer server;
    private JsonObject data;

    @Override
    public void register(CrmServer server) {
        this.server = server;
        try {
            data = server.data("customer");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }

        // ---- lists ----
        post("api/ServiceCustCallRecordList", (call, body) -> {
            List<JsonObject> calls = rows("contacts", c -> true);
            calls.sort(Comparator.comparing((JsonObject c) -> c.get("contactTime").getAsString()).reversed());
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject c : calls) {
                JsonObject record = new JsonObject();
                record.add("custId", c.get("custId"));
                record.add("custName", customer(c.get("custId").getAsString()).get("custName"));
                record.add("contactTime", c.get("contactTime"));
                records.add(record);
            }
            return page(records, body);
        });

        post("api/ServiceCustList", (call, body) -> {
            String type = text(body, "custType");
            String key = text(body, "searchKey");
            List<JsonObject> found = rows("customers", c -> ("3".equals(type) ? c.get("isImp").getAsInt() == 1
                    : type.isEmpty() || "0".equals(type) || type.equals(c.get("custType").getAsString()))
                    && (key.isEmpty() || c.get("custName").getAsString().contains(key)
                    || c.get("mobile").getAsString().contains(key)));
            if (body.has("sorts") && body.get("sorts").isJsonArray()) {
                Comparator<JsonObject> order = null;
                for (JsonElement e : body.getAsJsonArray("sorts")) {
                    JsonObject sort = e.getAsJsonObject();
                    String field = text(sort, "propertyName");
                    if (found.size() > 0 && !found.get(0).has(field)) {
                        return Reply.fail(1, "不支持的排序字段：" + field);
                    }
                    Comparator<JsonObject> by = Comparator.comparing(c -> c.get(field).getAsJsonPrimitive(),
                            (a, b) -> a.isNumber() ? Double.compare(a.getAsDouble(), b.getAsDouble())
                                    : a.getAsString().compareTo(b.getAsString()));
                    if (!sort.get("asc").getAsBoolean()) {
                        by = by.reversed();
                    }
                    order = order == null ? by : order.thenComparing(by);
                }
                if (order != null) {
                    found.sort(order);
                }
            }
            return page(items(found), body);
        });

        post("api/FilterServiceCustList", (call, body) -> {
            String tier = text(body, "assetType");
            String stock = text(body, "stockNum");
            return page(items(rows("customers", c -> (tier.isEmpty() || tier.equals(tier(c.get("ASSET").getAsDouble())))
                    && (stock.isEmpty() || c.getAsJsonArray("stocks").contains(new com.google.gson.JsonPrimitive(stock))))), body);
        });

        // ---- one customer ----
        post("api/ServiceCust", (call, body) -> {
            JsonObject c = customer(text(body, "custId"));
            if (c == null) {
                return Reply.fail(1, "客户不存在");
            }
            JsonObject info = new JsonObject();
            for (String key : new String[]{"custId", "custName", "sex", "birthday", "riskRank", "profession", "userSType",
                    "mobile", "commResult", "isImp"}) {
                info.add(key, c.get(key));
            }
            return Reply.ok(info);
        });

        post("api/ServiceCust/ContactList", (call, body) -> {
            String custId = text(body, "custId");
            List<JsonObject> contacts = rows("contacts", c -> c.get("custId").getAsString().equals(custId));
            contacts.sort(Comparator.comparing((JsonObject c) -> c.get("contactTime").getAsString()).reversed());
            return page(contacts, body);
        });

        post("api/ServiceCust/SmsList", (call, body) -> {
            String custId = text(body, "custId");
            List<JsonObject> sms = rows("sms", s -> s.get("custId").getAsString().equals(custId));
            sms.sort(Comparator.comparing((JsonObject s) -> s.get("eiTime").getAsString()).reversed());
            return page(sms, body);
        });

        post("api/ServiceCust/ExInfo", (call, body) -> {
            JsonObject c = customer(text(body, "custId"));
            if (c == null) {
                return Reply.fail(1, "客户不存在");
            }
            return Reply.ok(c.has("exInfo") ? c.get("exInfo") : new JsonObject());
        });

        post("api/ServiceCustMarkImportant", (call, body) -> {
            JsonObject c = customer(text(body, "custId"));
            if (c == null) {
                return Reply.fail(1, "客户不存在");
            }
            boolean key = c.get("isImp").getAsInt() == 0;
            c.addProperty("isImp", key ? 1 : 0);
            return done(key ? "已标记为重要客户" : "已取消重要客户");
        });

        post("api/ServiceCust/RemindList", (call, body) -> {
            String custId = text(body, "custId");
            return Reply.ok(remindItems(rows("reminders", r -> r.get("fulfil").getAsInt() == 0
                    && r.get("custId").getAsString().equals(custId))));
        });

        post("api/MyRemind/MarkAllRemindComplete", (call, body) -> {
            String custId = text(body, "custId");
            for (JsonObject r : rows("reminders", r -> r.get("custId").getAsString().equals(custId))) {
                r.addProperty("fulfil", 1);
            }
            return done("已全部标记完成");
        });

        // ---- my reminders ----
        get("api/MyRemind/RemindGroupList", (call, body) -> {
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject template : rows("remindTemplates", t -> true)) {
                int id = template.get("TEMPLATEEID").getAsInt();
                JsonObject group = null;
                for (JsonObject g : groups) {
                    if (g.get("categoryId").equals(template.get("categoryId"))) {
                        group = g;
                    }
                }
                if (group == null) {
                    group = new JsonObject();
                    group.add("categoryId", template.get("categoryId"));
                    group.add("remindList", new JsonArray());
                    groups.add(group);
                }
                JsonObject remind = new JsonObject();
                remind.addProperty("TEMPLATEEID", id);
                remind.add("NAME", template.get("NAME"));
                remind.addProperty("COMPLNUM", rows("reminders", r -> r.get("templateEid").getAsInt() == id
                        && r.get("fulfil").getAsInt() == 1).size());
                remind.addProperty("REMINDTOTAL", rows("reminders", r -> r.get("templateEid").getAsInt() == id).size());
                group.getAsJsonArray("remindList").add(remind);
            }
            return Reply.ok(groups);
        });

        post("api/MyRemind/RemindList", (call, body) -> {
            int template = body.get("templateEid").getAsInt();
            boolean today = body.get("remindType").getAsInt() == 1;
            List<JsonObject> open = rows("reminders", r -> r.get("fulfil").getAsInt() == 0
                    && r.get("templateEid").getAsInt() == template && (r.get("daysAgo").getAsInt() == 0) == today);
            return page(remindItems(open), body);
        });

        post("api/MyRemind/MarkRemindComplete", (call, body) -> {
            String eid = text(body, "remindEid");
            List<JsonObject> found = rows("reminders", r -> r.get("eid").getAsString().equals(eid));
            if (found.isEmpty()) {
                return Reply.fail(1, "提醒不存在");
            }
            found.get(0).addProperty("fulfil", 1);
            return done("已标记完成");
        });

        // ---- account opening ----
        post("api/ServiceCust/getAccountOpeningList", (call, body) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : rows("accountOpenings", o -> true)) {
                JsonObject row = new JsonObject();
                row.add("custId", o.get("custId"));
                row.add("custName", o.get("custName"));
                row.add("processEndTime", o.get("processEndTime"));
                list.add(row);
            }
            return page(list, body);
        });

        post("api/ServiceCust/getAccountOpeningProgress", (call, body) -> {
            String custId = text(body, "custId");
            List<JsonObject> found = rows("accountOpenings", o -> o.get("custId").getAsString().equals(custId));
            return found.isEmpty() ? Reply.fail(1, "开户流程不存在") : Reply.ok(found.get(0));
        });

        // ---- communication and visit records ----
        post("api/ServiceCust/saveCommRecord", (call, body) -> {
            if (customer(text(body, "custId")) == null) {
                return Reply.fail(1, "客户不存在");
            }
            if (text(body, "commContent").isEmpty()) {
                return Reply.fail(1, "请填写沟通内容");
            }
            JsonObject record = body.deepCopy();
            JsonArray records = data.getAsJsonArray("commRecords");
            if (text(body, "contactEid").isEmpty()) {
                record.addProperty("contactEid", "CM" + (40001 + records.size()));
            }
            record.addProperty("custId", text(body, "custId"));
            record.addProperty("managerEid", call.user().get("managerEid").getAsString());
            try {
                Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text(body, "commTime"));
                record.addProperty("commTime", new SimpleDateFormat("yyyy/M/d HH:mm").format(time));
            } catch (java.text.ParseException keptAsSent) {
                // the record keeps the time as sent
            }
            String contactEid = record.get("contactEid").getAsString();
            records.remove(commRecord(contactEid));
            records.add(record);
            return Reply.ok(contactEid);
        });

        post("api/ServiceCust/getCommRecordByContactEid", (call, body) -> {
            JsonObject record = commRecord(text(body, "contactEid"));
            return record == null ? Reply.fail(1, "沟通记录不存在") : Reply.ok(record);
        });

        post("api/ServiceCustVisitRecord", (call, body) -> {
            String visitId = text(body, "visitId");
            if (text(body, "visitRecord").isEmpty()) {
                return Reply.fail(1, "请填写拜访纪要");
            }
            JsonArray visits = data.getAsJsonArray("visitRecords");
            for (JsonObject v : rows("visitRecords", v -> v.get("visitId").getAsString().equals(visitId))) {
                visits.remove(v);
            }
            JsonObject visit = new JsonObject();
            visit.addProperty("visitId", visitId);
            visit.add("visitRecord", body.get("visitRecord"));
            visit.addProperty("managerEid", call.user().get("managerEid").getAsString());
            visit.addProperty("time", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
            visits.add(visit);
            // a visit appointment logged with a communication record is then visited
            JsonObject appointment = commRecord(visitId);
            if (appointment != null) {
                appointment.add("visitRecord", body.get("visitRecord"));
                appointment.addProperty("visitState", "1");
            }
            return done("提交成功");
        });
    }

    /** The customer of the live data with that id, or null (also used by the call area). */
    static JsonObject customer(CrmServer server, String custId) throws IOException {
        JsonObject data = server.data("customer");
        synchronized (data) {
            for (JsonElement e : data.getAsJsonArray("customers")) {
                if (e.getAsJsonObject().get("custId").getAsString().equals(custId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- helpers ----

    private interface BodyHandler {
        Reply handle(Call call, JsonObject body) throws Exception;
    }

    private void post(String path, BodyHandler handler) {
        server.post(path, call -> serve(call, handler));
    }

    private void get(String path, BodyHandler handler) {
        server.get(path, call -> serve(call, handler));
    }

    private Reply serve(Call call, BodyHandler handler) throws Exception {
        synchronized (data) {
            return handler.handle(call, call.body());
        }
    }

    private JsonObject customer(String custId) throws IOException {
        return customer(server, custId);
    }

    private JsonObject commRecord(String contactEid) {
        List<JsonObject> found = rows("commRecords", r -> r.get("contactEid").getAsString().equals(contactEid));
        return found.isEmpty() ? null : found.get(0);
    }

    private List<JsonObject> rows(String name, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            if (filter.test(e.getAsJsonObject())) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** Customer list rows: id, name and total assets. */
    private static List<JsonObject> items(List<JsonObject> customers) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : customers) {
            JsonObject item = new JsonObject();
            item.add("custId", c.get("custId"));
            item.add("custName", c.get("custName"));
            item.addProperty("asset", String.format("%.2f", c.get("ASSET").getAsDouble()));
            items.add(item);
        }
        return items;
    }

    /** Reminders with their customer's name, assets, mark and phone, and the day they are due. */
    private List<JsonObject> remindItems(List<JsonObject> reminders) throws IOException {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject r : reminders) {
            JsonObject item = r.deepCopy();
            JsonObject c = customer(r.get("custId").getAsString());
            item.add("custName", c.get("custName"));
            item.addProperty("asset", String.format("%.2f", c.get("ASSET").getAsDouble()));
            item.add("isImp", c.get("isImp"));
            item.add("mobile", c.get("mobile"));
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -r.get("daysAgo").getAsInt());
            item.addProperty("startedTime", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
            items.add(item);
        }
        return items;
    }

    private static String tier(double asset) {
        int tier = 1;
        while (tier <= TIERS.length && asset >= TIERS[tier - 1]) {
            tier++;
        }
        return String.valueOf(tier);
    }

    /** Rows cid..cid+cnum-1 (cid counts from 1); the reply's cid is the position of the last row sent. */
    private static Reply page(List<JsonObject> rows, JsonObject body) {
        int cid = Math.max(body.has("cid") ? body.get("cid").getAsInt() : 1, 1);
        int cnum = body.has("cnum") && body.get("cnum").getAsInt() > 0 ? body.get("cnum").getAsInt() : 20;
        int from = Math.min(cid - 1, rows.size());
        int to = Math.min(from + cnum, rows.size());
        return Reply.page(new ArrayList<>(rows.subList(from, to)), to);
    }

    /** Success with no data and a message (the app's NullDataObserver shows the message). */
    private static Reply done(String message) {
        return Reply.fail(0, message);
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }
}
