/*
 * Shows the trust manager rejecting a certificate its private store lacks. It then accepts it once
 * a store holding that certificate is persisted and reloaded. Finally it shows SIPSSLSession
 * refusing a peer principal until it has a chain.
 */
package com.jaltatia.clientservices.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.net.ssl.SSLPeerUnverifiedException;

/** TLS trust: the SIP server's certificate against the app's private trust store, and the session it yields. */
@RunWith(RobolectricTestRunner.class)
public class CustomTrustManagerTest {

    /** Self-signed certificate of CN=sip.crm.example. */
    private static final String SERVER_CERT = "MIIBTDCB9KADAgECAgkA2+f6mXGHX2UwCgYIKoZIzj0EAwIwGjEYMBYGA1UEAxMPc2lwLmNybS5l"
            + "eGFtcGxlMCAXDTI2MTIxODExMzA1OFoYDzIxMjYxMTI0MTEzMDU4WjAaMRgwFgYDVQQDEw9zaXAu"
            + "Y3JtLmV4YW1wbGUwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAR9ulzCzd8JwZGNJwwLreI5I1J6"
            + "j9bM7pOs8f9WMyJjWQpc3ckdtm/aJ1P5oAttmBdI8vxVdFzBqxPR7knq2VXaoyEwHzAdBgNVHQ4E"
            + "FgQUJzVHUGvt8U+lU7GOzRXE1m2xB6EwCgYIKoZIzj0EAwIDRwAwRAIgbpZLYe8sr4RJt5Ri6poI"
            + "8utO7DplKXv44UCANl8iwa8CIHtCrNgXVoBJdl47cioSqtYJoWNDZKBHxw96h95SzB3z";

    @Test
    public void serverIsTrustedOnlyOnceItsCertificateIsInThePrivateStore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        X509Certificate server = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(SERVER_CERT)));
        X509Certificate[] chain = {server};

        // The manager is built on a freshly created store that lacks this certificate, so the
        // check throws.
        CustomTrustManager empty = new CustomTrustManager(context, new CustomTrustManager(context).createKeyStore());
        assertThrows(CertificateException.class, () -> empty.checkServerTrusted(chain, "ECDHE_ECDSA"));

        KeyStore store = empty.createKeyStore();
        store.setCertificateEntry("sip", server);
        // Persisting must come before the next manager is made from the context alone. That
        // manager then reports private credentials and accepts the chain without throwing.
        empty.persistTrustStore(context, store);
        CustomTrustManager loaded = new CustomTrustManager(context);
        assertTrue(loaded.isUsingPrivateTrustedCredentials());
        loaded.checkServerTrusted(chain, "ECDHE_ECDSA");

        SIPSSLSession session = new SIPSSLSession();
        // Before any chain is set there is no peer, so the principal lookup throws. Afterwards it
        // is the server certificate's subject.
        assertThrows(SSLPeerUnverifiedException.class, session::getPeerPrincipal);
        session.setPeerCertificateChain(chain);
        assertEquals(server.getSubjectX500Principal(), session.getPeerPrincipal());
    }
}
