/*
 * Shows each TodayTask as a row with its name and count, and on tap opens a screen chosen by
 * matching the task's name against three fixed labels. It uses the same item_task layout and row
 * fields as the long-term list, but its count is a single number. BaseRecyclerViewAdapter supplies
 * context and items.
 */
package com.elveza.crmapp.module.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.base.BaseRecyclerViewAdapter;
import com.elveza.crmapp.base.BaseViewHolder;
import com.elveza.crmapp.data.bean.TodayTask;
import com.elveza.crmapp.module.customer.reminding.PersonalRemindingActivity;
import com.elveza.crmapp.module.task.appointment.AppointmentActivity;
import com.elveza.crmapp.module.workorder.list.WorkToDoActivity;

import java.util.List;

public class TodayTaskAdapter extends BaseRecyclerViewAdapter<TodayTask> {


    public TodayTaskAdapter(Context context, List<TodayTask> items) {
        super(context, items);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        final TodayTask task = items.get(position);
        TaskViewHolder taskHolder = (TaskViewHolder) holder;
        taskHolder.mName.setText(task.getName());
        // getNum is turned into a String so it fills the same task_count slot that the long-term
        // list fills with "3/10". A count of 5 gives "5".
        taskHolder.mCount.setText(String.format(context.getString(R.string.task_count), "" + task.getNum()));
        holder.getItemView().setTag(task);
        // Each bind replaces the listener so a reused row acts on its current task.
        holder.getItemView().setOnClickListener(v -> {
            // The screen depends on an exact match of the loaded name text. Any other name falls
            // to default, and the tap does nothing. A null name throws NullPointerException in
            // this switch, and a context that is not a BaseActivity throws ClassCastException on a
            // matched tap.
            switch (task.getName()) {
                case "待处理工单":
                    ((BaseActivity) context).openActivity(WorkToDoActivity.class);
                    break;
                case "待联系客户":
                    ((BaseActivity) context).openActivity(PersonalRemindingActivity.class);
                    break;
                case "客户预约拜访":
                    ((BaseActivity) context).openActivity(AppointmentActivity.class);
                    break;
                default:
                    break;
            }
        });
    }

    class TaskViewHolder extends BaseViewHolder {

        @BindView(R.id.task_name)
        TextView mName;
        @BindView(R.id.task_count)
        TextView mCount;

        public TaskViewHolder(View itemView) {
            super(itemView);

            // Fills mName and mCount through TodayTaskAdapter$TaskViewHolder_ViewBinding, which
            // sets these package-private fields directly.
            ButterKnife.bind(this, itemView);
        }
    }

}
