/*
 * Stand-in for the VoIP SDK's native engine (its libraries are not on these machines): a
 * Robolectric shadow of an outgoing call. A started call reports started, then the remote party
 * alerting after 1 s and answering after 3 s; a call to a number listed in
 * /engine/busy-numbers.txt fails with BUSY (SIP 486) instead. End reports the call ended
 * locally, mute reports the new mute status. The events arrive on the main thread, as the engine
 * delivers them. The other natives of the call keep Robolectric's defaults.
 */
package engine.clientservices;

import android.os.Handler;
import android.os.Looper;

import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallError;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

@Implements(className = "com.jaltatia.clientservices.call.CallImpl", isInAndroidSdk = false)
public class ShadowCallImpl {

    static final long ALERTING_AFTER_MS = 1000;
    static final long ANSWERED_AFTER_MS = 3000;

    private static Set<String> sBusyNumbers;

    @RealObject
    private Object mCall;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private int mCallId;
    private String mRemoteAddress;
    private boolean mMuted;
    private long mEstablishedTime;

    void setCallId(int callId) {
        mCallId = callId;
    }

    @Implementation
    protected int nativeGetCallId() {
        return mCallId;
    }

    @Implementation
    protected void nativeSetRemoteAddress(String remoteAddress) {
        mRemoteAddress = remoteAddress;
    }

    @Implementation
    protected String nativeGetRemoteAddress() {
        return mRemoteAddress;
    }

    @Implementation
    protected void nativeStart() {
        mMain.post(() -> callback("onCallStarted"));
        if (busyNumbers().contains(mRemoteAddress)) {
            mMain.postDelayed(() -> ReflectionHelpers.callInstanceMethod(mCall, "onCallFailed",
                    ClassParameter.from(CallError.class, CallError.BUSY),
                    ClassParameter.from(int.class, 486),
                    ClassParameter.from(String.class, "Busy Here")), ALERTING_AFTER_MS);
            return;
        }
        mMain.postDelayed(() -> ReflectionHelpers.callInstanceMethod(mCall, "onCallRemoteAlerting",
                ClassParameter.from(boolean.class, false)), ALERTING_AFTER_MS);
        mMain.postDelayed(() -> {
            mEstablishedTime = System.currentTimeMillis();
            callback("onCallEstablished");
        }, ANSWERED_AFTER_MS);
    }

    @Implementation
    protected void nativeEnd() {
        mMain.removeCallbacksAndMessages(null);
        mMain.post(() -> ReflectionHelpers.callInstanceMethod(mCall, "onCallEnded",
                ClassParameter.from(CallEndReason.class, CallEndReason.CALL_ENDED_LOCALLY)));
    }

    @Implementation
    protected void nativeMuteAudio(boolean mute) {
        mMuted = mute;
        mMain.post(() -> ReflectionHelpers.callInstanceMethod(mCall, "onCallAudioMuteStatusChanged",
                ClassParameter.from(boolean.class, mute)));
    }

    @Implementation
    protected boolean nativeIsAudioMuted() {
        return mMuted;
    }

    @Implementation
    protected long nativeGetCallEstablishedTimeStamp() {
        return mEstablishedTime;
    }

    /** The engine frees the call; the Java object no longer has one. */
    @Implementation
    protected void nativeDelete() {
        mMain.removeCallbacksAndMessages(null);
        ReflectionHelpers.setField(mCall, "mNativeStorage", 0L);
    }

    private void callback(String name) {
        ReflectionHelpers.callInstanceMethod(mCall, name);
    }

    private static synchronized Set<String> busyNumbers() {
        if (sBusyNumbers == null) {
            sBusyNumbers = new HashSet<String>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    ShadowCallImpl.class.getResourceAsStream("/engine/busy-numbers.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    line = line.trim();
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        sBusyNumbers.add(line);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read /engine/busy-numbers.txt", e);
            }
        }
        return sBusyNumbers;
    }
}
