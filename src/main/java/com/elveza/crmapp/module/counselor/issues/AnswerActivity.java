/*
 * Shows one claimed question and lets the counselor send an answer through the IM client, within a
 * three-minute countdown. onCreate reads the issue from the intent and builds the view, then
 * bindIssue fills it and starts the timer. Every exit calls releaseQuestion2: a successful answer
 * passes true and posts a MarkerEvent before finishing, while back or timeout passes false. The
 * issue field is shared by the submit handler and the release call, and both take the askId from
 * its first message.
 */
package com.elveza.crmapp.module.counselor.issues;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elveza.android.imessage.ImApi;
import com.elveza.crmapp.R;
import com.elveza.crmapp.image.ImageUtils;
import com.elveza.crmapp.module.common.CommonDialog;
import com.elveza.crmapp.module.im.IMClient;
import com.elveza.crmapp.util.AppLog;
import com.elveza.crmapp.util.DateUtils;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.base.SingleFragmentActivity;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.IssueStateEntityBean;
import com.elveza.crmapp.data.bean.IssuesListForDataEntity;
import com.elveza.crmapp.rxbus.MarkerEvent;
import com.elveza.crmapp.rxbus.RxBus;

public class AnswerActivity extends SingleFragmentActivity {

  private TextView nameView;
  private ImageView avatarView;
  private TextView timerView;
  private TextView contentView;
  private EditText answerInput;
  private Button submitButton;
  /**
   * Created only by startCountDown, which runs only when the intent carried an issue. It is
   * cancelled in onDestroy.
   */
  private CountDownTimer timer;
  /**
   * Read from the "extra_ask" extra. Every use takes getMessages().get(0) as the message that
   * holds the askId and the ask content.
   */
  private IssuesListForDataEntity issue;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    issue = getIntent().getParcelableExtra("extra_ask");
    setupTitleBar("问题详情", null, null);
    // Inflated without a parent, filled in below, and attached by addToFrame near the end of
    // onCreate.
    ScrollView root = (ScrollView) LayoutInflater.from(this).inflate(R.layout.activity_answer, null);
    this.nameView = root.findViewById(R.id.tv_name);
    this.avatarView = root.findViewById(R.id.iv_avatar);
    this.timerView = root.findViewById(R.id.tv_timer);
    this.contentView = root.findViewById(R.id.tv_content);
    this.answerInput = root.findViewById(R.id.et_content);
    this.submitButton = root.findViewById(R.id.btn_submit);
    this.submitButton.setOnClickListener(v -> {
      String answer = answerInput.getText().toString().trim();
      // A blank or whitespace-only answer is trimmed to empty, so it shows a toast and never
      // reaches the IM client.
      if (TextUtils.isEmpty(answer)) {
        ToastUtils.show("请填写答案");
        return;
      }
      // The arguments are passport id, the issue's getTo(), the askId and the trimmed answer. The
      // outcome arrives later through the callback, and the boolean return is checked separately
      // below.
      boolean result = IMClient.getInstance().answerQuestion(PreferenceUtils.getInstance().getPassportId(), issue.getTo(),
              issue.getMessages().get(0).getAskId(), answer, new ImApi.AnswerCallBack() {
                @Override
                public void onSuccess(String user, String custName, String askId, String centerId, String messageId) {
                  // Toasts and finish are posted with runOnUiThread, so they run on the main
                  // thread whatever thread delivers the callback.
                  runOnUiThread(() -> {
                    ToastUtils.show("提交成功");
                    // Release happens before the MarkerEvent, and the event makes
                    // FirstAnsweFragment refresh its list. finish() does not wait for the release
                    // request to complete.
                    releaseQuestion2(true);
                    RxBus.getInstance().post(new MarkerEvent());
                    finish();
                  });
                }

                @Override
                public void onFailed(String user, String fromOrService, String askId, String content, String centerId) {
                  runOnUiThread(() -> {
                    // On failure the screen stays open and the countdown keeps running, so the
                    // user can submit again.
                    ToastUtils.show("提交失败");
                  });
                }
              });
      // A false return shows the same failure toast as onFailed, without waiting for any callback.
      if (!result) {
        ToastUtils.show("提交失败");
      }
    });
    addToFrame(root);
    bindIssue(issue);
  }

  private void bindIssue(IssuesListForDataEntity issue) {
    if (issue != null) {
      this.nameView.setText(issue.getAskerName());
      this.contentView.setText(issue.getMessages().get(0).getAskContent());
      // The avatar URL is the ask_avatar_path format string filled with issue.getTo().
      ImageUtils.loadImage(this, onServer(String.format(getString(R.string.ask_avatar_path), issue.getTo())), this.avatarView);
      startCountDown();
    }
  }

  /** The system property crm.server points the image host to another server (path kept). */
  private static String onServer(String url) {
    String server = System.getProperty("crm.server");
    return server == null ? url : server + Uri.parse(url).getPath().substring(1);
  }

  private void startCountDown() {
    // 180 * 1000 = 180000 ms, which is three minutes, ticking every 1000 ms. Each tick shows the
    // remaining milliseconds, so the first tick shows about 180000 and later ticks count down by
    // roughly 1000.
    this.timer = new CountDownTimer(180 * 1000, 1 * 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        timerView.setText(DateUtils.formatDuration(millisUntilFinished));
      }

      @Override
      public void onFinish() {
        // The last onTick is not guaranteed to report zero, so onFinish writes zero itself.
        timerView.setText(DateUtils.formatDuration(0));
        // Confirming the dialog goes through onBackClick, so a timeout releases the question with
        // false and closes the screen.
        CommonDialog.showConfirmDialogNoGuard(AnswerActivity.this, "回答超时，请退出重新抢答", view -> onBackClick());
      }
    };
    this.timer.start();
  }

  @Override
  protected void onBackClick() {
    // The claim is released with isSuccess false before the activity closes.
    releaseQuestion2(false);
    finish();
  }

  /**
   * The release call is fire-and-forget: its result and its error are only logged, and callers
   * finish the activity right after calling it.
   */
  private void releaseQuestion2(boolean isSuccess) {
    ApiClient.getInstance().releaseQuestion(PreferenceUtils.getInstance().getPassportId(),
            issue.getMessages().get(0).getAskId(), isSuccess, new BaseObserver() {
      @Override
      protected void onResult(Object result) {
        handleResponse((IssueStateEntityBean) result);
      }

      protected void handleResponse(IssueStateEntityBean result) {
        AppLog.logObject(result);
      }

      @Override
      protected void onFailed(ExceptionHandler.ResponseThrowable e) {
        AppLog.logError(e.message);
      }
    });
  }

  @Override
  protected void onRightClick() {
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling stops onFinish from opening a dialog on a destroyed activity.
    this.timer.cancel();
    this.timer = null;
  }

}
