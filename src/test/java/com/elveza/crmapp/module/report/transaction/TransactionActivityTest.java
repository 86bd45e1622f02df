/*
 * Checks the trade table for wangwu. It opens the table through the report menu and reads what
 * TableView draws by recording its text onto a Canvas. It expects a totals row, then the rows
 * sorted by yesterday's volume, with the header drawn last. It then taps the 昨日净佣金 title, which
 * must re-sort by that column and send JYJ as the sort property. Finally it drags to the end and
 * taps the last row to load the next page, until the end-of-list toast appears. seedRows rebuilds
 * the expected rows from the seed report.json.
 */
package com.elveza.crmapp.module.report.transaction;

import static com.elveza.crmapp.AppDriver.lastToast;
import static com.elveza.crmapp.AppDriver.tap;
import static com.elveza.crmapp.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.report.ReportActivityTest;
import com.elveza.crmapp.views.tableview.TableView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransactionActivityTest {

    /**
     * The seven header titles, in the same order as the JSON fields in COLUMNS.
     */
    private static final List<String> HEADER = Arrays.asList("姓名", "昨日交易量", "昨日佣金", "昨日净佣金", "本月交易量", "本月佣金", "本月净佣金");
    private static final String[] COLUMNS = {"custName", "tradeVol", "qyj", "jyj", "monthTradeVol", "monthQYJ", "monthJYJ"};

    /** The rows the table draws, header last (it stays on top of the rows). */
    private static List<List<String>> drawn(TableView table) {
        // Each call draws the table onto a fresh canvas and splits the recorded texts into groups
        // of seven. This relies on every row drawing exactly seven texts in order; 22 rows are 154
        // texts.
        Canvas canvas = new Canvas();
        table.draw(canvas);
        ShadowCanvas texts = shadowOf(canvas);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < texts.getTextHistoryCount(); i++) {
            if (i % 7 == 0) {
                rows.add(new ArrayList<>());
            }
            rows.get(rows.size() - 1).add(texts.getDrawnTextEvent(i).text);
        }
        return rows;
    }

    /** wangwu's customers (seed report.json) as the table shows them, by a column, largest first, empty last. */
    private static List<List<String>> seedRows(String column) throws Exception {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : StandIns.crm.seed("report").getAsJsonArray("trades")) {
            if (e.getAsJsonObject().get("manager").getAsString().equals("wangwu")) {
                rows.add(e.getAsJsonObject());
            }
        }
        // Rows with an empty value sort last (false before true), the others by numeric value,
        // largest first. For the values "5", "", "12" the order is 12, 5, then the empty one,
        // which is shown as "--".
        rows.sort(Comparator.comparing((JsonObject r) -> r.get(column).getAsString().isEmpty())
                .thenComparing(r -> r.get(column).getAsString().isEmpty() ? BigDecimal.ZERO : new BigDecimal(r.get(column).getAsString()),
                        Comparator.reverseOrder()));
        List<List<String>> shown = new ArrayList<>();
        for (JsonObject r : rows) {
            List<String> cells = new ArrayList<>();
            for (String c : COLUMNS) {
                cells.add(r.get(c).getAsString().isEmpty() ? "--" : r.get(c).getAsString());
            }
            shown.add(cells);
        }
        return shown;
    }

    private static void touch(View view, float x0, float y0, float x1, float y1) {
        // A touch whose start equals its end sends only down and up, which is a tap. Otherwise ten
        // moves interpolate linearly between the two points.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        if (x0 != x1 || y0 != y1) {
            for (int step = 1; step <= 10; step++) {
                view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                        x0 + (x1 - x0) * step / 10, y0 + (y1 - y0) * step / 10, 0));
            }
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x1, y1, 0));
        // Idling lets the handlers the touch posted run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheTotalsAndSortedRowsSortsByAColumnAndPagesFromTheLastRow() throws Exception {
        Activity reports = ReportActivityTest.openReports("wangwu", "wangwu88");
        tap(reports.findViewById(R.id.tv_trade));
        Activity trades = Robolectric.buildActivity(TransactionActivity.class, shadowOf(reports).getNextStartedActivity()).setup().get();
        TableView table = trades.findViewById(R.id.TableView);

        // 22 rows means the totals row, the first page of 20 and the header.
        until(() -> drawn(table).size() == 22);
        List<List<String>> rows = drawn(table);
        assertEquals(HEADER, rows.get(21));
        // Sums the seventh column, monthJYJ, over all of wangwu's seed rows, not just the first
        // page.
        BigDecimal monthJyj = BigDecimal.ZERO;
        for (List<String> r : seedRows("tradeVol")) {
            monthJyj = monthJyj.add(new BigDecimal(r.get(6)));
        }
        assertEquals("汇总", rows.get(0).get(0));
        assertEquals(monthJyj.toPlainString(), rows.get(0).get(6));
        assertEquals(seedRows("tradeVol").subList(0, 20), rows.subList(1, 21));
        // the seven columns are as wide as the header says: more than a screen, the table scrolls sideways
        table.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measured with no limits, the table is wider than the display.
        assertTrue(table.getMeasuredWidth() > trades.getResources().getDisplayMetrics().widthPixels);

        // a tap on 昨日净佣金, the fourth column's header
        float density = trades.getResources().getDisplayMetrics().density;
        // The title's drawn x plus 2 px, at 22 dp down, falls on that column's header.
        float fourth = titleX(table, 3) + 2;
        touch(table, fourth, 22 * density, fourth, 22 * density);
        // Waits for the redraw whose first data row is the top row by jyj.
        until(() -> drawn(table).size() == 22 && drawn(table).get(1).equals(seedRows("jyj").get(0)));
        assertEquals(seedRows("jyj").subList(0, 20), drawn(table).subList(1, 21));
        assertEquals("JYJ", StandIns.crm.lastCall("api/PerformanceReport/ServiceCustTradeStatList").body()
                .getAsJsonArray("sorts").get(0).getAsJsonObject().get("propertyName").getAsString());

        // drag to the end and tap the last row: the next page follows it
        float x = 40 * density;
        // Drags from 10 px above the bottom to 20 heights above the top, which scrolls the table
        // to its end.
        touch(table, x, table.getHeight() - 10, x, -20 * table.getHeight());
        // A tap on the last visible row asks for the next page; 27 rows means all 25 of wangwu's
        // customers.
        touch(table, x, table.getHeight() - 10, x, table.getHeight() - 10);
        until(() -> drawn(table).size() == 27);
        assertEquals(seedRows("jyj"), drawn(table).subList(1, 26));
        touch(table, x, table.getHeight() - 10, x, -20 * table.getHeight());
        touch(table, x, table.getHeight() - 10, x, table.getHeight() - 10);
        // The next page is empty, so the table stays at 27 rows and the end-of-list toast shows.
        until(() -> "已经到底了".equals(lastToast()));
        assertEquals(27, drawn(table).size());
    }

    /** Where the header draws a column's title (centred in the column). */
    private static float titleX(TableView table, int column) {
        // The header is drawn last, so its seven titles are the last seven text events; column 3
        // is the one seven minus three places from the end.
        Canvas canvas = new Canvas();
        table.draw(canvas);
        ShadowCanvas texts = shadowOf(canvas);
        return texts.getDrawnTextEvent(texts.getTextHistoryCount() - 7 + column).x;
    }
}
