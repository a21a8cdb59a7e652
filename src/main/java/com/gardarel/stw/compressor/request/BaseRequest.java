package com.gardarel.stw.compressor.request;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Base for HTTP requests: collects headers and params, builds the query string and installs the
 * TLS setup shared by subclasses.
 */
public abstract class BaseRequest implements HttpRequest {

    protected static final HostnameVerifier hostnameVerifier = new PlatformHostnameVerifier();
    private Map params = null;
    private Map headers = null;

    public BaseRequest() {
	super();
	params = new HashMap();
	headers = new HashMap();
    }

    public abstract void execute() throws IOException;

    @Override
	public void addParam(String name, String value) {
	params.put(name, value);
    }

    /**
     * Apply request headers to a connection object
     * 
     * @param conn
     */
    protected void applyHeaders(HttpURLConnection conn) {
	// HashMap iteration order is unspecified, so headers are applied in no fixed order.
	Iterator keys = headers.keySet().iterator();
	String key = null;
	while (keys.hasNext()) {
	    key = (String) keys.next();
	    conn.setRequestProperty(key, (String) headers.get(key));
	}
    }

    /**
     * Replaces the process-wide default SSL socket factory for all later HttpsURLConnections. A
     * failure is only printed.
     */
    protected void initSsl() {
	// * Create an SSL Context that uses our TrustManager
	SSLContext context = null;
	// Trust manager backed by the platform's default trust store
	TrustManager[] tm = new TrustManager[]{new PlatformTrustManager(this)};
	try {
	    context = SSLContext.getInstance("TLS"); // Use "TLS" instad
						     // of
						     // "SSL"
	    context.init(null, tm, new SecureRandom());
	    // Make HttpsURLConnection use it by default
	    HttpsURLConnection.setDefaultSSLSocketFactory(context
		    .getSocketFactory());
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @Override
	public void addHeader(String name, String value) {
	headers.put(name, value);
    }

    /**
     * Build query String to send over URL Connection
     * 
     * @return String containing a query part of URI
     */
    protected String buildQuery() {
	// Pairs follow HashMap order, not insertion order. Only values are URL-encoded as UTF-8; keys
	// are appended as given. An empty map gives "". For example, q="a b" gives "q=a+b".
	StringBuilder query = new StringBuilder();
	String key = null;
	String value = null;
	Iterator keys = params.keySet().iterator();
	// Becomes true after the first pair, so "&" is written only before later pairs.
	boolean first = false;
	while (keys.hasNext()) {
	    if (first == true) {
		query.append("&");
	    }
	    key = (String) keys.next();
	    value = (String) params.get(key);
	    try {
		query.append(key).append("=")
		    .append(URLEncoder.encode(value, "UTF-8"));
	    } catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	    }

	    if (first == false) {
		first = true;
	    }
	}
	return query.toString();
    }

    @Override
	public void run() {
	try {
	    execute();
	} catch (IOException e) {
	    e.printStackTrace();
	}
    }

}
