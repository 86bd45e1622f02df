/*
 * Lets the caller supply share content for a chosen channel through prepareParams, where a null
 * return makes share do nothing, and reports whether the share failed, finished or was cancelled.
 */
package com.elveza.crmapp.views.share;

import com.elveza.crmapp.views.share.bean.BaseParamShare;
import com.elveza.crmapp.views.share.bean.ShareChannel;

public interface ShareCallback {
    void onError(ShareHelper shareHelper, ShareChannel channel);

    void onComplete(ShareHelper shareHelper, ShareChannel channel);

    void onCancel(ShareHelper shareHelper, ShareChannel channel);

    BaseParamShare prepareParams(ShareHelper shareHelper, ShareChannel channel);
}
