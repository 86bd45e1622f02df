/*
 * A RecyclerView adapter that shows fan groups between an optional header row and footer row. View
 * type 0 is the header, 1 the footer, and 2 a group row inflated from group_item_view. Each group
 * row can switch between a plain state and a state that shows its delete button. Header taps and
 * delete taps go to the GroupItemListener that the host sets. Row positions are shifted by one for
 * the header, so with header, footer and three groups there are five items: 0 header, 1 to 3 for
 * groups 0 to 2, and 4 footer.
 */
package com.elveza.crmapp.module.counselor.fans.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.data.bean.GroupInfoForDataEntity;

import java.util.List;

public class GMHeaderAndFooterAdapter extends RecyclerView.Adapter {

    protected Context context;
    /**
     * Keeps the list reference the host passed in; rows read from it at bind time.
     */
    private List<GroupInfoForDataEntity> groups;
    protected LayoutInflater inflater;

    public GMHeaderAndFooterAdapter(Context context, List<GroupInfoForDataEntity> groups){
        this.context=context;
        this.groups = groups;
        inflater = LayoutInflater.from(this.context);

    }
    private View headerView;
    private View footerView;
    /**
     * Receives header and delete taps; it is used without a null check, so it must be set before
     * either can be clicked.
     */
    private GroupItemListener itemListener;
    public View getHeaderView() {
        return headerView;
    }
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // The header always takes slot 0, so it is announced as an insert there.
        notifyItemInserted(0);
    }
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // getItemCount already includes the new footer, so its last index is the footer's slot.
        notifyItemInserted(getItemCount() - 1);
    }
    @Override
    public int getItemViewType(int position) {
        // With neither extra view set, every position is a group row.
        if (headerView == null && footerView == null) {
            return 2;
        }

        if (position == 0) {
            //第一个item应该加载Header
            return 0;
        }

        if (position == getItemCount() - 1) {
            //最后一个,应该加载Footer
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == 0) return new ItemViewHolder(headerView);
        if (footerView != null && viewType == 1) return new ItemViewHolder(footerView);
        View view =inflater.inflate(R.layout.group_item_view, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only group rows bind data; the footer gets no binding and no listener.
        if (getItemViewType(position) == 2) {
            if (holder instanceof ItemViewHolder) {
                /*
                 *位置0被头部占用,所以需要-1
                 * */
                ((ItemViewHolder) holder).nameView.setText(groups.get(position - 1).getName());

                ((ItemViewHolder) holder).nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 改变状态为可点击状态，同时不显示删除按钮
                        ((ItemViewHolder) holder).deleteIconView.setClickable(true);
                        ((ItemViewHolder) holder).deleteButton.setVisibility(View.GONE);
                    }
                });

                ((ItemViewHolder) holder).deleteIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 改变状态为不可点击状态，同时显示删除按钮
                        ((ItemViewHolder) holder).deleteIconView.setClickable(false);
                        ((ItemViewHolder) holder).deleteButton.setVisibility(View.VISIBLE);
                    }
                });

                ((ItemViewHolder) holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the adapter position captured at bind time, still including the
                        // header offset; the receiver subtracts one itself.
                        itemListener.onDeleteClick(view, position);
                    }
                });
            }

        } else if (getItemViewType(position) == 0) {
            // Each header bind replaces the header's click listener, so it forwards to whichever
            // itemListener is current.
            getHeaderView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onHeaderClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero groups; each extra view that is set adds one, so three groups
        // plus header and footer gives 5.
        int itemCount = groups == null ? 0 : groups.size();
        if (headerView != null && footerView == null) itemCount++;
        if (headerView == null && footerView != null) itemCount++;
        if (headerView != null && footerView != null) itemCount += 2;
        return itemCount;
    }

     public void setItemListener(GroupItemListener itemListener) {
         this.itemListener = itemListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView deleteIconView;
        Button deleteButton;

        public ItemViewHolder(View itemView) {
            super(itemView);

            // Header and footer holders skip the lookups, so their three fields stay null; only
            // type-2 binding uses those fields.
            if (itemView == headerView || itemView == footerView) {
                return;
            }

            nameView = (TextView) itemView.findViewById(R.id.group_name_tv);
            deleteIconView = (ImageView) itemView.findViewById(R.id.show_delete_btn_iv);
            deleteButton = (Button) itemView.findViewById(R.id.delete_btn);
        }
    }



}
