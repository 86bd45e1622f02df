/*
 * The CRM stand-in's performance report endpoints (a stand-in, see CrmServer): the trade statistics
 * of the signed-in manager's customers (seed report.json), their totals, and the list sorted by the
 * requested columns and paged (the cursor is a row's place, from 1, in the sorted list).
 */
package com.elveza.crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ReportArea implements CrmServer.Area {

    private static final String[] COLUMNS = {"tradeVol", "qyj", "jyj", "monthTradeVol", "monthQYJ", "monthJYJ"};

    @Override
    public void register(CrmServer server) {
        JsonArray trades;
        try {
            trades = server.data("report").getAsJsonArray("trades");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }

        server.get("api/PerformanceReport/ServiceCustTradeStatSummary", call -> {
            JsonObject total = new JsonObject();
            for (String column : COLUMNS) {
                BigDecimal sum = BigDecimal.ZERO;
                for (JsonObject row : rowsOf(trades, call)) {
                    String value = row.get(column).getAsString();
                    sum = value.isEmpty() ? sum : sum.add(new BigDecimal(value));
                }
                total.addProperty(column, sum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            }
            return Reply.ok(total);
        });

        server.post("api/PerformanceReport/ServiceCustTradeStatList", call -> {
            List<JsonObject> rows = rowsOf(trades, call);
            Comparator<JsonObject> order = null;
            JsonArray sorts = call.body().has("sorts") ? call.body().getAsJsonArray("sorts") : new JsonArray();
            for (JsonElement e : sorts) {
                Comparator<JsonObject> next = by(e.getAsJsonObject());
                order = order == null ? next : order.thenComparing(next);
            }
            if (order != null) {
                rows.sort(order);
            }
            int cid = Math.max(1, call.body().get("cid").getAsInt());
            int cnum = call.body().get("cnum").getAsInt();
            JsonArray page = new JsonArray();
            for (int i = cid - 1; i < rows.size() && page.size() < cnum; i++) {
                page.add(rows.get(i));
            }
            return Reply.page(page, cid - 1 + page.size());
        });
    }

    /** The signed-in manager's rows, without the owner. */
    private static List<JsonObject> rowsOf(JsonArray trades, Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : trades) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("manager").getAsString().equals(call.user().get("account").getAsString())) {
                JsonObject copy = row.deepCopy();
                copy.remove("manager");
                rows.add(copy);
            }
        }
        return rows;
    }

    /** One SortBean {propertyName, asc, nulls}: the column named (case aside), empty values first or last. */
    private static Comparator<JsonObject> by(JsonObject sort) {
        String column = null;
        for (String c : COLUMNS) {
            if (c.equalsIgnoreCase(sort.get("propertyName").getAsString())) {
                column = c;
            }
        }
        if (column == null) {
            throw new IllegalArgumentException("no column " + sort.get("propertyName"));
        }
        String key = column;
        boolean asc = sort.has("asc") && sort.get("asc").getAsBoolean();
        boolean nullsFirst = sort.has("nulls") && "First".equalsIgnoreCase(sort.get("nulls").getAsString());
        return (a, b) -> {
            String x = a.get(key).getAsString();
            String y = b.get(key).getAsString();
            if (x.isEmpty() || y.isEmpty()) {
                return x.isEmpty() == y.isEmpty() ? 0 : (x.isEmpty() == nullsFirst ? -1 : 1);
            }
            int c = new BigDecimal(x).compareTo(new BigDecimal(y));
            return asc ? c : -c;
        };
    }
}
