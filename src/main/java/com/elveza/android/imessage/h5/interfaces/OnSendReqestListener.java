/*
 * Single-method hook that receives an IH5Req to send.
 */
package com.elveza.android.imessage.h5.interfaces;

import com.elveza.android.imessage.h5.net.IH5Req;

public interface OnSendReqestListener{
	void sendReq(IH5Req reqs);
}
