/*
 * Shows a list of strings in a RecyclerView, with one text row per entry. At bind time each row
 * view stores its position as a tag. The adapter itself is the click listener for every row and
 * forwards the clicked position to the OnItemClickListener, if one is set. setItems only swaps the
 * list reference; refreshing the view is left to the caller.
 */
package com.elveza.crmapp.module.customer.communication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elveza.crmapp.R;
import com.elveza.crmapp.module.customer.reminding.OnItemClickListener;

import java.util.List;

public class SingleItemDataAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    protected List<String> items;
    protected Context context;
    private OnItemClickListener listener;
    protected LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds a SingleItemDataViewHolder.
        bindItemHolder((SingleItemDataViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SingleItemDataAdapter(Context context, List<String> items){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    public SingleItemDataViewHolder createItemHolder(ViewGroup parent, int viewType){
        // The row is inflated without being attached to the parent, because the RecyclerView
        // attaches it later.
        View view = inflater.inflate(R.layout.single_item_for_recycyler_view, parent, false);
        SingleItemDataViewHolder holder = new SingleItemDataViewHolder(view);
        //使用item的onClick();
        view.setOnClickListener(this);
        return holder;
    }

    public void bindItemHolder(SingleItemDataViewHolder holder, int position){
        // The tag is rewritten on every bind, so a recycled view always reports its current
        // position.
        holder.itemView.setTag(position);

        String content = items.get(position);
        holder.mContentTv.setText(content);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            // The tag is always an Integer set at bind time; clicks are dropped while no listener
            // is set.
            listener.onItemClick(v, (Integer)v.getTag());
        }
    }

    public void setListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public void setItems(List<String> items){
        this.items = items;
    }
}
