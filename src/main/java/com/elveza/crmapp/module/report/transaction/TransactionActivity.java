/*
 * Shows a table of per-customer trade statistics, with a summary row on top, loaded page by page
 * from the API. onCreate builds the table, then requests the summary and page 1. Each response
 * edits the shared trades list, wraps it in a new ListDataSource and refreshes the adapter. A
 * header tap reloads page 1 sorted by that column's key. A tap on the last loaded row requests the
 * next page. curId and sortColumn carry the page and sort state between these requests.
 */
package com.elveza.crmapp.module.report.transaction;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.api.HttpResponse;
import com.elveza.crmapp.data.bean.SortBean;
import com.elveza.crmapp.data.bean.TradeStat;
import com.elveza.crmapp.util.AppLog;
import com.elveza.crmapp.util.NameFormatter;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.views.tableview.CellStyle;
import com.elveza.crmapp.views.tableview.HeaderBuilder;
import com.elveza.crmapp.views.tableview.ListDataSource;
import com.elveza.crmapp.views.tableview.RowBuilder;
import com.elveza.crmapp.views.tableview.SortableHeaderCell;
import com.elveza.crmapp.views.tableview.TableAdapter;
import com.elveza.crmapp.views.tableview.TableCell;
import com.elveza.crmapp.views.tableview.TableListener;
import com.elveza.crmapp.views.tableview.TableRow;
import com.elveza.crmapp.views.tableview.TableStyle;
import com.elveza.crmapp.views.tableview.TableView;
import com.elveza.crmapp.views.tableview.TextStyle;
import com.orhanobut.logger.Logger;

import java.util.LinkedList;
import java.util.List;

public class TransactionActivity extends BaseActivity {

    private View loadingView;
    /**
     * Replaced by a new instance after each response, always over the same trades list, with its
     * limit set to the list size so every row is shown.
     */
    private ListDataSource<TradeStat> dataSource;
    private TableAdapter tableAdapter;
    private TableStyle tableStyle;

