/*
 * Shared base for download tasks. It stores the target directory, file name and request
 * parameters, and joins the directory and file name into a destination path. It also installs a
 * TLS socket factory backed by the platform trust store. Subclasses implement execute, and run
 * calls it so that a task can be handed to a thread; run prints an IOException from execute
 * instead of rethrowing it.
 */
package com.gardarel.stw.compressor.download;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public abstract class BaseDownloader implements DownloadTask {

    protected static final HostnameVerifier hostnameVerifier = new PlatformHostnameVerifier();
    private Map params = null;
    private String directory = null;
    private String fileName = null;

    public BaseDownloader() {
	super();
	params = new HashMap();
	// Directory and file name start empty rather than null, so buildPath never appends the text
	// null; with neither set it returns just "/".
	directory = new String();
	fileName = new String();
    }

    public abstract void execute() throws IOException;

    @Override
	public void setDirectory(String directory) {
	this.directory = directory;
    }

    @Override
	public void addParam(String name, String value) {
	params.put(name, value);
    }

    /**
     * Replaces the process-wide default SSL socket factory of HttpsURLConnection, so it must run
     * before a connection is opened. If setup fails, the error is printed and the previous default
     * stays in place.
     */
    protected void initSsl() {
	// * Create an SSL Context that uses our
	// TrustManager
	SSLContext context = null;
	// Trust manager backed by the platform's default trust store
	TrustManager[] tm = new TrustManager[]{new PlatformTrustManager(this)};
	try {
	    context = SSLContext.getInstance("TLS"); // Use "TLS" instad of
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
	public void setFileName(String fileName) {
	this.fileName = fileName;
    }

    /**
     * For example, directory "/sdcard/dl" and file name "a.zip" give "/sdcard/dl/a.zip".
     */
    protected String buildPath() {
	StringBuilder builder = new StringBuilder();
	builder.append(directory);
	builder.append("/");
	builder.append(fileName);
	return builder.toString();
    }

    protected String getDirectory() {
	return directory;
    }

    protected String getFileName() {
	return fileName;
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
