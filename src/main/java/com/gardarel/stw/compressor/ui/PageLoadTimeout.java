/*
 * Watchdog for one page load. After 10 seconds, if the client still reports loading, it lowers the
 * shared counter and closes the progress dialog when the counter hits zero.
 */
package com.gardarel.stw.compressor.ui;

class PageLoadTimeout implements Runnable {
	final AuthWebViewClient client;

	PageLoadTimeout(AuthWebViewClient client) {
		this.client = client;
	}

	public void run() {
		try {
			Thread.sleep(10000);
		} catch (Exception e) {
			// An interrupted sleep is only logged, and the check below runs early.
			e.printStackTrace();

		}
		// A page that finished in time already decremented the counter in onPageFinished, so the
		// check keeps it from counting twice.
		if (client.loading) {
			client.listView.itemCount = (client.listView.itemCount - 1);
			if (client.listView.itemCount == 0) {
				if (client.listView.progressDialog != null) {
					client.listView.progressDialog.dismiss();
					client.listView.progressDialog = null;
				}
			}
		}
	}
}
