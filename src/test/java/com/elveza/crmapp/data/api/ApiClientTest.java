/*
 * Tests how ApiClient reports results to its observers against the CRM server started by StandIns.
 * A NullDataObserver gets onSuccess with the server's message when an answer has no data. It gets
 * onError with the server's status code and message when the request fails. recorder() clears the
 * shared outcome so each call is awaited on its own. A BaseObserver call made while signed out,
 * with no token stored, ends in onFailed.
 */
package com.elveza.crmapp.data.api;

import static com.elveza.crmapp.AppDriver.until;
import static org.junit.Assert.assertEquals;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.data.bean.RankInfo;
import com.elveza.crmapp.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** What a NullDataObserver was told: "ok:<message>" or "error:<code>:<message>". */
    private static String outcome;

    private static NullDataObserver recorder() {
        // Cleared before each call; otherwise until() would return at once on the previous call's
        // outcome.
        outcome = null;
        return new NullDataObserver() {
            @Override
            protected void onSuccess(String message) {
                outcome = "ok:" + message;
            }

            @Override
            protected void onError(ExceptionHandler.ResponseThrowable e) {
                outcome = "error:" + e.code + ":" + e.message;
            }
        };
    }

    @Test
    public void anAnswerWithoutDataCountsAsSuccessAndAFailedStatusAsItsError() throws Exception {
        AppDriver.signIn("zhangsan", "123456");

        ApiClient.getInstance().subDeviceInfo("d-1", "1.0", "E10001", "phone", recorder());
        until(() -> outcome != null);
        assertEquals("ok:成功", outcome);

        // An empty device id makes the server answer with status 1 and its message, which reach
        // onError as code and message.
        ApiClient.getInstance().subDeviceInfo("", "1.0", "E10001", "phone", recorder());
        until(() -> outcome != null);
        assertEquals("error:1:设备号不能为空", outcome);
    }

    @Test
    public void withoutATokenTheStaffApiRefusesTheCall() throws Exception {
        AppDriver.startSignIn();   // signed out: no token stored
        String[] failure = new String[1];

        ApiClient.getInstance().getRankInfo("test", new BaseObserver<RankInfo>() {
            @Override
            protected void onResult(RankInfo info) {
                failure[0] = "answered";
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                failure[0] = e.code + " " + e.message;
            }
        });

        // The refused call surfaces as ExceptionHandler.ERROR.HTTP_ERROR, with the HTTP status
        // code and reason as the message.
        until(() -> failure[0] != null);
        assertEquals("", PreferenceUtils.getInstance().getAccessToken());
        assertEquals(ExceptionHandler.ERROR.HTTP_ERROR + " 401 Unauthorized", failure[0]);
    }
}
