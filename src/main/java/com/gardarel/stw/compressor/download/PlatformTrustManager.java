/*
 * Trust manager that forwards client and server certificate checks to the X509 trust manager of
 * the platform's default trust store, looking it up again on every call. Lookup failures surface
 * as CertificateException, which rejects the chain.
 */
package com.gardarel.stw.compressor.download;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class PlatformTrustManager implements X509TrustManager {

    final BaseDownloader downloader;

    PlatformTrustManager(BaseDownloader downloader) {
	super();
	this.downloader = downloader;
    }

    // Looks up the X509 trust manager of the platform's default trust store
    private static X509TrustManager platformManager() throws CertificateException {
	try {
	    TrustManagerFactory factory = TrustManagerFactory
		.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	    // Initialising with a null KeyStore selects the default trust store; the first
	    // X509TrustManager the factory returns is used.
	    factory.init((KeyStore) null);
	    for (TrustManager manager : factory.getTrustManagers()) {
		if (manager instanceof X509TrustManager) {
		    return (X509TrustManager) manager;
		}
	    }
	} catch (GeneralSecurityException e) {
	    throw new CertificateException(e);
	}
	throw new CertificateException("No X509TrustManager available");
    }

    @Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
	throws CertificateException {
	platformManager().checkClientTrusted(chain, authType);
    }

    @Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
	throws CertificateException {
	platformManager().checkServerTrusted(chain, authType);
    }

    @Override
	public X509Certificate[] getAcceptedIssuers() {
	// getAcceptedIssuers cannot throw a checked exception, so a failed lookup yields an empty
	// issuer array instead.
	try {
	    return platformManager().getAcceptedIssuers();
	} catch (CertificateException e) {
	    return new X509Certificate[0];
	}
    }

}
