/*
 * Shows RemindItem rows in a RecyclerView by filling the create and bind hooks of
 * BaseRecyclerViewAdapter. The display mode fixed at construction picks what goes into the title
 * and subtitle. A star appears only for important items. Tapping a row starts
 * PersonalRemindingDetailsActivity with the customer id, mobile, name, reminder content and eid as
 * string extras.
 */
package com.elveza.crmapp.module.customer.reminding.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseRecyclerViewAdapter;
import com.elveza.crmapp.base.BaseViewHolder;
import com.elveza.crmapp.data.bean.RemindItem;
import com.elveza.crmapp.module.customer.reminding.PersonalRemindingDetailsActivity;
import com.elveza.crmapp.util.NameFormatter;

import java.util.List;

public class PersonalRemindingListForRemindListAdapter extends BaseRecyclerViewAdapter<RemindItem> {

    /**
     * Mode 1 shows the formatted customer name with the asset. Mode 2 shows the raw name with the
     * start time. With any other value the title and subtitle are not touched, so a recycled row
     * keeps the text of its earlier item.
     */
    private int displayMode;

    public PersonalRemindingListForRemindListAdapter(Context context, List<RemindItem> items, int displayMode) {
        super(context, items);
        this.displayMode = displayMode;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Uses the same item_reminding_detail row layout as PRGeneralRecyclerAdapter, so this
        // holder binds the same four ids.
        View view = LayoutInflater.from(context).inflate(R.layout.item_reminding_detail, parent, false);
        view.setOnClickListener(this);
        return new PersonalRemindingListViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        RemindItem item = items.get(position);
        PersonalRemindingListViewHolder viewHolder = (PersonalRemindingListViewHolder) holder;
        // This list never shows progress, so the bar is hidden on every bind.
        viewHolder.processBar.setVisibility(View.GONE);
        if (displayMode == 1) {
            viewHolder.remindingTitle.setText(NameFormatter.formatName(item.getCustName()));
            viewHolder.remindingSubTitle.setText(item.getAsset());
        } else if (displayMode == 2) {
            viewHolder.remindingTitle.setText(item.getCustName());
            viewHolder.remindingSubTitle.setText(item.getStartedTime());
        }
        // Only an importance value of 1 shows the star. Both branches set visibility because
        // holders are reused, and a star left visible from an important item would otherwise show
        // on the next one.
        if (item.getIsImp() == 1) {
            viewHolder.starIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.starIcon.setVisibility(View.GONE);
        }
        // Set again on every bind, and the lambda captures this bind's item, so a recycled row
        // opens the reminder it currently shows.
        viewHolder.getItemView().setOnClickListener(view -> {
            Intent intent = new Intent();
            String remindingDetails = item.getContent();
            // Every extra is sent as a String. The eid is turned into text by concatenation, and
            // the customer id by toString, so the customer id must be non-null here.
            String eid = item.getEid() + "";
            String mobile = item.getMobile();
            intent.putExtra("REMINDING_CUSID", item.getCustId().toString());
            intent.putExtra("REMINDING_MOBILE", mobile);
            intent.putExtra("REMINDING_CUSTNAME", item.getCustName());
            intent.putExtra("REMINDING_DETAILS", remindingDetails);
            intent.putExtra("REMINDING_EID", eid);
            intent.setClass(context, PersonalRemindingDetailsActivity.class);
            context.startActivity(intent);
        });
    }

    /**
     * Inner holder whose four widget fields are filled by ButterKnife from the row view given to
     * the constructor.
     */
    class PersonalRemindingListViewHolder extends BaseViewHolder {

        @BindView(R.id.item_recycler_view_reminding_title)
        TextView remindingTitle;

        @BindView(R.id.item_recycler_view_reminding_subtitle1)
        TextView remindingSubTitle;

        @BindView(R.id.progressBar)
        ProgressBar processBar;

        @BindView(R.id.iv_star_icon)
        ImageView starIcon;

        public PersonalRemindingListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
