/*
 * Parses a JSON text holding an ewons array into a raw ArrayList of DeviceCredential objects, one
 * per element, in array order.
 */
package com.gardarel.stw.compressor.parser;

import com.gardarel.stw.compressor.bean.DeviceCredential;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EwonParser {
	private JSONObject ewonsJson = null;

	public EwonParser(String result) throws JSONException {
		JSONObject jsonObject = new JSONObject(result);
		ewonsJson = jsonObject;
	}

	public ArrayList getEwons() throws JSONException {
		ArrayList returnList = new ArrayList();
		// A missing or null ewons key gives an empty list, not an error; an element that is not an
		// object still throws JSONException.
		if (!ewonsJson.isNull("ewons")){
		JSONArray ewons = ewonsJson.getJSONArray("ewons");
		for (int i = 0; i < ewons.length(); i++) {
			DeviceCredential ewon = new DeviceCredential();
			if (!ewons.getJSONObject(i).isNull("name"))
				ewon.setName(ewons.getJSONObject(i).getString("name"));
			if (!ewons.getJSONObject(i).isNull("status"))
				ewon.setStatus(ewons.getJSONObject(i).getString("status"));
			if (!ewons.getJSONObject(i).isNull("description"))
				ewon.setDescription(ewons.getJSONObject(i).getString(
						"description"));
			returnList.add(ewon);
		}
		 return returnList;
		} else {
			return returnList;
		}
	}

}
