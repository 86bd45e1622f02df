/*
 * Displays one ProcessDetail. newInstance stores the detail as a Parcelable under PROCESS_INFO,
 * initData reads it back, and bindDetail copies its fields into the labelled TextViews.
 */
package com.elveza.crmapp.module.customer.process;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.data.bean.ProcessDetail;

public class ProcessDetailFragment extends BaseFragment {

  @BindView(R.id.tv_process_username) TextView tvProcessUsername;
  @BindView(R.id.tv_process_account) TextView tvProcessAccount;
  @BindView(R.id.tv_process_step) TextView tvProcessStep;
  @BindView(R.id.tv_process_video_reject_reason) TextView tvProcessVideoRejectReason;
  @BindView(R.id.tv_process_video_remark) TextView tvProcessVideoRemark;
  @BindView(R.id.tv_process_photo_reject_reason) TextView tvProcessPhotoRejectReason;
  @BindView(R.id.tv_process_photo_remark) TextView tvProcessPhotoRemark;
  @BindView(R.id.tv_process_f7) TextView tvProcessF7;
  @BindView(R.id.tv_process_f9) TextView tvProcessF9;
  @BindView(R.id.tv_process_f10) TextView tvProcessF10;

  private ProcessDetail detail;

  /**
   * The detail travels in the arguments Bundle rather than a field, so it is read back through
   * getArguments in initData.
   */
  public static ProcessDetailFragment newInstance(ProcessDetail detail) {
    ProcessDetailFragment fragment = new ProcessDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("PROCESS_INFO", detail);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_process_detail;
  }

  @Override protected void initData(Bundle savedInstanceState) {
    detail = getArguments().getParcelable("PROCESS_INFO");

    bindDetail();
  }

  private void bindDetail() {

    // With no detail, every view keeps whatever text the layout gives it.
    if (detail != null) {

      tvProcessUsername.setText(detail.getCustName());
      tvProcessAccount.setText(detail.getCuacctId());

      tvProcessVideoRejectReason.setText(detail.getVideoRejectReason());
      tvProcessVideoRemark.setText(detail.getVideoRejectReasonNote());

      tvProcessPhotoRejectReason.setText(detail.getPhotoRejectReason());
      tvProcessPhotoRemark.setText(detail.getPhotoRejectReasonNote());

      // Each of F7, F9 and F10 shows one fixed label when its value is exactly 1 and the other
      // label for any other value, so 0 and 2 both show the second label.
      tvProcessF7.setText(detail.getF7() == 1 ? "\u6210\u529f" : "\u5931\u8d25");
      tvProcessF9.setText(detail.getF9() == 1 ? "\u6210\u529f" : "\u5931\u8d25");
      tvProcessF10.setText(detail.getF10() == 1 ? "\u6210\u529f" : "\u5931\u8d25");

      tvProcessStep.setText(detail.getCurrentStep() == null ? "" : detail.getCurrentStep());
    }
  }
}
