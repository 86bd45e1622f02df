/*
 * Declares the two sides of the QR code screen: the view refreshes or marks a selected channel,
 * and the presenter loads data, builds URLs and exposes its state.
 */
package com.elveza.crmapp.module.personal.qrcode;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;
import com.elveza.crmapp.data.bean.BankChannel;

import java.util.ArrayList;

public interface QrCodeContract {

    /**
     * This side extends BaseView and the presenter side BasePresenter, so setPresenter lives here
     * and dismissLoading on the presenter.
     */
    interface ContractView extends BaseView<ContractPresenter> {

        void refreshChannelList();

        void onChannelSelected(BankChannel bankChannel, int position);
    }

    interface ContractPresenter extends BasePresenter {

        void loadQrCode();

        void selectChannel(int position);

        String buildChannelUrl(BankChannel channel);

        String getPhotoUrl();

        String getCurrentUrl();

        ArrayList<BankChannel> getChannels();
    }

}
