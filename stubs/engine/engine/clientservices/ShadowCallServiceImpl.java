/*
 * Stand-in for the VoIP SDK's native engine (its libraries are not on these machines): a
 * Robolectric shadow of the call service that creates outgoing calls with engine call ids.
 */
package engine.clientservices;

import com.jaltatia.clientservices.call.Call;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(className = "com.jaltatia.clientservices.call.CallServiceImpl", isInAndroidSdk = false)
public class ShadowCallServiceImpl {

    private static int sNextCallId = 1;

    @Implementation
    protected Call createCall() {
        Call call = ReflectionHelpers.callConstructor(
                ShadowUser.<Call>engineClass(Call.class, "com.jaltatia.clientservices.call.CallImpl"),
                ClassParameter.from(boolean.class, false));
        int callId = sNextCallId++;
        ReflectionHelpers.setField(call, "mNativeStorage", (long) callId);
        ShadowCallImpl shadowCall = Shadow.extract(call);
        shadowCall.setCallId(callId);
        return call;
    }
}
