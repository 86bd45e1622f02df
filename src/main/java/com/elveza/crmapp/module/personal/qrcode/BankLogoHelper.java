/*
 * Picks a bank logo for a channel and sets it on an ImageView, matching first by bank code and,
 * only when the code is empty, by bank name against the BankType constants. Each branch is a
 * case-insensitive if-else chain where the first match wins and sets exactly one mipmap resource.
 * When nothing matches, setImageResource is never called, so the view keeps whatever image it
 * showed before, which matters when a list recycles the view.
 */
package com.elveza.crmapp.module.personal.qrcode;

import android.text.TextUtils;
import android.widget.ImageView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.data.bean.BankChannel;

public class BankLogoHelper {

    /**
     * The channel is read before any null check, so it must never be null; a null imageView only
     * makes the method return without doing anything.
     */
    public static void setBankLogo(ImageView imageView, BankChannel channel) {
        // Null and empty values both become an empty string, so the later equalsIgnoreCase calls
        // always run on a real string instead of null.
        String bankName = TextUtils.isEmpty(channel.getBankName()) ? "" : channel.getBankName();
        String bankCode = TextUtils.isEmpty(channel.getBankCode()) ? "" : channel.getBankCode();
        // Returns early when there is no view or when both code and name are empty, since neither
        // chain could match.
        if (imageView == null || (TextUtils.isEmpty(bankName) && TextUtils.isEmpty(bankCode))) return;
        // A non-empty code decides alone: the name is ignored, and a code with no match leaves the
        // image unchanged rather than falling back to the name. For example, a channel with an
        // unknown code and a name equal to BankType.ZGYH's name gets no logo.
        if(!TextUtils.isEmpty(bankCode)) {
            // Comparison ignores case, so a lower-case code from the server still matches the
            // constant.
            if (bankCode.equalsIgnoreCase(BankType.BJYH.getCode())) {
                imageView.setImageResource(R.mipmap.beijingyinhang);
            } else if (bankCode.equalsIgnoreCase(BankType.GSYH.getCode())) {
                imageView.setImageResource(R.mipmap.gongsangyinhang);
            } else if (bankCode.equalsIgnoreCase(BankType.GDYH.getCode())) {
                imageView.setImageResource(R.mipmap.guangdayinhang);
            } else if (bankCode.equalsIgnoreCase(BankType.GFYH.getCode())) {
                imageView.setImageResource(R.mipmap.guangfayinhang);
            } else if (bankCode.equalsIgnoreCase(BankType.HXYH.getCode())) {
                imageView.setImageResource(R.mipmap.huaxiayinhang);
            } else if (bankCode.equalsIgnoreCase(BankType.JSYH.getCode())) {
                imageView.setImageResource(R.mipmap.jiansheyinhang);
            } else if (bankCode.equalsIgnoreCase(BankType.JTYH.getCode())) {
                imageView.setImageResource(R.mipmap.jiaotongyinhang);
            } else if (bankCode.equalsIgnoreCase(BankType.MSYH.getCode())) {
                imageView.setImageResource(R.mipmap.minshengyinhang);
            } else if (bankCode.equalsIgnoreCase(BankType.NBYH.getCode())) {
                imageView.setImageResource(R.mipmap.ningboyinhang);
            } else if (bankCode.equalsIgnoreCase(BankType.NYYH.getCode())) {
                imageView.setImageResource(R.mipmap.nongyeyinhang);
            } else if (bankCode.equalsIgnoreCase(BankType.PAYH.getCode())) {
                imageView.setImageResource(R.mipmap.pinganyinhang);
            } else if (bankCode.equalsIgnoreCase(BankType.PFYH.getCode())) {
                imageView.setImageResource(R.mipmap.pufayinhang);
            } else if (bankCode.equalsIgnoreCase(BankType.SHYH.getCode())) {
                imageView.setImageResource(R.mipmap.shanghaiyinhang);
            } else if (bankCode.equalsIgnoreCase(BankType.XYYH.getCode())) {
                imageView.setImageResource(R.mipmap.xingyeyinhang);
            } else if (bankCode.equalsIgnoreCase(BankType.YCYH.getCode())) {
                imageView.setImageResource(R.mipmap.youchuyinhang);
            } else if (bankCode.equalsIgnoreCase(BankType.ZSYH.getCode())) {
                imageView.setImageResource(R.mipmap.zhaosangyinhang);
            } else if (bankCode.equalsIgnoreCase(BankType.ZGYH.getCode())) {
                imageView.setImageResource(R.mipmap.zhongguoyinhang);
            } else if (bankCode.equalsIgnoreCase(BankType.ZXYH.getCode())) {
                imageView.setImageResource(R.mipmap.zhongxinyinhang);
            }
        } else {
            // Only this name chain checks BankType.GR, so the personal-channel icon appears only
            // for a channel whose code is empty and whose name equals GR's name.
            if (bankName.equalsIgnoreCase(BankType.GR.getName())) {
                imageView.setImageResource(R.mipmap.ic_qrcode_channel_geren);
            } else if((bankName.equalsIgnoreCase(BankType.BJYH.getName()))){
                imageView.setImageResource(R.mipmap.beijingyinhang);
            } else if (bankName.equalsIgnoreCase(BankType.GSYH.getName())) {
                imageView.setImageResource(R.mipmap.gongsangyinhang);
            } else if (bankName.equalsIgnoreCase(BankType.GDYH.getName())) {
                imageView.setImageResource(R.mipmap.guangdayinhang);
            } else if (bankName.equalsIgnoreCase(BankType.GFYH.getName())) {
                imageView.setImageResource(R.mipmap.guangfayinhang);
            } else if (bankName.equalsIgnoreCase(BankType.HXYH.getName())) {
                imageView.setImageResource(R.mipmap.huaxiayinhang);
            } else if (bankName.equalsIgnoreCase(BankType.JSYH.getName())) {
                imageView.setImageResource(R.mipmap.jiansheyinhang);
            } else if (bankName.equalsIgnoreCase(BankType.JTYH.getName())) {
                imageView.setImageResource(R.mipmap.jiaotongyinhang);
            } else if (bankName.equalsIgnoreCase(BankType.MSYH.getName())) {
                imageView.setImageResource(R.mipmap.minshengyinhang);
            } else if (bankName.equalsIgnoreCase(BankType.NBYH.getName())) {
                imageView.setImageResource(R.mipmap.ningboyinhang);
            } else if (bankName.equalsIgnoreCase(BankType.NYYH.getName())) {
                imageView.setImageResource(R.mipmap.nongyeyinhang);
            } else if (bankName.equalsIgnoreCase(BankType.PAYH.getName())) {
                imageView.setImageResource(R.mipmap.pinganyinhang);
            } else if (bankName.equalsIgnoreCase(BankType.PFYH.getName())) {
                imageView.setImageResource(R.mipmap.pufayinhang);
            } else if (bankName.equalsIgnoreCase(BankType.SHYH.getName())) {
                imageView.setImageResource(R.mipmap.shanghaiyinhang);
            } else if (bankName.equalsIgnoreCase(BankType.XYYH.getName())) {
                imageView.setImageResource(R.mipmap.xingyeyinhang);
            } else if (bankName.equalsIgnoreCase(BankType.YCYH.getName())) {
                imageView.setImageResource(R.mipmap.youchuyinhang);
            } else if (bankName.equalsIgnoreCase(BankType.ZSYH.getName())) {
                imageView.setImageResource(R.mipmap.zhaosangyinhang);
            } else if (bankName.equalsIgnoreCase(BankType.ZGYH.getName())) {
                imageView.setImageResource(R.mipmap.zhongguoyinhang);
            } else if (bankName.equalsIgnoreCase(BankType.ZXYH.getName())) {
                imageView.setImageResource(R.mipmap.zhongxinyinhang);
            }
        }
    }
}
