/* A reply of the CRM stand-in (stubs/crm-server, a stand-in): the staff API envelope or raw JSON/HTML. */
package com.elveza.crmserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

public final class Reply {
    final int status;
    final String contentType;
    final String body;

    private Reply(int status, String contentType, String body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** The staff API envelope: statusCode 0 (success), message, packId, data, cid. */
    public static Reply ok(Object data) {
        return envelope(0, "成功", data, 0);
    }

    /** A page of rows; cid is the cursor of the last row returned. */
    public static Reply page(Object rows, int cid) {
        return envelope(0, "成功", rows, cid);
    }

    /** A business error: HTTP 200 with a non-zero statusCode and its message. */
    public static Reply fail(int statusCode, String message) {
        return envelope(statusCode, message, null, 0);
    }

    /** Any JSON text with an HTTP status (imdata beans, OAuth-style errors). */
    public static Reply raw(int httpStatus, String json) {
        return new Reply(httpStatus, "application/json; charset=utf-8", json);
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", html);
    }

    private static Reply envelope(int statusCode, String message, Object data, int cid) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("statusCode", statusCode);
        envelope.addProperty("message", message);
        envelope.addProperty("packId", UUID.randomUUID().toString());
        JsonElement json = CrmServer.GSON.toJsonTree(data);
        envelope.add("data", json);
        envelope.addProperty("cid", cid);
        return raw(200, CrmServer.GSON.toJson(envelope));
    }
}
