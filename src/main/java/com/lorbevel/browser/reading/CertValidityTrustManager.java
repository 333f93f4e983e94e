/*
 * Checks certificate chains against their validity dates and, for server chains, also against the
 * platform's default trust manager. Both check methods take the current time once and call
 * checkValidity on each certificate. checkServerTrusted then gets a default X509TrustManager
 * through defaultTrustManager and hands it the same chain and auth type.
 */
package com.lorbevel.browser.reading;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class CertValidityTrustManager implements X509TrustManager {
	@Override
	public final void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateExpiredException, CertificateNotYetValidException {
		final Date date = new Date();
		for (final X509Certificate cert : chain) {
			cert.checkValidity(date);
		}
	}

	@Override
	public final void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
		// One timestamp serves the whole chain. The first certificate outside its window throws
		// and ends the loop, and an empty chain passes this step.
		final Date date = new Date();
		for (final X509Certificate cert : chain) {
			cert.checkValidity(date);
		}
		// Validity dates alone do not prove that the chain leads to a trusted root
		if (chain.length > 0 && authType != null && !authType.isEmpty()) {
			defaultTrustManager().checkServerTrusted(chain, authType);
		}
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return null;
	}

	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the platform's default trusted roots. The
			// first X509TrustManager it offers is returned, and security errors are rethrown as
			// CertificateException.
			factory.init((KeyStore) null);
			for (final TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (final GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No default X509TrustManager available");
	}
}
