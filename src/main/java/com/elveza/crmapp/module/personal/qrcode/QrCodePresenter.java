/*
 * Fetches the QR code data, keeps its URL parts and photo link, and turns the bank list into
 * selectable channels headed by a personal entry. The constructor attaches itself to the view;
 * loadQrCode then answers asynchronously, storing state and calling refreshChannelList so the view
 * can read getChannels. selectChannel and buildChannelUrl rely on that state, so they give
 * meaningful results only after a successful load.
 */
package com.elveza.crmapp.module.personal.qrcode;

import android.content.Context;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.BankChannel;
import com.elveza.crmapp.data.bean.QRCodeResp;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.PreferenceUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;

public class QrCodePresenter implements QrCodeContract.ContractPresenter {

    private Context context;
    private QrCodeContract.ContractView view;
    /**
     * Empty until a load succeeds, then replaced by a new list, so a caller holding the old
     * reference keeps the old contents.
     */
    ArrayList<BankChannel> channels = new ArrayList<>();
    String currentUrl;
    String photoUrl;

    String h5OaUrl;
    String memberId;
    String orgId;
    String source;

    private QRCodeResp qrCodeResp;

    public QrCodePresenter(QrCodeContract.ContractView view, Context context) {
        this.view = ObjectUtils.requireNonNull(view);
        this.view.setPresenter(this);
        this.context = context;
    }

    @Override
    public void loadQrCode() {

        ApiClient.getInstance().getQRCode(view.getRequestTag(), new BaseObserver(){

            @Override
            protected void onResult(Object obj) {
                handleQrCodeResp((QRCodeResp)obj);
            }

            protected void handleQrCodeResp(QRCodeResp qrCodeResponse) {
                Logger.d(qrCodeResponse);
                //保存数据
                qrCodeResp = qrCodeResponse;
                // Fields are filled before the list refresh, so a view that builds a URL in
                // response already sees the new base URL and ids.
                applyQrCodeResp(qrCodeResponse);
                channels = new ArrayList<>(Arrays.asList(qrCodeResponse.getBankList()));
                final BankChannel channel = new BankChannel(BankType.GR.getName(), BankType.GR.getCode());
                // The personal channel always sits at index 0, so bank channels from the response
                // start at position 1.
                channels.add(0, channel);
                view.refreshChannelList();
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable throwable) {
                // A failure only logs, leaving channels and URLs as they were.
                Logger.e(throwable.message);
            }
        });
    }

    @Override
    public void selectChannel(int position) {
        // The position counts the personal entry at 0 and must be in range, or get throws.
        BankChannel channel = channels.get(position);
        view.onChannelSelected(channel, position);
    }

    private void applyQrCodeResp(QRCodeResp qrCodeResponse){
        //保存数据到sp
        PreferenceUtils.getInstance().saveQrCode(qrCodeResponse);
        h5OaUrl = qrCodeResponse.getH5OAUrl();
        currentUrl = h5OaUrl;
        memberId = qrCodeResponse.getMId();
        orgId = qrCodeResponse.getOrgId();
        source = qrCodeResponse.getSource();
        photoUrl = qrCodeResponse.getPhotoUrl();
    }

    @Override
    public String buildChannelUrl(BankChannel channel) {
        // Restarting from h5OaUrl on each call keeps query strings from piling up. With base B,
        // member 7, org 3, source S and bank code C, the personal channel gives B?mid=7 and any
        // other gives B?orgid=3&source=S&ad_id=C&mid=7. The channel name must be non-null.
        currentUrl = h5OaUrl;
        if (channel.getBankName().equalsIgnoreCase(BankType.GR.getName())) {
            currentUrl = currentUrl + "?mid=" + memberId;
        } else {
            currentUrl = currentUrl + "?orgid=" + orgId + "&source=" + source + "&ad_id=" + channel.getBankCode() + "&mid=" + memberId;
        }
        return currentUrl;
    }

    @Override
    public String getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public ArrayList<BankChannel> getChannels() {
        return channels;
    }

    @Override
    public void dismissLoading() {

    }
}
