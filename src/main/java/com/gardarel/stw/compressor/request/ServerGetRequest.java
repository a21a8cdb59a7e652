/*
 * Performs one GET request with the collected parameters appended as a query string, and reports
 * the result to an Android Handler. A 200 body is read as text in the given encoding and sent with
 * successWhat, optionally prefixed. A non-200 status is sent with failWhat as the status code
 * text, and URL or I/O errors send failWhat with a fixed message.
 */
package com.gardarel.stw.compressor.request;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class ServerGetRequest extends BaseRequest {

    private Handler handler = null;
    private String urlString = null;
    private String encoding = null;
    private final String networkErrorMessage = "네트워크 상태가 좋지 않습니다.";
    private final String ioErrorMessage = "IOException";
    private int successWhat;
    private int failWhat;
    private String prefix = null;
    private int retryCount = 0;

    public ServerGetRequest(Handler handler, String urlString, String encoding,
	    int successWhat, int failWhat, String prefix) {
	super();
	this.handler = handler;
	this.urlString = urlString;
	this.encoding = encoding;
	this.successWhat = successWhat;
	this.failWhat = failWhat;
	this.prefix = prefix;
    }

    @Override
	public void execute() {
	HttpURLConnection conn = null;
	StringBuilder respBuilder = new StringBuilder();
	try {

	    String strUrl = null;
	    if (buildQuery().length() > 0) {
		strUrl = new StringBuilder(String.valueOf(urlString)).append("?")
		    .append(buildQuery()).toString();
	    } else {
		strUrl = urlString;
	    }
	    Log.i("Network", "URL = " + strUrl);
	    URL url = new URL(strUrl);
	    if (url.getProtocol().toLowerCase().equals("https")) {
		initSsl();
		HttpsURLConnection https = (HttpsURLConnection) url
		    .openConnection();
		https.setHostnameVerifier(hostnameVerifier);
		conn = https;
	    } else {
		conn = (HttpURLConnection) url.openConnection();
	    }
	    applyHeaders(conn);
	    if (conn != null) {
		// Connect and read each time out after 20 seconds; getResponseCode below is what sends the
		// request.
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		conn.setRequestMethod("GET");
		conn.setDoInput(true);
		conn.setDoOutput(false);
		conn.setUseCaches(false);

		int respCode = conn.getResponseCode();

		// OK
		if (respCode == HttpURLConnection.HTTP_OK) {
		    BufferedReader reader = new BufferedReader(
			    new InputStreamReader(conn.getInputStream(),
				encoding));
		    String line = null;
		    while (true) {
			line = reader.readLine();
			if (line == null) {
			    break;
			}
			respBuilder.append(line);
		    }
		    reader.close();

		    if (handler != null) {
			if (prefix == null) {
			    handler.sendMessage(handler.obtainMessage(
				    successWhat, respBuilder.toString()));
			} else {
			    // With prefix "user" and body abc, the message object is "user::abc".
			    String result = String.format("%s::%s", prefix,
				    respBuilder.toString());
			    handler.sendMessage(handler.obtainMessage(
				    successWhat, result));
			}

		    }
		    // The finally block still disconnects after this return.
		    return;
		} else {
		    Log.i("Network", "ErrCode = [" + respCode + "] Msg = ["
			    + conn.getResponseMessage() + "] Retry = "
			    + retryCount);
		    if (handler != null) {
			// The failure message object is the status as text, for example "404".
			handler.sendMessage(handler.obtainMessage(failWhat,
				String.valueOf(respCode)));
			// On a 429 the connection is closed and the method returns here; any other status
			// falls through to the finally block, which closes it as well.
			if (retryCount < 3 && respCode == 429) {
			    conn.disconnect();
			    return;
			}
		    }
		}

	    }

	} catch (MalformedURLException e) {
	    e.printStackTrace();
	    if (handler != null) {
		// A malformed URL reports the fixed network-error text, while an I/O failure below reports
		// the text "IOException".
		handler.sendMessage(handler.obtainMessage(failWhat,
			networkErrorMessage));
	    }
	} catch (IOException e) {
	    e.printStackTrace();
	    if (handler != null) {
		handler.sendMessage(handler.obtainMessage(failWhat,
			ioErrorMessage));
	    }

	} finally {
	    if (conn != null) {
		conn.disconnect();
	    }
	}
    }
}
