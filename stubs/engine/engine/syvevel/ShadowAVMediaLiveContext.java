/*
 * Stand-in (Robolectric shadow) for the native library anychat-medialib behind
 * com.syvevel.AVMediaLiveContext, which no registry serves and no JVM can load. With com.syvevel
 * listed in instrumentedPackages (robolectric.properties), System.loadLibrary is a no-op there and
 * natives without a shadow method answer their type's default. This engine has no RTMP output:
 * setting one up fails (ML_SETUP_OUTPUT_FAILED, so the context reports that and encodes nothing);
 * closing succeeds. Call recording, its only user, is switched off in VoiceCallSdkManager.
 */
package engine.syvevel;

import com.syvevel.AVMLRtmpPara;
import com.syvevel.AVMediaLiveContext;
import com.syvevel.AVMediaLiveMessage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AVMediaLiveContext.class)
public class ShadowAVMediaLiveContext {

    @Implementation
    protected int _avsetupRtmpOutputWithParam(String filepath, AVMLRtmpPara rtmpPara) {
        return AVMediaLiveMessage.ML_SETUP_OUTPUT_FAILED;
    }
}