    /**
     * Shared by the summary and page callbacks; when a summary has arrived, it sits at index 0
     * ahead of the paged records.
     */
    private List<TradeStat> trades = new LinkedList<>();
    /**
     * Kept so a reload of page 1, which clears trades, can put the summary back at the head.
     */
    private TradeStat summary;
    /**
     * Page number: set to the requested page before each call, then replaced by the server's cid
     * on success; the last-row tap asks for curId + 1.
     */
    private int curId = 1;
    /**
     * 1-based table column used for sorting; loadPage reads sortKeys[sortColumn - 1], so the
     * initial 1 selects "TradeVol".
     */
    private int sortColumn = 1;
    /**
     * Index i is the sort key for table column i + 1, in the same order as the six numeric cells
     * that bindRow fills.
     */
    private String[] sortKeys = new String[]{"TradeVol", "QYJ", "JYJ", "MonthTradeVOL", "MonthQYJ", "MonthJYJ"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_layout);
        // Must run before the loads, because their callbacks use tableAdapter and loadingView.
        setupTable();
        loadSummary();
        loadPage(curId, 20);
    }

    private void setupTable() {
        TableView tableView = (TableView) findViewById(R.id.TableView);
        View titleBar = findViewById(R.id.activity_crm_titlebar);
        ((TextView) titleBar.findViewById(R.id.crm_titlebar_title)).setText(getString(R.string.crm_transaction));
        titleBar.findViewById(R.id.crm_titlebar_back_ll).setOnClickListener(v -> finish());

        loadingView = findViewById(R.id.loading);
        // Hidden again only by a page response or a page failure; the summary callback leaves it
        // visible.
        loadingView.setVisibility(View.VISIBLE);

        //model data
        dataSource = new ListDataSource<>(trades);
        // Starts over the still-empty list, so the limit is 0 and no data rows show until a
        // response arrives.
        dataSource.setIndex(0);
        dataSource.setLimit(trades.size());

        // style
        tableStyle = new TableStyle();
        // Used only to measure sample text at the text sizes the table draws with, so column
        // widths are in dp.
        Paint paint = new Paint();
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.TextSize15sp));
        float density = getResources().getDisplayMetrics().density;
        // Screen width in dp, for example 1080 px at density 3 gives 360.
        float width = getResources().getDisplayMetrics().widthPixels / density;
        float offset = getResources().getDimension(R.dimen.Dimen15dp) / density;
        float fourChar = paint.measureText("\u56db\u4e2a\u6c49\u5b57") / density;
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.TextSize9sp));
        // the first column fits four Chinese characters
        final int col0Width = (int) (fourChar + offset + 0.5f);

        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.TextSize14sp));
        float fv = paint.measureText("123456789.00") / density;
        // Smallest column that still fits a twelve-character number at 14sp, plus 5 dp of margin,
        // rounded.
        final int leastWidth = (int) (fv + 5.0f + 0.5);
        // Splits the width left after column 0 among five columns; with 360 dp and col0Width 80,
        // each gets (280 / 5) = 56.
        final int colWidth = (int) ((width - col0Width) / 5 + 0.5);

        // five columns per screen, or four when a column would be too narrow for the numbers
        int width2 = colWidth >= leastWidth ? colWidth : (int) ((width - col0Width) / 4.0f + 0.5);

        // 10 dp converted to pixels and rounded, used as the header's left offset.
        final int padding = (int) (10.0f * getResources().getDisplayMetrics().density + 0.5);

        // Final copy so the anonymous adapter can capture the chosen width.
        final int width1 = width2;
        tableAdapter = new TableAdapter() {
            @Override
            public TableRow createRow() {
                // Seven titles: column 0 gets the fixed name width and is neither selected nor
                // enabled, the others share the default width, and column 1 starts marked
                // descending, matching the initial sortColumn.
                return HeaderBuilder.of("\u59d3\u540d", "\u6628\u65e5\u4ea4\u6613\u91cf", "\u6628\u65e5\u4f63\u91d1",
                        "\u6628\u65e5\u51c0\u4f63\u91d1", "\u672c\u6708\u4ea4\u6613\u91cf", "\u672c\u6708\u4f63\u91d1",
                        "\u672c\u6708\u51c0\u4f63\u91d1")
                        .setWidth(0, col0Width).setDefaultWidth(width1).setLeftOffset(padding)
                        .setSelected(0, false).setEnabled(0, false)
                        .setDefaultAlignment(CellStyle.Alignment.CENTER)
                        .setDefaultStyle(tableStyle.getTitleStyle()).setRowStyle(tableStyle.getHighlightStyle())
                        .setCellFormat(1, SortableHeaderCell.SortOrder.DESC).setDefaultClickListener((header, column, row) -> {
                    // Stores the tapped column and restarts from page 1 with its key; column 0 has
                    // no entry in sortKeys, so it triggers no load.
                    sortColumn = column;
                    if (column > 0) {
                        loadTrades(1, 20, sortKeys[column - 1]);
                    }
                }).build();
            }

            @Override
            public TableRow bindRow(int row, TableRow prevRow) {
                // A null item yields a placeholder row of seven "--" cells.
                TradeStat coll = dataSource.getItem(row);
                TextStyle textStyle = tableStyle.getSubtitleStyle();
                return coll == null ? RowBuilder.of(prevRow)
                        .addCell(new TableCell("--", textStyle, CellStyle.Alignment.CENTER))
                        .addCell(new TableCell("--", textStyle, CellStyle.Alignment.CENTER))
                        .addCell(new TableCell("--", textStyle, CellStyle.Alignment.CENTER))
                        .addCell(new TableCell("--", textStyle, CellStyle.Alignment.CENTER))
                        .addCell(new TableCell("--", textStyle, CellStyle.Alignment.CENTER))
                        .addCell(new TableCell("--", textStyle, CellStyle.Alignment.CENTER))
                        .addCell(new TableCell("--", textStyle, CellStyle.Alignment.CENTER))
                        .getRow() : RowBuilder.of(prevRow)
                        .addCell(new TableCell(TextUtils.isEmpty(coll.getCustName()) ? "--" : coll.getCustName(), textStyle, CellStyle.Alignment.CENTER))
                        .addCell(new TableCell(NameFormatter.formatOrDefault(coll.getTradeVol(), "--"), textStyle, CellStyle.Alignment.CENTER))
                        .addCell(new TableCell(NameFormatter.formatOrDefault(coll.getQyj() + "", "--"), textStyle, CellStyle.Alignment.CENTER))
                        .addCell(new TableCell(NameFormatter.formatOrDefault(coll.getJyj() + "", "--"), textStyle, CellStyle.Alignment.CENTER))
                        .addCell(new TableCell(NameFormatter.formatOrDefault(coll.getMonthTradeVol() + "", "--"), textStyle, CellStyle.Alignment.CENTER))
                        .addCell(new TableCell(NameFormatter.formatOrDefault(coll.getMonthQYJ() + "", "--"), textStyle, CellStyle.Alignment.CENTER))
                        .addCell(new TableCell(NameFormatter.formatOrDefault(coll.getMonthJYJ() + "", "--"), textStyle, CellStyle.Alignment.CENTER))
                        .getRow();
            }
        };

        tableAdapter.setData(dataSource);
        tableView.setTableAdapter(tableAdapter);
        tableView.setClickable(false);
        // Runs after the adapter and its data are attached.
        tableView.setup();

        //listener
        tableView.setTableListener(new TableListener() {
            @Override
            public void onItemClick(TableView tableView, int column, int row) {
                // reaching the last loaded row fetches the next page
                if (trades.size() == row + 1) {
                    loadPage(curId + 1, 20);
                }
            }

            @Override
            public void onBind(TableView tableView) {

            }
        });
    }

    public void loadPage(int pageId, int recId) {
        // Keeps the current sort column when paging.
        loadTrades(pageId, recId, sortKeys[sortColumn - 1]);
    }

    public void loadTrades(final int page, int id, String sortKey) {

        // Updated before the request, so a failed call still leaves curId at the requested page.
        curId = page;
        // A single sort descriptor built from the chosen key.
        SortBean[] sortBeans = new SortBean[]{new SortBean(sortKey, false, "Last")};
        ApiClient.getInstance().getTradeStatList(className, page, id, sortBeans,
                new BaseObserver() {
                    @Override
                    protected void onResult(Object object) {
                        handleTrades((HttpResponse<List<TradeStat>>) object);
                    }

                    protected void handleTrades(HttpResponse<List<TradeStat>> coll) {
                        loadingView.setVisibility(View.GONE);
                        // A null or empty response shows the bottom-of-list toast and leaves the
                        // loaded rows as they are.
                        if (coll == null || (coll.data == null || coll.data.size() <= 0)) {
                            ToastUtils.show(getString(R.string.is_bottom));
                            return;
                        }
                        Logger.d(coll);
                        // Page 1 starts the list over: old rows are dropped and the stored summary
                        // is put back first.
                        if (page == 1){
                            trades.clear();
                            if(summary != null){
                                trades.add(0, summary);
                            }
                        }
                        trades.addAll(coll.data);
                        // The server's cid replaces the requested page, so the next page is
                        // counted from it.
                        curId = coll.cid;
                        AppLog.e("mCurId ===" + curId);


                        dataSource = new ListDataSource<>(trades);
                        dataSource.setLimit(trades.size());
                        tableAdapter.setData(dataSource);
                        tableAdapter.refresh();
                    }

                    @Override
                    protected void onFailed(ExceptionHandler.ResponseThrowable throwable) {
                        Logger.d(throwable.toString());
                        // A failure only logs and hides the indicator; rows already loaded stay.
                        loadingView.setVisibility(View.GONE);
                    }
                });

    }


    private void loadSummary(){

        ApiClient.getInstance().getTradeStatSummary(className,
                new BaseObserver() {
                    @Override
                    protected void onResult(Object object) {
                        handleSummary((HttpResponse<TradeStat>) object);
                    }

                    protected void handleSummary(HttpResponse<TradeStat> coll) {
                        TradeStat stat = coll.data;
                        if (stat != null) {
                            // Gives the summary row a fixed label in the name column.
                            stat.setCustName("汇总");
                            summary = stat;

                            // Inserted at the head, shifting any rows already loaded down by one.
                            trades.add(0, stat);
                            dataSource = new ListDataSource<>(trades);
                            dataSource.setLimit(trades.size());
                            tableAdapter.setData(dataSource);
                            tableAdapter.refresh();
                        }
                    }

                    @Override
                    protected void onFailed(ExceptionHandler.ResponseThrowable throwable) {
                        // A failed summary is only logged; the table keeps its current rows.
                        Logger.e(throwable.toString());
                    }
                });
    }
}
