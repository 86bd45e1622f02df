/*
 * Shows a customer's SMS messages as a list, one row per Sms, each with its text and send date.
 * For every bound row, the text is measured one character at a time in the row's own TextViews.
 * That measurement decides whether the date sits beside a one-line message, below a longer one, or
 * below a message cut short with three dots. Tapping a row opens an SMSFragment dialog for that
 * message.
 */
package com.elveza.crmapp.module.customer.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.base.BaseRecyclerViewAdapter;
import com.elveza.crmapp.base.BaseViewHolder;
import com.elveza.crmapp.data.bean.Sms;
import com.elveza.crmapp.util.DateUtils;
import com.elveza.crmapp.util.DisplayUtil;

import java.util.List;

/**
 * 短信内容
 */
public class CusInfoSmsAdapter extends BaseRecyclerViewAdapter<Sms> {

    public CusInfoSmsAdapter(Context context, List<Sms> items) {
        super(context, items);
    }

    /**
     * 计算内容长度,决定放置方式（三个位置）
     */
    public void layoutSmsContent(TextView left, TextView right, TextView rightCorner, String content, String time) {
        int length = 0;
        float recaculateLen;
        //宽度大于两行...字符长度时，处理
        float dotW = measureCharWidth(left, '.');
        boolean isMoreThanTwoLine = false;
        for (int i = 0; i < content.length(); i++) {
            length += measureCharWidth(left, content.charAt(i));
            recaculateLen = length + dotW * 3;
            // The text is cut once the running width plus three dots reaches one and a half screen
            // widths minus 45dp. On a 1080px screen where 45dp is 135px the limit is 1485px, and
            // the text is cut before the character that crosses it. Empty content skips the loop
            // and keeps width 0, so it takes the one-line branch.
            if (recaculateLen >= 1.5 * (DisplayUtil.getScreenWidth()) - DisplayUtil.dp2px(45)) {
                isMoreThanTwoLine = true;
                rightCorner.setVisibility(View.VISIBLE);
                right.setVisibility(View.GONE);
                content = content.substring(0, i) + "...";
                break;
            }
        }
        //如果仅一行内容，则放置到内容左侧
        float margin = DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(45) - measureTextWidth(right, time);
        if (length < margin) {
            rightCorner.setVisibility(View.GONE);
            right.setVisibility(View.VISIBLE);
            left.setText(toHalfWidth(content));
        } else if (isMoreThanTwoLine) {
            left.setText(toHalfWidth(content));
            rightCorner.setVisibility(View.VISIBLE);
            right.setVisibility(View.GONE);
        } else {// 如果内容处于此范围内，则放置到右侧
            // The text runs past one line but was not cut, so a line break is appended and the
            // date moves to the corner view.
            left.setText(toHalfWidth(content) + "\n");
            rightCorner.setVisibility(View.VISIBLE);
            right.setVisibility(View.GONE);
        }
    }

    /**
     * 测量字符宽度
     */
    public float measureCharWidth(TextView view, char c) {
        view.setText(String.valueOf(c));
        // measure(0, 0) passes UNSPECIFIED specs in both directions, so the width is what the
        // single character asks for, not one capped by a parent.
        view.measure(0, 0);
        return view.getMeasuredWidth();
    }

    /**
     * 所有字符转半角符号
     */
    public String toHalfWidth(String text) {
        // The ideographic space becomes an ASCII space, and full-width forms U+FF01 to U+FF5E
        // shift down by 0xFEE0 to their ASCII counterparts, e.g. U+FF21 minus 0xFEE0 is 0x41, 'A'.
        // Any other character is kept.
        char[] carr = text.toCharArray();
        for (int i = 0; i < carr.length; ++i) {
            if (carr[i] == '\u3000') {
                carr[i] = ' ';
            } else if (carr[i] > '\uFF00' && carr[i] < '\uFF5F') {
                carr[i] -= 0xfee0;
            }
        }
        return new String(carr);
    }

    /**
     * 测量文本长度
     */
    public float measureTextWidth(TextView view, String text) {
        int textWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            textWidth += measureCharWidth(view, text.charAt(i));
        }
        return textWidth;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cusinfo_sms, parent, false);
        return new CusInfoViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        Sms item = items.get(position);
        CusInfoViewHolder vh = (CusInfoViewHolder) holder;
        String date = DateUtils.toSlashDate(item.getEITime());
        layoutSmsContent(vh.mLeft, vh.mRight, vh.mRightCorner, item.getSendContent(), date);
        // Set after layoutSmsContent because measuring the date there leaves only its last
        // character in the right view.
        vh.mRight.setText(date);
        vh.mRightCorner.setText(date);
        // Assumes the adapter's context is a BaseActivity, whose fragment manager shows the dialog
        // under the tag "SMS".
        vh.getItemView().setOnClickListener(view -> SMSFragment.newInstance(item).show(((BaseActivity) context).getSupportFragmentManager(), "SMS"));
    }

    /**
     * 短信内容ViewHolder
     */
    class CusInfoViewHolder extends BaseViewHolder {
        @BindView(R.id.cusinfo_right_corner)
        TextView mRightCorner;
        @BindView(R.id.cusinfo_left)
        TextView mLeft;
        @BindView(R.id.cusinfo_right)
        TextView mRight;

        public CusInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
