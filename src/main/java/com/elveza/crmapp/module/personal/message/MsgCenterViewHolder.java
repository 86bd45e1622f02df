/*
 * Holds the views of one message row: the unread dot, the left and right text, the delete button
 * and the main body. The constructor binds the annotated fields through ButterKnife, so the
 * adapter can set them directly as soon as the holder exists.
 */
package com.elveza.crmapp.module.personal.message;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseViewHolder;

public class MsgCenterViewHolder extends BaseViewHolder {
    public MsgCenterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    @BindView(R.id.item_msg_center_iv)
    public ImageView ivDot;
    @BindView(R.id.item_msg_center_tv_left)
    public TextView tv1;
    @BindView(R.id.item_msg_center_tv_right)
    public TextView tv2;
    @BindView(R.id.item_msg_center_delete)
    public Button delete;
    @BindView(R.id.main)
    public RelativeLayout main;


}
