/*
 * Downloads one URL into a file. Execute opens an HTTP or HTTPS connection and streams a 200
 * response body through the given StreamHandler to the path built by the base class. On any other
 * status, a malformed URL or an I/O error, it posts an empty message with the configured code to
 * the Handler.
 */
package com.gardarel.stw.compressor.download;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class FileDownloader extends BaseDownloader {

    private Handler handler = null;
    private StreamHandler writer = null;
    private String urlString = null;
    private int what;

    public FileDownloader(Handler handler, StreamHandler writer,
	    String urlString, int what) {
	super();
	this.handler = handler;
	this.writer = writer;
	this.urlString = urlString;
	this.what = what;
    }

    @Override
	public void execute() {
	HttpURLConnection conn = null;
	try {
	    URL url = new URL(urlString);
	    if (url.getProtocol().toLowerCase().equals("https")) {
		// The HTTPS setup must happen before openConnection so that the new connection picks up
		// the freshly installed default socket factory.
		initSsl();
		HttpsURLConnection https = (HttpsURLConnection) url
		    .openConnection();
		https.setHostnameVerifier(hostnameVerifier);
		conn = https;
	    } else {
		conn = (HttpURLConnection) url.openConnection();
	    }

	    Log.i("Network", "URL = " + urlString);
	    if (conn != null) {
		// Only the connect timeout is set, at 20 seconds; getResponseCode below is what actually
		// performs the request.
		conn.setConnectTimeout(20000);
		conn.setUseCaches(false);
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
		    InputStream is = conn.getInputStream();
		    String filePath = buildPath();
		    writer.write(is, filePath);
		    is.close();
		} else {
		    handler.sendEmptyMessage(what);
		}
	    }
	} catch (MalformedURLException e) {
	    e.printStackTrace();
	    handler.sendEmptyMessage(what);
	} catch (IOException e) {
	    e.printStackTrace();
	    handler.sendEmptyMessage(what);
	} finally {
	    if (conn != null) {
		conn.disconnect();
	    }
	}
    }
}
