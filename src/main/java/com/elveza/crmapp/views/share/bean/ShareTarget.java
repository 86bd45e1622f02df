/*
 * Pairs a ShareType with the title string and icon resource shown for it in a share menu. The
 * constructor fills both ids from a switch that covers both current types.
 */
package com.elveza.crmapp.views.share.bean;

import com.elveza.crmapp.R;

public class ShareTarget {

    public ShareType type;
    public int titleId;
    public int iconId;

    public ShareTarget(ShareType shareType) {
        this.type = shareType;
        switch (type) {
            case WX:
                init(R.string.crm_qrcode_share_wx, R.mipmap.ic_share_wx);
                break;
            case WX_CIRCLE:
                init(R.string.crm_qrcode_share_wx_circle, R.mipmap.ic_share_wx_circle);
                break;
        }
    }

    private void init(int titleId, int iconId) {
        this.titleId = titleId;
        this.iconId = iconId;
    }

}
