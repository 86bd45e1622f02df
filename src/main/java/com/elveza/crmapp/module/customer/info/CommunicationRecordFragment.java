/*
 * A dialog that fetches one communication record by the id given to newInstance and shows its
 * time, result and content. onCreate reads the id, onViewCreated sends the request once the views
 * are bound, and the response fills the bound text views. onDestroyView removes the requests
 * registered under className before unbinding the views. onStart stretches the dialog window to
 * the display's full width and height.
 */
package com.elveza.crmapp.module.customer.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elveza.crmapp.R;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.CommunicationRecordReq;
import com.elveza.crmapp.util.DateUtils;
import com.elveza.crmapp.util.ToastUtils;

/**
 * 通信记录弹框
 */
public class CommunicationRecordFragment extends DialogFragment {

    /**
     * The same className tags the record request and is the key passed to removeDisposables, so
     * the two always match.
     */
    public final String className = getClass().getName();

    /**
     * The argument key under which newInstance stores the record id and onCreate reads it back.
     */
    private static String extraCommRecord = "extra_comm_record";
    private String commEid;
    private Unbinder unbinder;
    private View rootView;

    @BindView(R.id.tv_comm_time)
    TextView mTvCommTime;
    @BindView(R.id.tv_comm_result)
    TextView mTvCommResult;
    @BindView(R.id.tv_comm_content)
    TextView mTvCommContent;
    @BindView(R.id.iv_close)
    ImageView mIvClose;


    public static CommunicationRecordFragment newInstance(String commRecord) {
        CommunicationRecordFragment f = new CommunicationRecordFragment();
        Bundle args = new Bundle();
        args.putString(extraCommRecord, commRecord);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments commEid stays null, and the request is still sent with that null id.
        if (getArguments() != null) {
            commEid = getArguments().getString(extraCommRecord);
        }
        // A frameless dialog style, with ActionSheetDialogStyle as the theme.
        setStyle(STYLE_NO_FRAME, R.style.ActionSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_communication_record, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadCommRecord(commEid);
    }

    private void loadCommRecord(String recordEid) {
        ApiClient.getInstance().getCommRecordByEid(className, recordEid, new BaseObserver<CommunicationRecordReq>() {
            @Override
            protected void onResult(CommunicationRecordReq response) {
                bindRecord(response);
            }

            protected void bindRecord(CommunicationRecordReq record) {
                // Only the result codes "0", "1" and "2" map to fixed labels; any other code
                // leaves resultStr null.
                String resultStr = null;
                switch (record.getCommResult()) {
                    case "0":
                        resultStr = "已联系";
                        break;

                    case "1":
                        resultStr = "未接通";
                        break;

                    case "2":
                        resultStr = "无意向";
                        break;
                }

                mTvCommTime.setText(DateUtils.toChineseDateTime(record.getCommTime()));
                // Each resource string is a format pattern into which the result label or the
                // content text is inserted.
                mTvCommResult.setText(String.format(getString(R.string.cus_info_comm_record_result), resultStr));
                mTvCommContent.setText(String.format(getString(R.string.cus_info_comm_record_content), record.getCommContent()));
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                // A failed request only shows the error message as a toast; the dialog stays open
                // with its fields unfilled.
                ToastUtils.show(e.message);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // bindRecord writes to the bound TextViews, so the tagged requests are removed here,
        // before unbind clears those fields.
        super.onDestroyView();
        ApiClient.removeDisposables(className);
        unbinder.unbind();
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The activity's default display supplies the width and height used as the window size
        // below.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Sized in onStart because the dialog and its window exist by then; this makes the
        // frameless dialog cover the full display.
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }
}
