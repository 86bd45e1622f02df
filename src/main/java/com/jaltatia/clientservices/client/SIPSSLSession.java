/*
 * Holds the local and peer certificate chains, host and port of a SIP TLS connection behind the
 * SSLSession interface, so code that expects a session can read them. Callers fill it through the
 * setters. The principal and certificate getters derive their answers from those chains, while
 * most other session operations throw UnsupportedOperationException.
 */
package com.jaltatia.clientservices.client;

import java.nio.ByteBuffer;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;
import javax.security.cert.CertificateException;

/**
 * Provides an unimplemented {@link SSLSession}, whose sole purpose, at this point, is to provide
 * access to the remote party's X509 certificates. This file is not intended for use by SDK
 * consumers.
 */
class SIPSSLSession implements SSLSession {

	/**
	 * Shared by all sessions; each new instance takes the next value as its id.
	 */
	static AtomicInteger nextId = new AtomicInteger();
	long mCreationTime = System.currentTimeMillis();
	/**
	 * Four big-endian bytes of the incremented counter: the first session gets {0, 0, 0, 1}, the
	 * second {0, 0, 0, 2}.
	 */
	byte[] mId = ByteBuffer.allocate(4).putInt(nextId.incrementAndGet()).array();
	String mPeerHost;
	int mPeerPort;
	/**
	 * The setters store arrays as given, and getLocalCertificates and getPeerCertificates return
	 * them by reference.
	 */
	X509Certificate[] mLocalCertificateChain = null;
	X509Certificate[] mPeerCertificateChain = null;

	public SIPSSLSession() {
	}

	@Override
	public int getApplicationBufferSize() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getCipherSuite() {
		// No cipher suite is tracked, so null is returned.
		return null;
	}

	@Override
	public long getCreationTime() {
		return mCreationTime;
	}

	@Override
	public byte[] getId() {
		return mId;
	}

	@Override
	public long getLastAccessedTime() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Certificate[] getLocalCertificates() {
		return mLocalCertificateChain;
	}

	/** Set the local certificate chain. */
	public void setLocalCertificateChain(X509Certificate[] chain) {
		mLocalCertificateChain = chain;
	}

	@Override
	public Principal getLocalPrincipal() {
		// Returns null when no local chain is set or it is empty; otherwise returns the subject of
		// the first certificate.
		return (mLocalCertificateChain != null && mLocalCertificateChain.length > 0)
				? mLocalCertificateChain[0].getSubjectX500Principal()
				: null;
	}

	@Override
	public int getPacketBufferSize() {
		throw new UnsupportedOperationException();
	}

	@Override
	public javax.security.cert.X509Certificate[] getPeerCertificateChain() throws SSLPeerUnverifiedException {
		// An empty or unset peer chain raises SSLPeerUnverifiedException, as in getPeerPrincipal.
		if (mPeerCertificateChain == null || mPeerCertificateChain.length <= 0) {
			throw new SSLPeerUnverifiedException("No peer certificates");
		}
		javax.security.cert.X509Certificate[] peerCerts =
				new javax.security.cert.X509Certificate[mPeerCertificateChain.length];
		for (int i = 0; i < mPeerCertificateChain.length; i++) {
			try {
				// Converts each certificate to the legacy javax.security.cert type through its
				// encoded bytes. An entry whose conversion throws is left null in the returned
				// array, so positions stay aligned with the source chain.
				peerCerts[i] = javax.security.cert.X509Certificate.getInstance(mPeerCertificateChain[i].getEncoded());
			} catch (CertificateException ce) {
			} catch (CertificateEncodingException cee) {
			}
		}
		return peerCerts;
	}

	/** Set the peer certificate chain. */
	public void setPeerCertificateChain(X509Certificate[] chain) {
		mPeerCertificateChain = chain;
	}
	@Override
	public Certificate[] getPeerCertificates() {
		// Unlike getPeerCertificateChain, this returns null for an unset chain rather than
		// throwing.
		return mPeerCertificateChain;
	}

	@Override
	public String getPeerHost() {
		return mPeerHost;
	}

	/** Set the hostname of the peer to which we are connected. */
	public void setPeerHost(String host) {
		mPeerHost = host;
	}

	@Override
	public int getPeerPort() {
		return mPeerPort;
	}

	/** Set the port on the server to which we are connected. */
	public void setPeerPort(int port) {
		mPeerPort = port;
	}

	@Override
	public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
		if (mPeerCertificateChain == null || mPeerCertificateChain.length <= 0) {
			throw new SSLPeerUnverifiedException("No peer certificates");
		}
		return mPeerCertificateChain[0].getSubjectX500Principal();
	}

	@Override
	public String getProtocol() {
		// Returns a fixed protocol name rather than a negotiated TLS version.
		return "SIP";
	}

	@Override
	public SSLSessionContext getSessionContext() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object getValue(String name) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String[] getValueNames() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void invalidate() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isValid() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void putValue(String name, Object value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeValue(String name) {
		throw new UnsupportedOperationException();
	}

}
