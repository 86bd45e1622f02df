/*
 * Holds the title, subtitle and progress bar of one reminding row. They are looked up once per
 * inflated item view, so binding code can set them without calling findViewById each time.
 */
package com.elveza.crmapp.module.customer.reminding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elveza.crmapp.R;

/**
 * 提醒条目（item_reminding_detail）：标题、完成率、进度条
 */
public class PersonalRemindingGeneralViewHolder extends RecyclerView.ViewHolder {
    public TextView remindingTitle;
    public TextView remindingSubTitle;
    public ProgressBar mProcessBar;

    public PersonalRemindingGeneralViewHolder(View itemView) {
        super(itemView);
        remindingTitle = (TextView) itemView.findViewById(R.id.item_recycler_view_reminding_title);
        remindingSubTitle = (TextView) itemView.findViewById(R.id.item_recycler_view_reminding_subtitle1);
        mProcessBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
    }
}
