package com.gardarel.stw.compressor.util;

import android.app.Application;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;

public class ActivityClass extends Application {

	private CompressorDatabase database;

	// handlers of the live screens
	private ArrayList handlers = new ArrayList();

	public void openDatabase() {
		database = new CompressorDatabase(this).open();
	}

	public void closeDatabase() {
		// openDatabase must run first, because database is null until then.
		database.close();
	}

	public CompressorDatabase getDatabase() {
		return database;
	}

	public void pushHandler(Handler handler) {
		handlers.add(handler);
	}

	public void popHandler(Handler handler) {
		handlers.remove(handler);
	}

	// sends a push message (300) to the screen on top; false when no screen is live
	public boolean sendPushMessage(String msg) {
		// The last pushed handler counts as the screen on top, so each screen's push and pop must
		// pair.
		if (handlers.isEmpty())
			return false;
		((Handler) handlers.get(handlers.size() - 1)).obtainMessage(300, msg).sendToTarget();
		return true;
	}

	public void clearCacheDir(File dir) {
		CacheCleaner.deleteFiles(dir == null ? getCacheDir() : dir);
	}

}
