/*
 * Adapts a list of work-order log entries into a vertical timeline with one row per entry.
 * createItemViewHolder inflates the row layout and wraps it in the inner holder, whose views are
 * bound in its constructor. bindItemViewHolder hides the connector line above the first row and
 * below the last row, then fills the text fields from the entry.
 */
package com.elveza.crmapp.module.workorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseRecyclerViewAdapter;
import com.elveza.crmapp.base.BaseViewHolder;
import com.elveza.crmapp.data.bean.WKLog;

import java.util.List;

public class WorkOrderDetailProcessAdapter extends BaseRecyclerViewAdapter<WKLog> {
    /**
     * The list is passed untyped to the base class, which provides the items field read in
     * bindItemViewHolder.
     */
    public WorkOrderDetailProcessAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.work_sheet_dispose_item, parent, false);
        BaseViewHolder holder = new WorkSheetDetailProcessViewHolder(itemView);
        return holder;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        WKLog wkLog = items.get(position);
        WorkSheetDetailProcessViewHolder viewHolder = (WorkSheetDetailProcessViewHolder) holder;

        // With three entries, row 0 hides its top line, row 2 hides its bottom line and row 1
        // shows both; a single entry hides both lines. INVISIBLE keeps the space the line
        // occupies, so the row layout does not shift.
        if (position == items.size() - 1) {
            viewHolder.timeLineBottom.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.timeLineBottom.setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            viewHolder.timeLineTop.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.timeLineTop.setVisibility(View.VISIBLE);
        }

        // A null or empty value clears the TextView so a recycled row shows no stale text.
        if (wkLog.getRealName() != null && !TextUtils.isEmpty(wkLog.getRealName())) {
            viewHolder.handleMan.setText(wkLog.getRealName());
        } else {
            viewHolder.handleMan.setText("");
        }
        if (wkLog.getProcessEndTime() != null && !TextUtils.isEmpty(wkLog.getProcessEndTime())) {
            viewHolder.handleTime.setText(wkLog.getProcessEndTime());
        } else {
            viewHolder.handleTime.setText("");
        }
        if (wkLog.getRemark() != null && !TextUtils.isEmpty(wkLog.getRemark())) {
            viewHolder.remarksContent.setText(wkLog.getRemark());
        } else {
            viewHolder.remarksContent.setText("");
        }
    }

    class WorkSheetDetailProcessViewHolder extends BaseViewHolder {
        @BindView(R.id.time_line_top) View timeLineTop;
        @BindView(R.id.time_line_bottom) View timeLineBottom;
        @BindView(R.id.rl_content) RelativeLayout contentRl;
        @BindView(R.id.tv_dispose_people) TextView handleMan;
        @BindView(R.id.tv_dispose_time) TextView handleTime;
        @BindView(R.id.tv_remarks_title) TextView remarksTitle;
        @BindView(R.id.tv_remarks) TextView remarksContent;


        /**
         * Binding in the constructor fills the annotated fields once per inflated row, before any
         * bind call reads them.
         */
        public WorkSheetDetailProcessViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
