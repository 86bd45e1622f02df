/*
 * Shows each Remind as a progress row. The title reads name(done/total), the subtitle gives the
 * finished share as a whole percent, and the progress bar is set to the same percent. Row
 * creation, position tags and click dispatch come from PRGeneralRecyclerAdapter.
 */
package com.elveza.crmapp.module.customer.reminding.adapter.reminding;

import android.content.Context;
import android.view.View;

import com.elveza.crmapp.R;
import com.elveza.crmapp.data.bean.Remind;
import com.elveza.crmapp.module.customer.reminding.PersonalRemindingGeneralViewHolder;

public class PRForRiskRecyclerAdapter extends PRGeneralRecyclerAdapter<Remind> {

    private PersonalRemindingGeneralViewHolder holder;

    public PRForRiskRecyclerAdapter(Context context, Remind[] items) {
        super(context, items);
    }


    @Override
    public void onBindItem(PersonalRemindingGeneralViewHolder holder, int position) {
        Remind remind = items[position];
        this.holder = holder;
        // The bar is made visible on every bind, because the shared row layout is also used where
        // it is hidden.
        holder.mProcessBar.setVisibility(View.VISIBLE);
        // Example: name A, COMPLNUM 3 and REMINDTOTAL 4 give the title A(3/4).
        String title1 = remind.getName() + "(" + remind.getCOMPLNUM() + "/" + remind.getREMINDTOTAL() + ")";
        if (title1 != null) {
            holder.remindingTitle.setText(title1);
        }
        // Both counts go through their text form into Double, so the division is floating point.
        // With 3 and 4 this gives 0.75, and round(75.0) gives 75 for both the subtitle and the
        // bar. A total of 0 does not throw: 0/0 gives NaN, which Math.round turns into 0.
        Double finished = Double.valueOf("" + remind.getCOMPLNUM()) / Double.valueOf("" + remind.getREMINDTOTAL());
        holder.remindingTitle.setTextColor(context.getResources().getColor(R.color.black_3b));
        holder.remindingSubTitle.setText("完成 " + (int) Math.round(finished * 100) + "%");
        holder.mProcessBar.setProgress((int) Math.round(finished * 100));
    }
}
