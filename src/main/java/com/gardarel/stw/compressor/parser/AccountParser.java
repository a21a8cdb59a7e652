/*
 * Parses a JSON text into a SiteGroup. The constructor parses the whole string at once, so
 * malformed input fails there with JSONException. getAccount then copies accountName and each
 * pool's id and name into a list of SiteServer objects.
 */
package com.gardarel.stw.compressor.parser;

import com.gardarel.stw.compressor.bean.SiteGroup;
import com.gardarel.stw.compressor.bean.SiteServer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountParser {
	private JSONObject accountJson = null;

	public AccountParser(String result) throws JSONException {
		JSONObject jsonObject = new JSONObject(result);
		accountJson = jsonObject;	
	}

	public SiteGroup getAccount() throws JSONException {
		SiteGroup account = new SiteGroup();
		if (!accountJson.isNull("accountName"))
			account.setName(accountJson.getString("accountName"));
		// When pools is missing or null, the group comes back with only its name, and
		// setCompressors is never called.
		if (!accountJson.isNull("pools")){
		JSONArray pools = accountJson.getJSONArray("pools");
		ArrayList compressors = new ArrayList();
		for (int i = 0; i < pools.length(); i++) {
			SiteServer compressor = new SiteServer();
			if (!pools.getJSONObject(i).isNull("id"))
				compressor.setId(pools.getJSONObject(i).getString("id"));
			if (!pools.getJSONObject(i).isNull("name"))
				compressor.setName(pools.getJSONObject(i).getString(
						"name"));
			compressors.add(compressor);
		}
		account.setCompressors(compressors);
		return account;
		} else {
			return account;
		}
	}

}
