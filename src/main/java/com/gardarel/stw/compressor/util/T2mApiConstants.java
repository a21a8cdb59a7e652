/*
 * Builds API URLs by appending a type to a base URL, and reads and writes string preferences in
 * one private preferences file, passing each value through TripleDesCipher.
 */
package com.gardarel.stw.compressor.util;

import android.content.Context;
import android.content.SharedPreferences;

public class T2mApiConstants {

	// Talk2M M2Web API; the system property t2m.api.url points the app elsewhere
	private static final String API_URL = "https://m2web.talk2m.com/t2mapi/";

	private static final String PREFS_NAME = "stw_compressor";

	public static String buildApiUrl(String type) {
		// The type is appended as is, so buildApiUrl("x") gives the base followed by "x".
		return System.getProperty("t2m.api.url", API_URL) + type;
	}

	public static String[] loadEncryptedPrefs(Context context, String[] keys) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		TripleDesCipher cipher = new TripleDesCipher();
		String[] values = new String[keys.length];
		for (int i = 0; i < keys.length; i++)
			values[i] = cipher.decrypt(prefs.getString(keys[i], null));
		return values;
	}

	public static void saveEncryptedPrefs(Context context, String[] keys, String[] values) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		TripleDesCipher cipher = new TripleDesCipher();
		for (int i = 0; i < keys.length; i++)
			editor.putString(keys[i], cipher.encrypt(values[i]));
		editor.commit();
	}

}
