/*
 * The CRM stand-in's WellStar seats and call records (a stand-in, see CrmServer): a call asks for a
 * free seat (SIP account) of /crm-server/call.json, keeps it with a heartbeat and releases it at the
 * end; a seat whose holder has sent no heartbeat for SEAT_TIMEOUT_MS is free again. A call record
 * becomes a row of the customer's contacts (server.data("customer"), see CustomerArea).
 */
package com.elveza.crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CallArea implements CrmServer.Area {

    /** Three missed heartbeats (the app beats every 60 s) free a seat. */
    static final long SEAT_TIMEOUT_MS = 3 * 60 * 1000;

    @Override
    public void register(CrmServer server) {
        server.post("api/wellstart/getWellstarInfo", call -> {
            JsonArray seats = server.data("call").getAsJsonArray("seats");
            synchronized (seats) {
                for (JsonElement e : seats) {
                    JsonObject seat = e.getAsJsonObject();
                    if (!seat.has("heldBy") || System.currentTimeMillis() - seat.get("beat").getAsLong() > SEAT_TIMEOUT_MS) {
                        seat.addProperty("heldBy", call.user().get("account").getAsString());
                        seat.addProperty("beat", System.currentTimeMillis());
                        JsonObject info = new JsonObject();
                        for (String key : new String[]{"wellstarNo", "password", "dns", "ip", "port"}) {
                            info.add(key, seat.get(key));
                        }
                        return Reply.ok(info);
                    }
                }
            }
            // no free seat: an account without a number (the app then says 当前使用人数过多)
            JsonObject none = new JsonObject();
            none.addProperty("wellstarNo", "");
            return Reply.ok(none);
        });

        server.post("api/wellstart/heartbeat", call -> {
            JsonObject seat = heldSeat(server, call);
            if (seat == null) {
                return Reply.fail(1, "分机未占用");
            }
            synchronized (server.data("call").getAsJsonArray("seats")) {
                seat.addProperty("beat", System.currentTimeMillis());
            }
            return Reply.ok(seat.get("wellstarNo").getAsString());
        });

        server.post("api/wellstart/releaseWellstartNo", call -> {
            JsonObject seat = heldSeat(server, call);
            if (seat == null) {
                return Reply.fail(1, "分机未占用");
            }
            synchronized (server.data("call").getAsJsonArray("seats")) {
                seat.remove("heldBy");
                seat.remove("beat");
            }
            return Reply.ok(seat.get("wellstarNo").getAsString());
        });

        server.post("api/ServiceCust/saveCallRecord", call -> {
            JsonObject customer = CustomerArea.customer(server, call.body().get("custId").getAsString());
            if (customer == null) {
                return Reply.fail(1, "客户不存在");
            }
            JsonObject data = server.data("customer");
            JsonArray contacts = data.getAsJsonArray("contacts");
            JsonObject record = new JsonObject();
            synchronized (data) {
                record.addProperty("contactEid", "CT" + (30001 + contacts.size()));
                record.add("custId", customer.get("custId"));
                record.addProperty("managerEid", call.user().get("managerEid").getAsString());
                record.addProperty("callDirect", 0);
                record.addProperty("businessType", "");
                record.addProperty("contactTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
                contacts.add(record);
            }
            return Reply.ok(record.get("contactEid").getAsString());
        });
    }

    /** The seat with the number the body names, when the caller holds it. */
    private static JsonObject heldSeat(CrmServer server, Call call) throws java.io.IOException {
        String number = call.body().has("wellstarNo") ? call.body().get("wellstarNo").getAsString() : "";
        for (JsonElement e : server.data("call").getAsJsonArray("seats")) {
            JsonObject seat = e.getAsJsonObject();
            if (seat.get("wellstarNo").getAsString().equals(number) && seat.has("heldBy")
                    && seat.get("heldBy").getAsString().equals(call.user().get("account").getAsString())) {
                return seat;
            }
        }
        return null;
    }
}
