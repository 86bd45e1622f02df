/*
 * Holds one channel row's views: the bank name text, the selection marker and the bank logo, which
 * the adapter fills in. The fields are public so the adapter sets them directly.
 */
package com.elveza.crmapp.module.personal.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseViewHolder;

public class QRCodeChannelViewHolder extends BaseViewHolder {
    @BindView(R.id.item_layout_qrcode_channel_tv)
    public TextView tv;

    @BindView(R.id.item_layout_qrcode_channel_iv)
    public ImageView iv;

    @BindView(R.id.item_layout_qrcode_channel_iv_channel)
    public ImageView ivChannel;

    public QRCodeChannelViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
