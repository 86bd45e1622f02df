/* One request received by the CRM stand-in (stubs/crm-server, a stand-in): path, query, headers, body. */
package com.elveza.crmserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class Call {
    private final String method;
    private final String path;
    private final Map<String, String> query;
    private final Headers headers;
    private final byte[] raw;
    private final JsonElement body;
    private final JsonObject user;

    Call(String method, String path, Map<String, String> query, Headers headers, byte[] raw,
         JsonElement body, JsonObject user) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.raw = raw;
        this.body = body;
        this.user = user;
    }

    public String method() {
        return method;
    }

    /** The path without leading slash, e.g. "api/Manager/ServiceRankInfo". */
    public String path() {
        return path;
    }

    public String query(String name) {
        return query.get(name);
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The JSON body, decrypted when it was sent with "cipher: 1"; an empty object when there was none. */
    public JsonObject body() {
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** The raw bytes as sent (the sealed form for cipher: 1, the multipart form for uploads). */
    public byte[] raw() {
        return raw;
    }

    public String rawText() {
        return new String(raw, StandardCharsets.UTF_8);
    }

    /** The signed-in user the token names (null without a valid token). */
    public JsonObject user() {
        return user;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + (body == null ? "" : body);
    }
}
