/*
 * Shows the user's business card filled from values stored in PreferenceUtils, with a bottom-sheet
 * menu, opened by the title bar's right button, to save or share it. Both actions snapshot
 * cardLayout through its drawing cache into cardBitmap. Saving first needs WRITE_EXTERNAL_STORAGE:
 * without it, it requests the permission with code 181 and onRequestPermissionsResult saves again
 * once granted. With it, it writes the snapshot under DCIM/Camera, inserts the image into
 * MediaStore and broadcasts a media scan. Sharing hands the snapshot to a new ShareDialog through a ShareCallback.
 */
package com.elveza.crmapp.module.personal.card;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elveza.crmapp.R;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.base.SingleFragmentActivity;
import com.elveza.crmapp.views.share.ShareCallback;
import com.elveza.crmapp.views.share.ShareHelper;
import com.elveza.crmapp.views.share.bean.BaseParamShare;
import com.elveza.crmapp.views.share.bean.ParamShareImage;
import com.elveza.crmapp.views.share.bean.ShareChannel;
import com.elveza.crmapp.views.share.bean.ShareImageBean;
import com.elveza.crmapp.views.share.dialog.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PersonalCardActivity extends SingleFragmentActivity {

    /**
     * Filled once in initCardView from stored preferences; later changes to those values are not
     * reflected until the activity is recreated.
     */
    TextView nameView, postView,
            mobileView, branchView, addressView, certNumView;

    RelativeLayout cardLayout;

    private Dialog shareDialog;

    /**
     * Set by saveCard; the MediaStore entry takes it as its title.
     */
    private String imagePath;

    /**
     * Overwritten by every save or share.
     */
    private Bitmap cardBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initMoreDialog must run here because onRightClick calls shareDialog.show() and would hit
        // a null field otherwise.
        setupTitleBarWithIcon("我的名片", null);
        initCardView();
        initMoreDialog();
    }

    private void initCardView() {
        // Inflated without a parent and attached through addToFrame, so cardLayout is the view
        // later captured as the card image.
        View cardView = LayoutInflater.from(this).inflate(R.layout.activity_personal_card, null);
        cardLayout = cardView.findViewById(R.id.rl_card);
        nameView = cardView.findViewById(R.id.tv_name);
        postView = cardView.findViewById(R.id.tv_post);
        mobileView = cardView.findViewById(R.id.tv_mobile);
        branchView = cardView.findViewById(R.id.tv_branch);
        addressView = cardView.findViewById(R.id.tv_addr);
        certNumView = cardView.findViewById(R.id.tv_cert_num);
        addToFrame(cardView);

        nameView.setText(PreferenceUtils.getInstance().getRealName());
        addressView.setText(PreferenceUtils.getInstance().getBranchAddr());
        branchView.setText(PreferenceUtils.getInstance().getBranchName());
        certNumView.setText(PreferenceUtils.getInstance().getCertificateNo());
        postView.setText(PreferenceUtils.getInstance().getPost());
        mobileView.setText(PreferenceUtils.getInstance().getMobile());

    }

    @Override
    protected void onBackClick() {
        finish();
    }

    @Override
    protected void onRightClick() {
        shareDialog.show();
    }

    /**
     * 初始化更多操作Dialog
     */
    private void initMoreDialog() {
        // A single dialog is built once and shown again on every right-button tap.
        shareDialog = new Dialog(PersonalCardActivity.this, R.style.ActionSheetDialogStyle);

        View rootView = LayoutInflater.from(PersonalCardActivity.this).inflate(R.layout.popup_window_card_more, null);
        TextView tvCardSave = rootView.findViewById(R.id.tv_card_save);
        TextView tvCardShare = rootView.findViewById(R.id.tv_card_share);
        TextView tvCancelOperation = rootView.findViewById(R.id.tv_operation_cancel);

        // Every branch falls through to the final dismiss, so the sheet always closes; sharing
        // dismisses it first so that the ShareDialog opens with the sheet already gone.
        View.OnClickListener clickListener = view -> {
            switch (view.getId()) {
                case R.id.tv_card_save:
                    saveCard();
                    break;
                case R.id.tv_card_share:
                    shareDialog.dismiss();
                    shareCard();
                    break;
                case R.id.tv_operation_cancel:
                    shareDialog.dismiss();
                    break;
            }
            shareDialog.dismiss();
        };

        tvCardSave.setOnClickListener(clickListener);
        tvCardShare.setOnClickListener(clickListener);
        tvCancelOperation.setOnClickListener(clickListener);
        tvCancelOperation.setOnClickListener(clickListener);

        shareDialog.setContentView(rootView);
        // Anchors the sheet to the bottom edge at full width and content height.
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    /**
     * 保存名片图片
     */
    private void saveCard() {
        //做一个判断，查看是否已经获得该权限，如果已经获得该权限，可执行下一步操作，如果没有，则需要申请授权
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //申请WRITE_EXTERNAL_STORAGE权限,第二个参数是一个字符串数组，里面是你需要申请的权限 可以设置多个权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    181);
            return;
        }
        // 1.设置缓存
        cardLayout.setDrawingCacheEnabled(true);
        cardLayout.buildDrawingCache();
        // 2.获取 Bitmap
        Rect frame = new Rect();
        cardLayout.getWindowVisibleDisplayFrame(frame);
        int statusHeight = frame.top;
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        cardBitmap = Bitmap.createBitmap(cardLayout.getDrawingCache());
        // 3.清除缓存
        cardLayout.destroyDrawingCache();
        cardLayout.setDrawingCacheEnabled(false);

        FileOutputStream out = null;
        // The same fixed file name is used every time, so each save replaces the previous card
        // image at that path.
        String savePath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        imageFile = new File(savePath, "PersonalCard.jpg");
        imageFile.getParentFile().mkdirs();
        // If creating the file fails, the error is only printed, and the FileOutputStream below
        // gets the next chance to fail.
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 文件保存命名规则
        imagePath = "";

        // The bitmap is written at quality 100; the stream is closed in finally even when
        // compressing or flushing throws, and write errors are printed, reported to the user and end the save.
        try {
            imagePath = imageFile.toString();
            out = new FileOutputStream(imagePath);
            cardBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show("保存失败");
            return;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Inserts the snapshot into the gallery with imagePath as its title, then broadcasts a
        // scan of imageFile so the file at that path is indexed too.
        MediaStore.Images.Media.insertImage(this.getContentResolver(), cardBitmap, imagePath, null);
        //发送广播，通知图库更新
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(imageFile);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
        ToastUtils.show("保存成功");
    }
    //申请权限的回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Code 181 matches the request made in saveCard; an empty grantResults, which Android
        // reports when the prompt is interrupted, is treated as a denial.
        switch (requestCode) {
            case 181:
                //如果允许
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveCard();
                } else {
                    //已拒绝
                    ToastUtils.show("保存失败,请设置权限");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set in saveCard and read there to build the scan URI.
     */
    private File imageFile;

    /**
     * Takes a new snapshot on each share, exactly as saveCard does, and replaces cardBitmap.
     */
    void shareCard(){
        // 1.设置缓存
        cardLayout.setDrawingCacheEnabled(true);
        cardLayout.buildDrawingCache();
        // 2.获取 Bitmap
        Rect frame = new Rect();
        cardLayout.getWindowVisibleDisplayFrame(frame);
        int statusHeight = frame.top;
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        cardBitmap = Bitmap.createBitmap(cardLayout.getDrawingCache());
        // 3.清除缓存
        cardLayout.destroyDrawingCache();
        cardLayout.setDrawingCacheEnabled(false);

        // prepareParams builds the same image share, titled with the card label and carrying
        // cardBitmap, whatever channel is chosen; error, complete and cancel each show only a
        // toast.
        ShareCallback callback = new ShareCallback(){

            @Override
            public BaseParamShare prepareParams(ShareHelper shareHelper, ShareChannel channel) {
                Log.d("getShareContent", "");
                BaseParamShare shareParam = new ParamShareImage("我的名片", "", "");
                ((ParamShareImage) shareParam).setImage(new ShareImageBean(cardBitmap));
                return shareParam;
            }

            @Override
            public void onError(ShareHelper shareHelper, ShareChannel channel) {
                Toast.makeText(PersonalCardActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(ShareHelper shareHelper, ShareChannel channel) {
                Toast.makeText(PersonalCardActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(ShareHelper shareHelper, ShareChannel channel) {
                Toast.makeText(PersonalCardActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
            }
        };

        ShareDialog.ShareDismissListener dismissListener = ()
                -> Log.d("OnShareDismissListener", "");

        // This local ShareDialog hides the shareDialog field; a new one is built for each share,
        // and the bottom sheet is left untouched.
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.init(PersonalCardActivity.this, callback, dismissListener).show();
    }


}
