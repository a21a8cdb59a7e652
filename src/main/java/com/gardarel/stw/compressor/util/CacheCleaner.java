/*
 * Uses a Context to empty the app cache directory recursively and to report whether an active
 * network is connected.
 */
package com.gardarel.stw.compressor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

public class CacheCleaner {

	private final Context context;

	public CacheCleaner(Context context) {
		this.context = context;
	}

	public void clear() {
		deleteFiles(context.getCacheDir());
	}

	public boolean isConnected() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, which counts as not
		// connected.
		return info != null && info.isConnected();
	}

	// deletes the files under dir, dir itself stays
	static void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			if (file.isDirectory())
				deleteFiles(file);
			file.delete();
		}
	}

}
