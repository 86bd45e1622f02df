/*
 * Lists the bank channels in the channel picker, showing each bank's name and logo, with a marker
 * on the selected row.
 */
package com.elveza.crmapp.module.personal.qrcode;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseRecyclerViewAdapter;
import com.elveza.crmapp.base.BaseViewHolder;
import com.elveza.crmapp.data.bean.BankChannel;

import java.util.List;

public class QRCodeChannelRecylerAdapter extends
        BaseRecyclerViewAdapter<BankChannel> {

    /**
     * This starts at 0, matching the first channel the QR screen shows before any pick.
     * setSelectedPosition alone does not redraw, so callers must notify the adapter afterward.
     */
    private int selectedPosition = 0;

    public QRCodeChannelRecylerAdapter(Context context,
            List<BankChannel> datas) {
        super(context, datas);
    }


    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_layout_qrcode_channel, parent, false);
        BaseViewHolder qrViewHolder = new QRCodeChannelViewHolder(view);
        return qrViewHolder;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        BankChannel channel = items.get(position);
        QRCodeChannelViewHolder channelHolder = (QRCodeChannelViewHolder) holder;
        channelHolder.tv.setText(channel.getBankName());

        BankLogoHelper.setBankLogo(channelHolder.ivChannel, channel);

        // Rows are recycled, so the marker is set on every bind: shown on the selected row and
        // hidden on all others, so no stale marker stays visible.
        if (position == selectedPosition) {
            channelHolder.iv.setVisibility(View.VISIBLE);
        } else {
            channelHolder.iv.setVisibility(View.GONE);
        }
    }

    public void setSelectedPosition(int i) {
        this.selectedPosition = i;
    }

}
