/*
 * Binds work orders to rows of the work-order list, inflating one layout per row and filling four
 * text fields from the order at that position.
 */
package com.elveza.crmapp.module.workorder.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseRecyclerViewAdapter;
import com.elveza.crmapp.base.BaseViewHolder;
import com.elveza.crmapp.data.bean.WorkOrder;

import java.util.List;

public class WorkRecylerAdapter extends BaseRecyclerViewAdapter<WorkOrder> {


    public WorkRecylerAdapter(Context context, List<WorkOrder> items) {
        super(context, items);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View root=inflater.inflate(R.layout.item_fragment_works_base, parent,false);
        return new WorkViewHolder(root);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        WorkOrder workOrder=items.get(position);
        WorkViewHolder workViewHolder=(WorkViewHolder) holder;
        // The title joins the business-type text and the customer name with a dash, so "A" and "B"
        // give "A—B".
        workViewHolder.tvBusinessType.setText(workOrder.getBusinessTypeStr()+"—"+workOrder.getCustName());
        workViewHolder.tvSponsor.setText("发起人："+workOrder.getSponsor());
        // States 0 and 1 show the handler's name, and states 2 to 4 show a fixed outcome label.
        // Any other state sets no text, so the field keeps whatever it last held.
        switch (workOrder.getWorkOrderState()) {
            case 0:
            case 1:
                workViewHolder.tvProcessMan.setText("处理人："+workOrder.getRealName());
                break;
            case 2://线下办理成功
                workViewHolder.tvProcessMan.setText("线下办理成功");
                break;
            case 3://线下办理失败
                workViewHolder.tvProcessMan.setText("线下办理失败");
                break;
            case 4://客户主动取消
                workViewHolder.tvProcessMan.setText("客户主动取消");
                break;
        }
        workViewHolder.tvTime.setText(workOrder.getInitiateTime());
    }


}
