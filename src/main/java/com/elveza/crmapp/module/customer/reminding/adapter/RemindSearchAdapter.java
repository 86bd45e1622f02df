/*
 * Lists reminders. Each row shows the name with its completed and total counts, a completion
 * percentage and a progress bar. createItemViewHolder inflates the row, and the holder binds its
 * views when it is constructed. bindItemViewHolder then reads the Remind at the row's position and
 * fills in the row.
 */
package com.elveza.crmapp.module.customer.reminding.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseRecyclerViewAdapter;
import com.elveza.crmapp.base.BaseViewHolder;
import com.elveza.crmapp.data.bean.Remind;

import java.util.List;

public class RemindSearchAdapter extends BaseRecyclerViewAdapter<Remind> {

    /**
     * Same list object that is handed to the superclass constructor. Rows are read from it by
     * position.
     */
    List<Remind> reminds;

    public RemindSearchAdapter(Context context, List<Remind> data) {
        super(context, data);
        reminds = data;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // This always returns a RemindSearchViewHolder, which is what makes the cast in
        // bindItemViewHolder hold.
        return new RemindSearchViewHolder(inflater.inflate(R.layout.item_reminding_detail, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        final Remind remind = reminds.get(position);
        RemindSearchViewHolder remindSearchViewHolder = (RemindSearchViewHolder) holder;
        int completeNum = remind.getCOMPLNUM();
        int total = remind.getREMINDTOTAL();
        String remindTitle = remind.getName();
        remindSearchViewHolder.remindTitleText.setText(remindTitle + "(" + completeNum + "/" + total + ")");
        // A zero total would mean dividing by zero, so the row shows a placeholder label and an
        // empty bar instead.
        if (total == 0) {
            remindSearchViewHolder.remindPercent.setText("完成--");
            remindSearchViewHolder.progressBar.setProgress(0);
        } else {
            // Example: 2 of 3 done gives 0.6667, which rounds to 67 for both the label and the
            // bar. Math.round returns a long, hence the int cast.
            double percent = (double) completeNum / (double) total;
            remindSearchViewHolder.remindPercent.setText("完成" + (int) Math.round(percent * 100) + "%");
            remindSearchViewHolder.progressBar.setProgress((int) Math.round(percent * 100));
        }
    }

    class RemindSearchViewHolder extends BaseViewHolder {
        @BindView(R.id.item_recycler_view_reminding_title)
        TextView remindTitleText;
        @BindView(R.id.item_recycler_view_reminding_subtitle1)
        TextView remindPercent;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        RemindSearchViewHolder(View itemView) {
            super(itemView);
            // The Unbinder returned here is not kept, so the fields stay bound for the whole life
            // of the holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
