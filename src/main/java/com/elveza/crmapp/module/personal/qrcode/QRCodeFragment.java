/*
 * Shows the advisor's QR code for one bank channel at a time and lets the user switch channel or
 * share the link. initData asks the presenter to load. refreshChannelList then shows the first
 * channel and builds the picker adapter. Picking a row goes to presenter.selectChannel, and
 * onChannelSelected moves the marker, closes the picker and redraws. Each channel shown gets a URL
 * from the presenter, drawn by QrCodeUtils.createQrCode with the advisor photo, or the launcher
 * icon, as its bitmap. Sharing sends the presenter's current URL and photo, with the advisor name
 * taken from the arguments.
 */
package com.elveza.crmapp.module.personal.qrcode;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.base.ItemClickListener;
import com.elveza.crmapp.data.bean.BankChannel;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.QrCodeUtils;
import com.elveza.crmapp.views.share.ShareCallback;
import com.elveza.crmapp.views.share.ShareHelper;
import com.elveza.crmapp.views.share.bean.BaseParamShare;
import com.elveza.crmapp.views.share.bean.ParamShareWebPage;
import com.elveza.crmapp.views.share.bean.ShareChannel;
import com.elveza.crmapp.views.share.bean.ShareImageBean;
import com.elveza.crmapp.views.share.dialog.ShareDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class QRCodeFragment extends BaseFragment implements QrCodeContract.ContractView {

    @BindView(R.id.fragment_qrcode_qrcode_iv)
    ImageView ivQRcode;
    @BindView(R.id.fragment_qrcode_logo_iv)
    ImageView ivLogo;
    @BindView(R.id.fragment_qrcode_channel_tv)
    TextView tvChannel;
    @BindView(R.id.fragment_qrcode_channel_iv)
    ImageView ivChannel;

    private QrCodeContract.ContractPresenter presenter;

    /**
     * The dialog is built lazily on the first channel click and reused after that.
     */
    private Dialog channelDialog;

    /**
     * This stays null until the dialog is first built. refreshChannelList checks it, so an adapter
     * made after the dialog still reaches the list.
     */
    private RecyclerView channelRecyclerView;

    /**
     * This stays null until refreshChannelList runs. A dialog built before then holds a null
     * adapter until refreshChannelList attaches one.
     */
    private QRCodeChannelRecylerAdapter channelAdapter;

    /**
     * Kept in a field because Picasso holds a Target only weakly. A local Target could be
     * collected before the photo loads, and the QR code would then never be drawn.
     */
    private Target photoTarget;

    /**
     * Defaults to empty. readArguments passes the current value as the default, so a missing NAME
     * argument keeps the empty name.
     */
    private String advisorName = "";

    public static QRCodeFragment newInstance() {
        return new QRCodeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qrcode;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loading starts here, so setPresenter must already have run. QRCodeActivity builds the
        // presenter right after adding the fragment, before the fragment's view is created.
        presenter.loadQrCode();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // getArguments is used without a null check. QRCodeActivity attaches the NAME bundle to
        // every fragment it creates.
        advisorName = getArguments().getString("NAME", advisorName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle2(getString(R.string.personal_qr));
    }

    @OnClick({R.id.fragment_qrcode_channel_ll, R.id.fragment_qrcode_share_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_qrcode_channel_ll:
                showChannelDialog();
                break;
            case R.id.fragment_qrcode_share_btn:
                showShareDialog();
                break;
        }
    }


    @Override
    public void setPresenter(QrCodeContract.ContractPresenter presenter) {
        this.presenter = ObjectUtils.requireNonNull(presenter);
    }

    @Override
    public String getRequestTag() {
        return className;
    }

    /**
     * Shows the first channel at once and builds a fresh picker adapter from the presenter's
     * channel list. The list must hold at least one entry, because the first is read without a
     * check. A new adapter starts with row 0 marked, which matches the channel shown.
     */
    @Override
    public void refreshChannelList() {
        // 显示第一个银行地址

        showChannel(presenter.getChannels().get(0));

        //渲染渠道选择列表
        channelAdapter = new QRCodeChannelRecylerAdapter(getActivity(), presenter.getChannels());
        // The picker list exists only once the dialog has been opened. If it has not,
        // showChannelDialog attaches this adapter when it builds the list.
        if (channelRecyclerView != null) {
            channelRecyclerView.setAdapter(channelAdapter);
        }

        channelAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The presenter decides the selection. The marker, dialog and QR image change only
                // in onChannelSelected.
                presenter.selectChannel(position);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Updates the name, logo and QR image for one channel, and a null channel leaves the screen
     * unchanged. With a photo URL, the QR code waits for Picasso to load the photo and falls back
     * to the launcher icon if loading fails. Without a photo URL, the launcher icon is used at
     * once.
     */
    private void showChannel(BankChannel channel) {
        if (channel != null) {
            tvChannel.setText(channel.getBankName());
            BankLogoHelper.setBankLogo(ivChannel, channel);
            // final, so the Target callbacks draw the URL computed for this channel.
            final String channelUrl = presenter.buildChannelUrl(channel);
            if (!TextUtils.isEmpty(presenter.getPhotoUrl())) {
                photoTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        Bitmap qrCodeBitmap = QrCodeUtils
                                .createQrCode(channelUrl, 500, bitmap);
                        ivQRcode.setImageBitmap(qrCodeBitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {
                        Bitmap qrCodeBitmap = QrCodeUtils
                                .createQrCode(channelUrl, 500, BitmapFactory
                                        .decodeResource(getResources(), R.mipmap.ic_launcher));
                        ivQRcode.setImageBitmap(qrCodeBitmap);
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {
                    }
                };
                Picasso.with(getActivity()).load(presenter.getPhotoUrl()).into(photoTarget);
            } else {
                Bitmap qrCodeBitmap = QrCodeUtils
                        .createQrCode(channelUrl, 500,
                                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                ivQRcode.setImageBitmap(qrCodeBitmap);
            }

        }
    }

    @Override
    public void onChannelSelected(BankChannel channel, int position) {
        // setSelectedPosition does not redraw, so the notify call is what moves the marker to the
        // picked row.
        channelAdapter.setSelectedPosition(position);
        channelAdapter.notifyDataSetChanged();

        // The dialog is assumed to exist, which holds when the selection came from a row inside
        // it.
        channelDialog.dismiss();

        showChannel(channel);
    }


    /**
     * 显示渠道列表Dialog
     */
    void showChannelDialog() {

        // Built once and reused, so later opens show the same list and adapter, with its selection
        // marker intact.
        if (channelDialog == null) {
            this.channelDialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View sheetView = inflater.inflate(R.layout.layout_qrcode_channel, null);

            //渠道列表
            this.channelRecyclerView = (RecyclerView) sheetView
                    .findViewById(R.id.layout_qrcode_channel_recylerview_rv);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            channelRecyclerView.setLayoutManager(linearLayoutManager);

            // channelAdapter is still null if no channel list has arrived yet. refreshChannelList
            // attaches the adapter later in that case.
            channelRecyclerView.setAdapter(channelAdapter);

            LinearLayout layout = (LinearLayout) sheetView
                    .findViewById(R.id.layout_qrcode_channel_cancel);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.layout_qrcode_channel_cancel: {
                            Log.d("showDialog", "layout_qrcode_channel_cancel");
                            channelDialog.dismiss();
                        }
                        break;
                        default:
                            break;

                    }
                }
            });
            channelDialog.setContentView(sheetView);

            //获取Dialog所在的窗体
            Window dialogWindow = channelDialog.getWindow();
            //设置Dialog从窗体底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            //获得窗体的属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full width and content height, together with bottom gravity, make the dialog appear
            // as a sheet along the bottom edge of the screen.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //设置窗体属性
            dialogWindow.setAttributes(lp);
        }
        channelDialog.show();
    }

    /**
     * The callback reads presenter.getCurrentUrl, the photo URL and advisorName when prepareParams
     * is called, not when this dialog is built. A web page with a fixed title and a description
     * containing the advisor name is shared. Cancel, completion and error are each reported with a
     * short toast.
     */
    void showShareDialog() {
        ShareCallback callback = new ShareCallback() {

            @Override
            public BaseParamShare prepareParams(ShareHelper shareHelper,
                    ShareChannel channel) {
                Log.d("getShareContent", "");

                ParamShareWebPage param = new ParamShareWebPage(
                        "示例券商，1分钟开立低佣股票账户！",
                        "理财顾问" + advisorName + "诚邀您开户，即享万2.5低佣股票账户，还送1年level2极速版行情",
                        presenter.getCurrentUrl());
                param.setImage(new ShareImageBean( presenter.getPhotoUrl()));
                return param;
            }

            @Override
            public void onCancel(ShareHelper shareHelper, ShareChannel channel) {
                Toast.makeText(getActivity(), "分享取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(ShareHelper shareHelper, ShareChannel channel) {
                Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(ShareHelper shareHelper, ShareChannel channel) {
                Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();

            }
        };

        ShareDialog.ShareDismissListener shareDismissListener = new ShareDialog.ShareDismissListener() {
            @Override
            public void onDismissed() {
                Log.d("OnShareDismissListener", "");
            }
        };

        // No reference to the share dialog is kept, and its dismiss listener only logs.
        new ShareDialog().init(getActivity(), callback, shareDismissListener).show();
    }


}
