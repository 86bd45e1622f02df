/*
 * Shows one Sms in a frameless dialog sized to the whole display. newInstance packs the Sms into
 * the arguments bundle, and onCreate reads it back and picks the style. onCreateView inflates the
 * layout and binds the views, then onViewCreated fills in the time and content text. The close
 * icon dismisses the dialog, and onDestroyView releases the bindings.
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
import com.elveza.crmapp.data.bean.Sms;
import com.elveza.crmapp.util.DateUtils;

public class SMSFragment extends DialogFragment {
  /**
   * Bundle key shared by newInstance and onCreate. Passing the Sms through the arguments lets it
   * come back when the system recreates the fragment.
   */
  private static String extraSmsKey = "extra_sms";

  private Sms sms;
  private View rootView;
  private Unbinder unbinder;
  @BindView(R.id.iv_close)
  ImageView mIvClose;
  @BindView(R.id.tv_sms_time)
  TextView mTvSmsTime;
  @BindView(R.id.tv_sms_content)
  TextView mTvSmsContent;

  public static SMSFragment newInstance(Sms sms) {

    Bundle args = new Bundle();
    args.putParcelable(extraSmsKey, sms);
    SMSFragment fragment = new SMSFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if(getArguments() != null) {
      sms = getArguments().getParcelable(extraSmsKey);
    }

    // The style is set here because the dialog is created in a later lifecycle step and picks up
    // the style at that point.
    setStyle(STYLE_NO_FRAME,R.style.ActionSheetDialogStyle);
  }

  @Nullable
  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_sms, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after ButterKnife.bind in onCreateView, so the TextViews are already assigned when the
    // data is filled in.
    bindSmsData(sms);
  }

  private void bindSmsData(Sms sms) {
    mTvSmsTime.setText(DateUtils.toChineseDateTime(sms.getEITime()));
    mTvSmsContent.setText(sms.getSendContent());
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound view fields so the fragment does not hold on to the destroyed view
    // hierarchy. A second unbind on the same Unbinder would throw.
    unbinder.unbind();
  }

  @OnClick(R.id.iv_close)
  public void onClose() {
    dismiss();
  }

  //全屏
  @Override
  public void onStart() {
    super.onStart();
    // The dialog's window exists once the dialog has started, so its size is set here, to the
    // display's width and height in pixels.
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
  }

}
