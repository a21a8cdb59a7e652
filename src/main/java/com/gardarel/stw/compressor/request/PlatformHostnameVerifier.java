/*
 * Hostname check that delegates each call to whatever default verifier HttpsURLConnection holds at
 * that moment.
 */
package com.gardarel.stw.compressor.request;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class PlatformHostnameVerifier implements HostnameVerifier {

    @Override
	public boolean verify(String hostname, SSLSession session) {
	return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
