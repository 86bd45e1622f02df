/*
 * Shows each long-term Task as a row with its name and a fulfilled/target count, and tapping a row
 * opens TaskDetailActivity for that task. BaseRecyclerViewAdapter supplies context and items, and
 * this class only inflates item_task rows and fills them. TaskFragment refills the list it passed
 * in and then calls notifyDataSetChanged, so this adapter never loads data itself.
 */
package com.elveza.crmapp.module.task;

import android.content.Context;
import android.os.Bundle;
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
import com.elveza.crmapp.data.bean.Task;
import com.elveza.crmapp.module.task.longterm.TaskDetailActivity;

import java.util.List;

public class LongTermTaskAdapter extends BaseRecyclerViewAdapter<Task> {


    public LongTermTaskAdapter(Context context, List<Task> items) {
        super(context, items);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        final Task task = items.get(position);
        TaskViewHolder taskHolder = (TaskViewHolder) holder;
        taskHolder.mName.setText(task.getName());
        // The count argument is built as fulfilled/target before it goes into the task_count
        // format string, so 3 and 10 become "3/10".
        taskHolder.mCount.setText(String.format(context.getString(R.string.task_count), task.getFulfilCount()+"/"+task.getTargetCount()));
        holder.getItemView().setTag(task);
        // Holders are reused, so each bind replaces the listener, which captures this position's
        // task and keeps a recycled row from opening an earlier task.
        holder.getItemView().setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The task is passed as a Parcelable under "extra_task". The context is cast to
            // BaseActivity on tap, so an adapter built with any other Context throws
            // ClassCastException at that point.
            bundle.putParcelable("extra_task", task);
            ((BaseActivity) context).openActivity(TaskDetailActivity.class, bundle);
        });
    }

    class TaskViewHolder extends BaseViewHolder {

        @BindView(R.id.task_name)
        TextView mName;
        @BindView(R.id.task_count)
        TextView mCount;

        public TaskViewHolder(View itemView) {
            super(itemView);

            // ButterKnife.bind fills mName and mCount through the matching ViewBinding class,
            // which is why these fields are package-private rather than private.
            ButterKnife.bind(this, itemView);
        }
    }

}
