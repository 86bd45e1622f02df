/*
 * Validates X.509 certificate chains for TLS by handing them to trust managers that a
 * TrustManagerFactory builds from a key store. That store is either one passed in, one loaded from
 * an app-private file, or, when neither exists, the platform default store. setKeyStore replaces
 * the delegate array under keyStoreLock; the constructor and persistTrustStore both call it, and
 * every check or issuer query reads the array under the same lock. Before delegating, checkTrust
 * rebuilds the inbound chain from its first certificate. It matches authority key identifiers to
 * subject key identifiers, or issuer names to subject names, using ASN1Helper to read the
 * identifiers from the DER extension bytes.
 */
package com.jaltatia.clientservices.client;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Implementation of a trust manager that checks certificates using the
 * contents of a persisted trust store.
 * <p>
 * By default, the filename used for the trust store is
 * {@link #TRUSTED_CREDENTIALS_FILENAME}.
 * <p>
 * To support chain validation, this class also attempts to correct the ordering of the X.509
 * certificates in the inbound chain when necessary,
 * if one can be constructed using the issuer DN and subject key identifier (SKI) extensions. A
 * certificate chain is said to be ordered when the client's public key certificate is the first
 * element.
 */
class CustomTrustManager implements X509TrustManager {
	/**
	 * Name of the private file in the app's files area; persistTrustStore writes or deletes it and
	 * loadTrustStore reads it.
	 */
	public static final String TRUSTED_CREDENTIALS_FILENAME = "trusted-credentials";
	/**
	 * The same fixed password is used both to store and to load the file, so changing it leaves an
	 * existing file unloadable, and the constructor then falls back to the platform store.
	 */
	private static final char[] TRUSTED_CREDENTIALS_PASSWORD = "password".toCharArray();
	private static final String SAVED_TRUST_STORE_TO_INTERNAL_STORAGE = "Saved trust store to internal storage: ";

	/**
	 * X.509 extension OIDs passed to getExtensionValue; the returned bytes are the DER octet
	 * string that ASN1Helper parses.
	 */
	private static final String AUTHORITY_KEY_IDENTIFIER_OID = "2.5.29.35";
	private static final String SUBJECT_KEY_IDENTIFIER_OID = "2.5.29.14";

	/**
	 * Guards only the delegates reference: setKeyStore writes it and getDelegates reads it.
	 */
	private final Lock keyStoreLock = new ReentrantLock();

	/**
	 * Trust managers built from the current key store. The array is replaced as a whole, so a
	 * check already running keeps the array it read.
	 */
	private TrustManager[] delegates;

	/**
	 * True when the last setKeyStore call received a non-null store; it is written outside the
	 * lock.
	 */
	private boolean isUsingPrivateTrustStore = false;

	/**
	 * Creates a new custom trust manager that checks certificates using the
	 * contents of either the default keystore, or of the persisted keystore if
	 * loadable.
	 * <p>
	 * If the provided keystore is null, this method will attempt to load the
	 * default persisted keystore from the {@link #TRUSTED_CREDENTIALS_FILENAME}
	 * file.
	 *
	 * @param context
	 *            any application context.
	 * @param keyStore
	 *            a keystore loaded with trusted certificates. If null, the
	 *            default persisted keystore shall be used, if loadable.
	 */
	public CustomTrustManager(Context context, KeyStore keyStore) {
		// A missing file makes loadTrustStore return null, and any load failure is logged and
		// leaves keyStore null. Either way, setKeyStore then builds delegates from the platform
		// trusted credentials. An ImpossibleKeyStoreException from createKeyStore is not caught
		// here.
		if (keyStore == null) {
			try {
				keyStore = loadTrustStore(context);
			} catch (CertificateException ex) {
				Log.w("Failed to load private trust store, using platform trusted credentials",
						ex);
			} catch (NoSuchAlgorithmException ex) {
				Log.w("Failed to load private trust store, using platform trusted credentials",
						ex);
			} catch (IOException ex) {
				Log.w("Failed to load private trust store, using platform trusted credentials",
						ex);
			}
		}

		setKeyStore(keyStore);
	}

	/**
	 * Creates a new custom trust manager that checks certificates using the
	 * contents of the persisted keystore, if loadable.
	 * <p>
	 * This will attempt to load the default persisted keystore from the
	 * {@link #TRUSTED_CREDENTIALS_FILENAME} file.
	 *
	 * @param context
	 *            any application context.
	 */
	public CustomTrustManager(Context context) {
		this(context, null);
	}

	private void setKeyStore(KeyStore keyStore) {
		// The factory runs while the lock is held, so concurrent getDelegates calls wait until the
		// new array is assigned.
		keyStoreLock.lock();
		try {
			delegates = getTrustManagers(keyStore);
		} finally {
			keyStoreLock.unlock();
		}
		// A null store means TrustManagerFactory.init used the platform default store, which
		// isUsingPrivateTrustedCredentials then reports as false.
		isUsingPrivateTrustStore = (keyStore != null);
	}

	/**
	 * Creates an empty {@link KeyStore} using the default key store type and
	 * loads it without an input stream or password.
	 *
	 * @return the initialized keystore.
	 * @throws ImpossibleKeyStoreException
	 *             if the keystore loading/creation failed (all exceptions are
	 *             RuntimeExceptions).
	 */
	public KeyStore createKeyStore() {
		try {
			// load(null, null) initializes an empty store of the default type; loadTrustStore then
			// loads the file into this same instance.
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(null, null);
			return ks;
		} catch (KeyStoreException ksex) {
			throw new ImpossibleKeyStoreException(ksex);
		} catch (CertificateException e) {
			throw new ImpossibleKeyStoreException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new ImpossibleKeyStoreException(e);
		} catch (IOException e) {
			throw new ImpossibleKeyStoreException(e);
		}
	}

	/**
	 * Persists the provided trust store to the provided {@link Context} as the
	 * {@link #TRUSTED_CREDENTIALS_FILENAME} file.
	 * <p>
	 * If the provided {@link KeyStore} is null, the existing file will be
	 * deleted.
	 *
	 * @param context
	 *            any application context.
	 * @param keyStore
	 *            the new keystore to persist.
	 * @throws IOException
	 *             see {@link KeyStore#store(java.io.OutputStream, char[])}.
	 * @throws CertificateException
	 *             see {@link KeyStore#store(java.io.OutputStream, char[])}.
	 * @throws NoSuchAlgorithmException
	 *             see {@link KeyStore#store(java.io.OutputStream, char[])}.
	 * @throws KeyStoreException
	 *             see {@link KeyStore#store(java.io.OutputStream, char[])}.
	 */
	public void persistTrustStore(Context context, KeyStore keyStore)
			throws IOException, CertificateException, NoSuchAlgorithmException,
			KeyStoreException {
		// Null removes the file and switches this instance back to platform credentials; otherwise
		// the store is written and becomes the active one. An exception from store skips
		// setKeyStore, so the active delegates change only after the file operation succeeds.
		if (keyStore == null) {
			Log.i("Removing private trust store: "+TRUSTED_CREDENTIALS_FILENAME);
			context.deleteFile(TRUSTED_CREDENTIALS_FILENAME);
		} else {
			FileOutputStream out = context.openFileOutput(TRUSTED_CREDENTIALS_FILENAME, Context.MODE_PRIVATE);
			try {
				keyStore.store(out, TRUSTED_CREDENTIALS_PASSWORD);
			} finally {
				out.close();
			}
			Log.i(SAVED_TRUST_STORE_TO_INTERNAL_STORAGE + " "+TRUSTED_CREDENTIALS_FILENAME);
		}
		setKeyStore(keyStore);
	}

	private KeyStore loadTrustStore(Context context)
			throws CertificateException, NoSuchAlgorithmException, IOException {
		KeyStore trustStore = createKeyStore();
		try {
			// Loads the fresh empty store from the private file with the fixed password; a wrong
			// password or a corrupt file reaches the constructor as an IOException.
			FileInputStream in = context.openFileInput(TRUSTED_CREDENTIALS_FILENAME);
			try {
				trustStore.load(in, TRUSTED_CREDENTIALS_PASSWORD);
			} finally {
				in.close();
			}
			Log.i(SAVED_TRUST_STORE_TO_INTERNAL_STORAGE + " "+TRUSTED_CREDENTIALS_FILENAME);
		} catch (FileNotFoundException e) {
			// File not found, it's not an error.
			Log.i("Could not open file: "+TRUSTED_CREDENTIALS_FILENAME);
			// Null tells the constructor there is no private store, so it uses platform
			// credentials.
			trustStore = null;
		}
		return trustStore;
	}

	private TrustManager[] getDelegates() {
		// Taking the lock makes this read see the latest array that setKeyStore published on
		// another thread.
		keyStoreLock.lock();
		try {
			return delegates;
		} finally {
			keyStoreLock.unlock();
		}
	}

	/**
	 * Indicates whether or not this {@link X509TrustManager} is using a private
	 * trust store or not. If false is returned, this means that the Android
	 * platform trusted credentials have been used instead.
	 */
	public boolean isUsingPrivateTrustedCredentials() {
		return isUsingPrivateTrustStore;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		// Client chains go through the same reordering and delegation as server chains; only the
		// delegate method called differs.
		checkTrust(ValidationType.CLIENT, chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		// Failures are logged, then rethrown unchanged to the TLS caller.
		try {
			checkTrust(ValidationType.SERVER, chain, authType);
		} catch (CertificateException ex) {
			Log.w("Certificate validation failed, details: "
					+ ex.toString());
			throw ex;
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// Issuers from every X509 delegate are concatenated in delegate order, and duplicates
		// across delegates are kept.
		final List<X509Certificate> certificateList = new ArrayList<X509Certificate>();
		X509TrustManagerRunnable issuerGatheringRunnable = new X509TrustManagerRunnable() {
			@Override
			public void run(X509TrustManager trustManager)
					throws CertificateException {
				Collections.addAll(certificateList, trustManager.getAcceptedIssuers());
			}
		};
		TrustManager[] managers = getDelegates();
		// The runnable only calls getAcceptedIssuers, which declares no CertificateException, so
		// the checked exception that iterate declares is wrapped in ImpossibleException instead of
		// being declared here.
		try {
			iterate(managers, issuerGatheringRunnable);
		} catch (CertificateException e) {
			// not possible.
			throw new ImpossibleException(e);
		}
		return certificateList.toArray(new X509Certificate[certificateList.size()]);
	}

	/**
	 * With a null key store, TrustManagerFactory.init uses the platform default trust store; with
	 * a store, only that store's certificates are trusted. Factory errors become AssertionError,
	 * an unchecked error, so callers declare nothing.
	 */
	private static TrustManager[] getTrustManagers(KeyStore keyStore) {
		try {
			TrustManagerFactory factory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init(keyStore);
			return factory.getTrustManagers();
		} catch (NoSuchAlgorithmException e) {
			throw new AssertionError(e);
		} catch (KeyStoreException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Selects which delegate method the runnable in delegateCheckTrust calls.
	 */
	private enum ValidationType {
		SERVER, CLIENT
	};

	/**
	 * Callback that iterate applies to each X509TrustManager; throwing CertificateException stops
	 * the walk.
	 */
	private interface X509TrustManagerRunnable {
		void run(X509TrustManager trustManager) throws CertificateException;
	}

	private void checkTrust(ValidationType which,
			X509Certificate[] chain, String authType) throws CertificateException {
		// Every delegate sees the reordered copy. chain[0] is read without a length check, so at
		// least one certificate is required.
		chain = filterCertificateChain(chain);
		Log.w("validating certificate "+chain[0].getSubjectDN().getName()+" certified by "+
				chain[0].getIssuerDN().getName());
		// Delegates are fetched once here, so a concurrent setKeyStore does not change the set
		// used for this chain.
		delegateCheckTrust(which, getDelegates(), chain, authType);
	}

	private void delegateCheckTrust(final ValidationType which,
			TrustManager[] trustManagers, final X509Certificate[] chain,
			final String authType) throws CertificateException {
		// Every X509 delegate must accept the chain: the first delegate that throws ends iterate,
		// and its exception reaches the caller unchanged.
		X509TrustManagerRunnable certCheckRunnable = new X509TrustManagerRunnable() {
			@Override
			public void run(X509TrustManager trustManager)
					throws CertificateException {
				Log.d("Delegating " + which + " cert check");
				switch (which) {
				case SERVER:
					trustManager.checkServerTrusted(chain, authType);
					break;
				case CLIENT:
					trustManager.checkClientTrusted(chain, authType);
				}
				Log.d("Delegate accepted " + which + " cert");
			}
		};
		iterate(trustManagers, certCheckRunnable);
	}

	private void iterate(TrustManager[] trustManagers,
			X509TrustManagerRunnable issuerGatheringRunnable)
			throws CertificateException {
		// Entries that are not X509TrustManager are skipped; the runnable runs on the others in
		// array order.
		for (TrustManager trustManager : trustManagers) {
			if (!(trustManager instanceof X509TrustManager)) {
				continue;
			}
			issuerGatheringRunnable.run((X509TrustManager) trustManager);
		}
	}

	/**
	 * Attempts to correct the ordering of the certificate chain in the input
	 * when necessary.
	 *
	 * A new array is always returned, starting with the first certificate of
	 * the input and followed by its issuers as far as they can be found.
	 *
	 * @param certificates
	 *            An array of {@link X509Certificate}s which represent the
	 *            chain. This array will be unmodified.
	 *
	 * @return A reordered copy of the input.
	 **/
	private static X509Certificate[] filterCertificateChain(X509Certificate... certificates) {
		// The output starts with the input's first certificate and grows by at most one issuer per
		// pass.
		List<X509Certificate> orderedChainList = new ArrayList<X509Certificate>(certificates.length);
		X509Certificate firstCert = certificates[0];
		orderedChainList.add(firstCert);
		boolean done = false;
		// Each pass looks for firstCert's issuer among certificates[1..]. If firstCert has an
		// authority key identifier, the match is a candidate with an equal subject key identifier;
		// if it has none, the match is a candidate whose subject DN equals firstCert's issuer DN.
		// A self-issued match (its own authority and subject key identifiers equal, or subject DN
		// equal to issuer DN) ends the walk without being added. Any other match is appended and
		// becomes firstCert for the next pass.
		while (!done && orderedChainList.size() < certificates.length) {
			boolean gotOne = false;
			byte[] authorityKeyIdentifier = extractAuthorityKeyIdentifier(firstCert);
			Principal firstCertIssuerDN = firstCert.getIssuerDN();
			// Index 0 is never a candidate, and only the first match in a pass counts, so later
			// duplicates in the array are ignored.
			for (int i = 1; !gotOne && i < certificates.length; i++) {
				byte[] subjectKeyIdentifier = extractSubjectKeyIdentifier(certificates[i]);
				Principal certificateIssuerDN = certificates[i].getSubjectDN();
				if ((authorityKeyIdentifier != null)) {
					// Example: for input [leaf, root, intermediate] with matching key identifiers,
					// pass one finds the intermediate at index 2 and appends it. Pass two finds
					// the root at index 1, which is self-issued, so the result is [leaf,
					// intermediate].
					if (Arrays.equals(authorityKeyIdentifier, subjectKeyIdentifier)) {
						if (Arrays.equals(extractAuthorityKeyIdentifier(certificates[i]), subjectKeyIdentifier)) {
							done = true;
						} else {
							firstCert = certificates[i];
							orderedChainList.add(firstCert);
						}
						gotOne = true;
					}
				} else {
					// This fallback compares the candidate's subject name, held in the variable
					// certificateIssuerDN, with firstCert's issuer name.
					if ((firstCertIssuerDN != null) && firstCertIssuerDN.equals(certificateIssuerDN)) {
						if (certificateIssuerDN.equals(certificates[i].getIssuerDN())) {
							done = true;
						} else {
							firstCert = certificates[i];
							orderedChainList.add(firstCert);
						}
						gotOne = true;
					}
				}
			}
			// Finding no issuer among the candidates also ends the walk; certificates that never
			// match are left out of the result.
			if (!gotOne) {
				done = true;
			}
		}
		return orderedChainList.toArray(new X509Certificate[orderedChainList.size()]);
	}

	private static byte[] extractAuthorityKeyIdentifier(X509Certificate c) {
		// getExtensionValue returns null when the extension is absent, and ASN1Helper then returns
		// null because raw is null.
		byte[] rawResult = c.getExtensionValue(AUTHORITY_KEY_IDENTIFIER_OID);
		return new ASN1Helper(rawResult).extractAuthorityKeyIdentifier();
	}

	private static byte[] extractSubjectKeyIdentifier(X509Certificate c) {
		byte[] rawResult = c.getExtensionValue(SUBJECT_KEY_IDENTIFIER_OID);
		return new ASN1Helper(rawResult).extractSubjectKeyIdentifier();
	}

	/**
	 * A {@link RuntimeException} subclass utilized to indicate that creating
	 * or loading an empty key store in {@link #createKeyStore()} triggered an
	 * exception.
	 */
	private static class ImpossibleKeyStoreException extends RuntimeException {

		private static final long serialVersionUID = 8078614213845076246L;

		/**
		 * Creates an exception wrapping the provided exception.
		 *
		 * @param e
		 *            the real exception being thrown.
		 */
		public ImpossibleKeyStoreException(Exception e) {
			super(e);
		}

	}

	private static final class ImpossibleException extends RuntimeException {

		private static final long serialVersionUID = 8960337891702873212L;

		/**
		 * Creates an exception wrapping the provided exception.
		 *
		 * @param e
		 *            the real exception being thrown.
		 */
		public ImpossibleException(Exception e) {
			super(e);
		}

	}

	/**
	 * Minimal cursor-based DER reader over one extension value. Each instance serves a single
	 * extract call, since current only moves forward.
	 */
	private static class ASN1Helper {
		private static final byte CONSTRUCTED_SEQUENCE_TAG = 0x30;
		private static final byte OCTET_STRING_TAG = 0x04;
		/**
		 * -128 is the byte 0x80. It is compared as the tag byte that must come before the key
		 * identifier inside the authority key identifier sequence.
		 */
		private static final byte LENGTH_INDICATOR = -128;
		private static final byte LONG_FORM_LENGTH_MASK = 0x7f;
		/**
		 * Same bit as LENGTH_INDICATOR, tested here on the first length byte: when it is set, the
		 * low seven bits (LONG_FORM_LENGTH_MASK) count the length bytes that follow.
		 */
		private static final byte LONG_FORM_LENGTH_FLAG = -128;
		private static final int BYTE_LENGTH = 8;
		private static final int BYTE_MASK = 0xff;
		private final byte[] raw;
		/**
		 * Read position in raw; nextByteIs and parseLength advance it.
		 */
		private int current;

		ASN1Helper(byte[] rawResult) {
			this.current = 0;
			this.raw = rawResult;
		}

		private boolean nextByteIs(byte tag) {
			// Advances past the byte even when it does not match; callers stop at the first
			// mismatch, so the skipped position is never reused.
			return current < raw.length && raw[current++] == tag;
		}

		private int parseLength() {
			if (current >= raw.length) {
				return -1;
			}
			// The byte is sign-extended, so a long-form byte such as 0x82 becomes a negative int,
			// and the flag test still sees its high bit. Example: 0x82 0x01 0x00 gives n = 2 and
			// length = (0x01 << 8) + 0x00 = 256, while a short-form byte 0x14 gives 20.
			int length = raw[current++];
			if ((length & LONG_FORM_LENGTH_FLAG) != 0) {
				int n = length & LONG_FORM_LENGTH_MASK;
				length = 0;
				while (n > 0) {
					// Returns -1 when the length bytes run past the end or another shift would
					// overflow an int; copyValue rejects -1.
					if (current >= raw.length || length > (Integer.MAX_VALUE >> BYTE_LENGTH)) {
						return -1;
					}
					length <<= BYTE_LENGTH;
					length += raw[current++] & BYTE_MASK;
					n--;
				}
			}
			return length;
		}

		private byte[] copyValue(int length) {
			// Returns null for a negative length or one longer than the bytes left after current;
			// otherwise returns a copy of exactly length bytes.
			if (length < 0 || length > raw.length - current) {
				return null;
			}
			return Arrays.copyOfRange(raw, current, current + length);
		}

		/**
		 * Expects the outer octet string, then a sequence, then the 0x80-tagged identifier. The
		 * outer and sequence lengths are read only to step past them and are not checked.
		 */
		byte[] extractAuthorityKeyIdentifier() {
			byte[] result = null;
			if ((raw != null) && nextByteIs(OCTET_STRING_TAG)) {
				parseLength();
				if (nextByteIs(CONSTRUCTED_SEQUENCE_TAG)) {
					parseLength();
					if (nextByteIs(LENGTH_INDICATOR)) {
						int length = parseLength();
						result = copyValue(length);
					}
				}
			}
			return result;
		}

		/**
		 * Expects an octet string wrapping an inner octet string whose contents are the key
		 * identifier; a null raw value or any other layout yields null.
		 */
		byte[] extractSubjectKeyIdentifier() {
			byte[] result = null;
			if ((raw != null) && nextByteIs(OCTET_STRING_TAG)) {
				parseLength();
				if (nextByteIs(OCTET_STRING_TAG)) {
					int length = parseLength();
					result = copyValue(length);
				}
			}
			return result;
		}
	}
}
