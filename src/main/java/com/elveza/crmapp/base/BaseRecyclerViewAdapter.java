/*
 * Base RecyclerView adapter that shows a single placeholder row when the list is empty and
 * forwards real rows to subclass hooks. For a null or empty list, getItemCount and getItemViewType
 * report one item of type 0; otherwise every row is type 1. createBaseViewHolder maps type 0 to
 * BaseEmptyViewHolder and all other types to createItemViewHolder. bindViewHolder stores the
 * position in the item view's tag. The adapter itself listens for clicks and long clicks on real
 * rows, reading that tag back to report the index to itemClickListener.
 */
package com.elveza.crmapp.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elveza.crmapp.R;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;

    protected ItemClickListener itemClickListener = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder came from createBaseViewHolder, so each one extends
        // BaseViewHolder.
        this.bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createBaseViewHolder(parent, viewType);
    }

    public BaseRecyclerViewAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * 创建新View，被LayoutManager所调用
     */
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // Type 0 is reserved for the placeholder; subclasses that override getItemViewType must
        // not use 0 for real rows.
        if(viewType == 0){
            View v = inflater.inflate(R.layout.layout_recyclerview_empty, parent, false);
            viewHolder = new BaseEmptyViewHolder(v);
        }else{
            viewHolder = this.createItemViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    /**
     * 将数据与界面进行绑定的操作
     */
    public void bindViewHolder(BaseViewHolder holder, int position) {
        // The position is stored at bind time, so the click handlers report the index as of the
        // last bind.
        holder.itemView.setTag(R.id.tag_base_recyclerview_adapter, position);
        if(holder instanceof BaseEmptyViewHolder){
            this.bindEmptyViewHolder(holder, position);
        }else{
            holder.itemView.setOnClickListener(this);
            holder.itemView.setOnLongClickListener(this);
            this.bindItemViewHolder(holder, position);
        }
    }

    public void bindEmptyViewHolder(BaseViewHolder holder, int position){
        BaseEmptyViewHolder viewHolder = (BaseEmptyViewHolder)holder;
        //暂无数据
    }
    @Override
    public int getItemCount() {
        //添加一个占位条目，在Adapter中不存放真实数据时用来显示提示语
        return  (items == null || items.size() == 0) ? 1:items.size();
    }

    @Override
    public int getItemViewType(int position) {
        //添加一个占位条目，在Adapter中不存放真实数据时用来显示提示语
        return  (items == null || items.size() == 0) ? 0:1;
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag(R.id.tag_base_recyclerview_adapter);
        // The size check stops a row bound before the list shrank from reporting an index past the
        // end.
        if(itemClickListener != null && items.size()>index) {
            itemClickListener.onItemClick(v, index);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int index = (int) v.getTag(R.id.tag_base_recyclerview_adapter);
        if(itemClickListener != null && items.size()>index) {
            itemClickListener.onItemLongClick(v, index);
            // Returning true consumes the long press; false lets it fall through when no listener
            // is set or the index is out of range.
            return true;
        }
        return false;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public List<T> getItems() {
        return items;
    }

    public abstract BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType);
    public abstract void bindItemViewHolder(BaseViewHolder holder, int position);
}
