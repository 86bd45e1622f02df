/*
 * Picks a bank icon for a channel and sets it on an ImageView. The single static method turns the
 * channel's name and code into empty strings when missing. It then matches the code against the
 * QRBankChannel codes, and only when the code is empty does it fall back to matching the name
 * against the QRBankChannel names. Any unmatched value leaves the view's current image in place.
 */
package com.elveza.crmapp.module.personal.qrcode;

import android.text.TextUtils;
import android.widget.ImageView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.data.bean.BankChannel;

public class QRChannelUtil {
    /**
     * Requires a non-null channel, since its getters run before any check; a null view is
     * tolerated and makes the call do nothing.
     */
    public static void setImage(ImageView view, BankChannel channel) {

        // Null or empty name and code both become empty strings, so the later equalsIgnoreCase
        // calls never receive null.
        String bankname = TextUtils.isEmpty(channel.getBankName()) ? "" : channel.getBankName();
        String bankcode = TextUtils.isEmpty(channel.getBankCode()) ? "" : channel.getBankCode();
        // Returns without touching the view when the view is null or neither field is set; for
        // example, code and name both null give no change.
        if (view != null && (!TextUtils.isEmpty(bankname) || !TextUtils.isEmpty(bankcode))) {

            // A non-empty code decides alone: the name is not consulted even when the code matches
            // no entry, so code 9999 with a known bank name still leaves the image unchanged.
            if (!TextUtils.isEmpty(bankcode)) {
                // Each branch compares against one enum code; the codes are distinct digit
                // strings, so branch order does not change the result and ignoring case has no
                // effect. For example, code 2004 equals ZGYH's code and selects zhongguoyinhang.
                if (bankcode.equalsIgnoreCase(QRBankChannel.BJYH.getCode())) {
                    view.setImageResource(R.mipmap.beijingyinhang);
                } else if (bankcode.equalsIgnoreCase(QRBankChannel.GSYH.getCode())) {
                    view.setImageResource(R.mipmap.gongsangyinhang);
                } else if (bankcode.equalsIgnoreCase(QRBankChannel.GDYH.getCode())) {
                    view.setImageResource(R.mipmap.guangdayinhang);
                } else if (bankcode.equalsIgnoreCase(QRBankChannel.GFYH.getCode())) {
                    view.setImageResource(R.mipmap.guangfayinhang);
                } else if (bankcode.equalsIgnoreCase(QRBankChannel.HXYH.getCode())) {
                    view.setImageResource(R.mipmap.huaxiayinhang);
                } else if (bankcode.equalsIgnoreCase(QRBankChannel.JSYH.getCode())) {
                    view.setImageResource(R.mipmap.jiansheyinhang);
                } else if (bankcode.equalsIgnoreCase(QRBankChannel.JTYH.getCode())) {
                    view.setImageResource(R.mipmap.jiaotongyinhang);
                } else if (bankcode.equalsIgnoreCase(QRBankChannel.MSYH.getCode())) {
                    view.setImageResource(R.mipmap.minshengyinhang);
                } else if (bankcode.equalsIgnoreCase(QRBankChannel.NBYH.getCode())) {
                    view.setImageResource(R.mipmap.ningboyinhang);
                } else if (bankcode.equalsIgnoreCase(QRBankChannel.NYYH.getCode())) {
                    view.setImageResource(R.mipmap.nongyeyinhang);
                } else if (bankcode.equalsIgnoreCase(QRBankChannel.PAYH.getCode())) {
                    view.setImageResource(R.mipmap.pinganyinhang);
                } else if (bankcode.equalsIgnoreCase(QRBankChannel.PFYH.getCode())) {
                    view.setImageResource(R.mipmap.pufayinhang);
                } else if (bankcode.equalsIgnoreCase(QRBankChannel.SHYH.getCode())) {
                    view.setImageResource(R.mipmap.shanghaiyinhang);
                } else if (bankcode.equalsIgnoreCase(QRBankChannel.XYYH.getCode())) {
                    view.setImageResource(R.mipmap.xingyeyinhang);
                } else if (bankcode.equalsIgnoreCase(QRBankChannel.YCYH.getCode())) {
                    view.setImageResource(R.mipmap.youchuyinhang);
                } else if (bankcode.equalsIgnoreCase(QRBankChannel.ZSYH.getCode())) {
                    view.setImageResource(R.mipmap.zhaosangyinhang);
                } else if (bankcode.equalsIgnoreCase(QRBankChannel.ZGYH.getCode())) {
                    view.setImageResource(R.mipmap.zhongguoyinhang);
                } else if (bankcode.equalsIgnoreCase(QRBankChannel.ZXYH.getCode())) {
                    // ZXYH is the last code checked; a code matching none of the branches falls
                    // through with no image set.
                    view.setImageResource(R.mipmap.zhongxinyinhang);
                }
            }
            //这里写个人对应bankcode没有
            else {
                // Reached only with an empty code and therefore a non-empty name; GR has an empty
                // code, so this name branch is the only way to show the ic_qrcode_channel_geren
                // icon.
                if (bankname.equalsIgnoreCase(QRBankChannel.GR.getName())) {
                    view.setImageResource(R.mipmap.ic_qrcode_channel_geren);
                } else if (bankname.equalsIgnoreCase(QRBankChannel.BJYH.getName())) {
                    view.setImageResource(R.mipmap.beijingyinhang);
                } else if (bankname.equalsIgnoreCase(QRBankChannel.GSYH.getName())) {
                    view.setImageResource(R.mipmap.gongsangyinhang);
                } else if (bankname.equalsIgnoreCase(QRBankChannel.GDYH.getName())) {
                    view.setImageResource(R.mipmap.guangdayinhang);
                } else if (bankname.equalsIgnoreCase(QRBankChannel.GFYH.getName())) {
                    view.setImageResource(R.mipmap.guangfayinhang);
                } else if (bankname.equalsIgnoreCase(QRBankChannel.HXYH.getName())) {
                    view.setImageResource(R.mipmap.huaxiayinhang);
                } else if (bankname.equalsIgnoreCase(QRBankChannel.JSYH.getName())) {
                    view.setImageResource(R.mipmap.jiansheyinhang);
                } else if (bankname.equalsIgnoreCase(QRBankChannel.JTYH.getName())) {
                    view.setImageResource(R.mipmap.jiaotongyinhang);
                } else if (bankname.equalsIgnoreCase(QRBankChannel.MSYH.getName())) {
                    view.setImageResource(R.mipmap.minshengyinhang);
                } else if (bankname.equalsIgnoreCase(QRBankChannel.NBYH.getName())) {
                    view.setImageResource(R.mipmap.ningboyinhang);
                } else if (bankname.equalsIgnoreCase(QRBankChannel.NYYH.getName())) {
                    view.setImageResource(R.mipmap.nongyeyinhang);
                } else if (bankname.equalsIgnoreCase(QRBankChannel.PAYH.getName())) {
                    view.setImageResource(R.mipmap.pinganyinhang);
                } else if (bankname.equalsIgnoreCase(QRBankChannel.PFYH.getName())) {
                    view.setImageResource(R.mipmap.pufayinhang);
                } else if (bankname.equalsIgnoreCase(QRBankChannel.SHYH.getName())) {
                    view.setImageResource(R.mipmap.shanghaiyinhang);
                } else if (bankname.equalsIgnoreCase(QRBankChannel.XYYH.getName())) {
                    view.setImageResource(R.mipmap.xingyeyinhang);
                } else if (bankname.equalsIgnoreCase(QRBankChannel.YCYH.getName())) {
                    view.setImageResource(R.mipmap.youchuyinhang);
                } else if (bankname.equalsIgnoreCase(QRBankChannel.ZSYH.getName())) {
                    view.setImageResource(R.mipmap.zhaosangyinhang);
                } else if (bankname.equalsIgnoreCase(QRBankChannel.ZGYH.getName())) {
                    view.setImageResource(R.mipmap.zhongguoyinhang);
                } else if (bankname.equalsIgnoreCase(QRBankChannel.ZXYH.getName())) {
                    // An unmatched name, like an unmatched code, leaves the view's previous image
                    // in place.
                    view.setImageResource(R.mipmap.zhongxinyinhang);
                }
            }
        }
    }
}
