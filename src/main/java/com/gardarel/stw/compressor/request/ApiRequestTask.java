/*
 * Sends the collected parameters as a POST body and reports the response to an Android Handler.
 * Execute loops on retryCount. A 200 response is read, optionally prefixed, sent with successWhat,
 * and ends the loop. Any other status sleeps half a second and tries again, sending failWhat once
 * the third failure is reached. URL and I/O errors send failWhat once and stop.
 */
package com.gardarel.stw.compressor.request;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * POST request that retries up to three times when the server does not
 * answer with HTTP OK.
 */
public class ApiRequestTask extends BaseRequest {

    private Handler handler = null;
    private String urlString = null;
    private String encoding = null;
    private final String networkErrorMessage = "네트워크 상태가 좋지 않습니다.";
    private int successWhat;
    private int failWhat;
    private String prefix = null;

    /**
     * Shared by the attempts of one execute call and reset to 0 after a normal loop exit, so the
     * same task object can run again.
     */
    private int retryCount = 0;
    private final int maxRetries = 3;

    public ApiRequestTask(Handler handler, String urlString, String encoding,
	    int successWhat, int failWhat, String prefix) {
	super();

	/*
	 * One shot init
	 */
	this.handler = handler;
	this.urlString = urlString;
	this.encoding = encoding;
	this.successWhat = successWhat;
	this.failWhat = failWhat;
	this.prefix = prefix;

	/*
	 * Retry count
	 */
	retryCount = 0;
    }

    @Override
	public void execute() {
	HttpURLConnection conn = null;
	StringBuilder respBuilder = new StringBuilder();
	try {

	    // Repeat until a result was delivered or the retries ran out
	    do {
		String reqURL = urlString;

		Log.i("Network", "Req URL = " + reqURL + ">> Thread::"
			+ Thread.currentThread().getName());

		URL url = new URL(reqURL);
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

		    /*
		     * 타임아웃 설정(TimeUnit:: ms)
		     */
		    conn.setConnectTimeout(10000);
		    conn.setReadTimeout(10000);

		    conn.setRequestMethod("POST");
		    conn.setRequestProperty("Connection", "close");
		    conn.setDoInput(true);
		    conn.setDoOutput(true);
		    conn.setUseCaches(false);
		    conn.connect();

		    PrintWriter writer = new PrintWriter(conn.getOutputStream());

		    // The body is the form-encoded parameter string from buildQuery; for example, a
		    // parameter q with value "a b" gives q=a+b.
		    writer.print(buildQuery());
		    writer.flush();
		    writer.close();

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
			    // Lines are joined without separators, so a multi-line body arrives as a single
			    // line.
			    respBuilder.append(line);
			}
			reader.close();

			if (handler != null) {

			    Log.i("Network",
				    "Resp success >> Thread::"
					    + Thread.currentThread().getName());

			    if (prefix == null) {
				handler.sendMessage(handler.obtainMessage(
					successWhat, respBuilder.toString()));
			    } else {
				// With prefix "list" and body abc, the message object is "list::abc".
				String result = String.format("%s::%s", prefix,
					respBuilder.toString());
				handler.sendMessage(handler.obtainMessage(
					successWhat, result));
			    }
			}
			// Setting the counter to its maximum ends the do-while after a success.
			retryCount = maxRetries;
		    } else {
			// The failure text is the status followed by the prefix, for example "503::list", or
			// "503::null" when no prefix was given.
			String result = String.format("%d::%s", respCode, prefix);
			Log.i("Network", "ErrCode = [" + respCode + "] Msg = ["
				+ conn.getResponseMessage() + "] Retry Count = "
				+ retryCount);
			conn.disconnect();

			// Trace with maxRetries 3: failures raise the counter to 1, 2 and 3, each followed by
			// a 500 ms sleep. Only the third failure sends failWhat, and the loop then exits, so
			// the request is attempted three times.
			if (retryCount < maxRetries) {
			    retryCount++;
			    Thread.sleep(500);
			    if ((retryCount == maxRetries) && (handler != null)) {
				handler.sendMessage(handler.obtainMessage(
					failWhat, result));
			    }
			} else {

			    if (handler != null) {
				handler.sendMessage(handler.obtainMessage(
					failWhat, result));
			    }
			    retryCount = maxRetries;
			}

		    }

		}
	    } while (retryCount < maxRetries);
	    retryCount = 0;
	} catch (MalformedURLException e) {
	    e.printStackTrace();
	    // Here the number before "::" is failWhat rather than an HTTP status, because no response
	    // was received.
	    String result = String.format("%d::%s", failWhat, prefix);

	    if (handler != null) {
		handler.sendMessage(handler
			.obtainMessage(failWhat, result));
	    }
	} catch (IOException e) {
	    e.printStackTrace();
	    String result = String.format("%d::%s", failWhat, prefix);

	    if (handler != null) {
		handler.sendMessage(handler
			.obtainMessage(failWhat, result));
	    }
	} catch (InterruptedException e) {
	    // An interrupted sleep ends the task without sending any Handler message.
	    e.printStackTrace();
	} finally {
	    if (conn != null) {
		conn.disconnect();
	    }
	}

    }
}
