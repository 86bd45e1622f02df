/*
 * Stand-in for the VoIP SDK's native engine (its libraries are not on these machines): a
 * Robolectric shadow of the credentials' completion handler that passes the credential the
 * application provided (or null when it refused) back to the registration waiting for it.
 */
package engine.clientservices;

import com.jaltatia.clientservices.credentials.UserCredential;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.function.Consumer;

@Implements(className = "com.jaltatia.clientservices.credentials.CredentialCompletionHandlerImpl", isInAndroidSdk = false)
public class ShadowCredentialCompletionHandlerImpl {

    private Consumer<UserCredential> mReceiver;

    void setReceiver(Consumer<UserCredential> receiver) {
        mReceiver = receiver;
    }

    @Implementation
    protected void nativeOnCredentialProvided(String username, String password, String domain, String ha1String) {
        mReceiver.accept(new UserCredential(username, password, domain, ha1String));
    }

    @Implementation
    protected void nativeOnNullCredentialProvided() {
        mReceiver.accept(null);
    }
}
