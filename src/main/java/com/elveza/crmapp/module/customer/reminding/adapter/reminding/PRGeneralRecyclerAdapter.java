/*
 * Base adapter for reminder lists backed by a fixed array. Every row uses the
 * item_reminding_detail layout and PersonalRemindingGeneralViewHolder, and subclasses only fill in
 * onBindItem. On each bind the row's position is stored as the view tag before onBindItem runs.
 * The adapter is the click listener of every row, so onClick reads that tag back and passes view
 * and position to the OnItemClickListener set through setListener. With no listener set, clicks do
 * nothing.
 */
package com.elveza.crmapp.module.customer.reminding.adapter.reminding;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elveza.crmapp.R;
import com.elveza.crmapp.module.customer.reminding.OnItemClickListener;
import com.elveza.crmapp.module.customer.reminding.PersonalRemindingGeneralViewHolder;

/**
 * RecyclerView通用adapter，
 * 集成点击事件监听，
 * 增加通用的ViewHolder
 *
 * @param <T>
 */
public abstract class PRGeneralRecyclerAdapter<T> extends RecyclerView.Adapter implements View.OnClickListener {


    //Adapter的上下文信息
    protected Context context;

    //Adapter中待显示的示例
    protected T[] items;

    //Layout填充的Inflater
    protected LayoutInflater inflater;

    //信息项点击事件监听
    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on every holder coming from createHolder. Any other holder type would
        // throw ClassCastException here.
        bindHolder((PersonalRemindingGeneralViewHolder) viewHolder, position);
    }

    /**
     * 复写将要显示的ViewHolder，默认返回PersonalRemindingGeneralViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so viewType has no effect on the result.
        return createHolder(parent, viewType);
    }

    /**
     * 初始化构建Adapter
     *
     * @param context
     * @param items
     */
    public PRGeneralRecyclerAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
        // Inflater made once from the given context and reused for every row that createHolder
        // builds.
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * 记录position供点击事件使用，调用具体更新显示的方法
     *
     * @param holder
     * @param position
     */
    public void bindHolder(PersonalRemindingGeneralViewHolder holder, int position) {
        // Rewritten on every bind, so a recycled view carries the position it currently shows.
        // onClick needs this tag to be set before any click.
        holder.itemView.setTag(position);
        onBindItem(holder, position);
    }

    /**
     * 创建通用的ViewHolder并设置点击事件监听
     *
     * @param parent
     * @param viewType
     * @return
     */
    public PersonalRemindingGeneralViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_reminding_detail, parent, false);
        PersonalRemindingGeneralViewHolder holder = new PersonalRemindingGeneralViewHolder(view);
        // The adapter listens to the row itself. This is done once per created view, not on each
        // bind.
        view.setOnClickListener(this);
        return holder;
    }

    /**
     * 获取当前Adapter中Item对象数量
     *
     * @return Item对象数量
     */
    @Override
    public int getItemCount() {
        // The array length is fixed, so showing a different number of items needs a new array and
        // a new adapter.
        return items.length;
    }

    /**
     * 点击事件监听
     *
     * @param view ViewHolder
     */
    @Override
    public void onClick(View view) {
        int position = 0;
        if (listener != null) {
            // Unboxes the Integer tag set in bindHolder. A view that was never bound would have a
            // null tag, and this line would throw.
            position = (int) view.getTag();
            listener.onItemClick(view, position);
        }
    }

    /**
     * 更新指定位置的显示内容
     *
     * @param holder
     * @param position
     */
    public abstract void onBindItem(PersonalRemindingGeneralViewHolder holder, int position);


    public void setListener(OnItemClickListener listener) {
        // May be called at any time, since onClick reads the field on each click; passing null
        // turns click dispatch off.
        this.listener = listener;
    }
}
