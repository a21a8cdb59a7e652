/*
 * Reads the t2msession string of a JSON text into the name of a new SiteName; when the key is
 * missing or null, no name is set.
 */
package com.gardarel.stw.compressor.parser;

import com.gardarel.stw.compressor.bean.SiteName;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionParser {
	private JSONObject sessionJson = null;

	public SessionParser(String result) throws JSONException {
		JSONObject jsonObject = new JSONObject(result);
		sessionJson = jsonObject;
	}

	public SiteName getSession() throws JSONException {
		SiteName session = new SiteName();
		if (!sessionJson.isNull("t2msession"))
			session.setName(sessionJson.getString("t2msession"));
		return session;
	}

}
