package com.gardarel.stw.compressor.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

/** Runs stubs/talk2m/Talk2mStandIn.java on a free port with a data file, and points the app's API setting at it. */
final class StandIn {

	private final Process process;
	final int port;

	StandIn(String dataFile) throws IOException {
		process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/talk2m/Talk2mStandIn.java", "0", dataFile)
				.redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
		if (line == null || !line.contains("listening"))
			throw new IOException("stand-in did not start: " + line);
		port = Integer.parseInt(line.substring(line.lastIndexOf(':') + 1).trim());
		System.setProperty("t2m.api.url", "http://127.0.0.1:" + port + "/t2mapi/");
	}

	void stop() {
		process.destroy();
	}

	/** Runs the main looper until the condition holds: the app's requests answer from their own threads. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
			// Runs the tasks that answers posted to the main looper; the wait gives up after 20
			// seconds.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
