/*
 * Lets the user write a summary for one appointment and post it to the server. The appointment
 * arrives as a parcelable intent extra, and its customer, address and date and time fill an
 * inflated layout. The submit button sends the trimmed text with the appointment eid, tagged
 * with className. A successful post closes the screen, and an error keeps it open with the text
 * still in place.
 */
package com.elveza.crmapp.module.task.appointment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.SingleFragmentActivity;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.api.NullDataObserver;
import com.elveza.crmapp.data.bean.Appointment;
import com.elveza.crmapp.util.DateUtils;
import com.elveza.crmapp.util.ToastUtils;
import com.orhanobut.logger.Logger;

public class VisitRecordActivity extends SingleFragmentActivity {

  TextView tvName;
  TextView tvTime;
  TextView tvAddr;
  EditText etContent;
  private Button btnSubmit;
  private Appointment appointment;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Null when the extra is absent, in which case the header fields below are left empty.
    appointment = getIntent().getParcelableExtra("APPOINTMENT");
    setupTitleBar("拜访记录填写", null, null);
    LinearLayout linearLayout =
        (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_visit_record, null);
    tvName = linearLayout.findViewById(R.id.tv_name);
    tvTime = linearLayout.findViewById(R.id.tv_time);
    tvAddr = linearLayout.findViewById(R.id.tv_addr);
    etContent = linearLayout.findViewById(R.id.et_content);
    btnSubmit = linearLayout.findViewById(R.id.btn_submit);
    btnSubmit.setOnClickListener(v -> {
      String content = etContent.getText().toString().trim();
      // Whitespace-only input is empty after trim, so it only shows a prompt and no request is
      // sent.
      if (TextUtils.isEmpty(content)) {
        ToastUtils.show("请填写拜访纪要");
      } else {
        ApiClient.getInstance()
            .postVisitRecord(className, appointment.getEid(), content,
                new NullDataObserver() {
                  // The server's message is shown and the activity finishes, returning to
                  // whichever screen started it; if that is AppointmentActivity, its onResume
                  // reloads the list.
                  @Override protected void onSuccess(String msg) {
                    Logger.d(msg);
                    ToastUtils.show(msg);
                    finish();
                  }

                  // The activity stays open and the typed text is kept, so the user can submit
                  // again.
                  @Override protected void onError(ExceptionHandler.ResponseThrowable e) {
                    Logger.e(e.message);
                    ToastUtils.show(e.message);
                  }
                });
      }
    });
    addToFrame(linearLayout);
    if (appointment != null) {
      tvName.setText(appointment.getCustName());
      tvAddr.setText(String.format(getString(R.string.task_visit_addr), appointment.getAppointmentAddr()));
      // The appointment date goes through DateUtils.formatChineseDate and is joined to the time
      // with a space, and the result fills the task_visit_time format string.
      tvTime.setText(String.format(getString(R.string.task_visit_time),
          DateUtils.formatChineseDate(appointment.getAppointmentDate()) + " " + appointment
              .getAppointmentTime()));
    }
  }

  @Override protected void onBackClick() {
    finish();
  }

  @Override protected void onRightClick() {

  }
}
