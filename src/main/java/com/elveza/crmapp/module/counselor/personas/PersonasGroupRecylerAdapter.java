/*
 * Lists follow groups in the group dialog and highlights one of them. The selected index starts at
 * 0 and changes through setSelectedPosition, which redraws every row. Each bind colours its row by
 * comparing the row position with that index.
 */
package com.elveza.crmapp.module.counselor.personas;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseRecyclerViewAdapter;
import com.elveza.crmapp.base.BaseViewHolder;
import com.elveza.crmapp.data.bean.Group;

import java.util.List;

public class PersonasGroupRecylerAdapter extends BaseRecyclerViewAdapter<Group> {

    /**
     * Index into items of the highlighted row; it is never range-checked here.
     */
    private int selectedPosition = 0;

    public PersonasGroupRecylerAdapter(Context context, List<Group> items) {
        super(context, items);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_layout_personas_group, parent, false);

        return new PersonasGroupViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        Group group = items.get(position);
        PersonasGroupViewHolder groupViewHolder = (PersonasGroupViewHolder) holder;
        groupViewHolder.tv.setText(group.getName());

        // Both branches set both colours because recycled holders keep the colours of whatever row
        // they showed last.
        if(position == selectedPosition){
            groupViewHolder.tv.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            groupViewHolder.tv.setTextColor(context.getResources().getColor(R.color.white_ff));
        }else{
            groupViewHolder.tv.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
            groupViewHolder.tv.setTextColor(context.getResources().getColor(R.color.black_28));
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because both the old and the new selected rows must be rebound.
        notifyDataSetChanged();
    }
}
